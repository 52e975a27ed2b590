/*
 * Resolves Android resources from dotted names of the form prefix.type.name, either through
 * Resources.getIdentifier or by using reflection on the app's generated R class under its package
 * name.
 */
package com.ys.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtils {

    /**
     * The split stops after the first two dots, so "R.layout.main" looks up the name main of type
     * layout. A null name, or one with fewer than three parts, gives 0.
     */
    public static int getResId(Context context, String type) {
        if(type == null)
            return 0;
        String[] t = type.split("\\.", 3);
        if (t.length == 3)
            return context.getResources().getIdentifier(t[2], t[1],
                    context.getPackageName());
        return 0;
    }
    /**
     * Scans the nested classes of <package>.R for one whose simple name equals type, then reads
     * the static field called name from it. Any reflection failure is printed and yields null.
     */
    private static Object findResField(Context context, String name, String type) {
        String fname = context.getPackageName() + ".R";
        try {
            for (Class<?> c : Class.forName(fname).getClasses()) {
                if (c.getSimpleName().equals(type)) {
                    for (Field f : c.getFields()) {
                        if (f.getName().equals(name)) {
                            return f.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static int[] getResIntArray(Context context, String type) {
        int[] ret = null;
        String[] t = type.split("\\.", 3);
        if (t.length == 3)
            ret = (int[]) findResField(context, t[2], t[1]);
        // A field that is not found gives an empty array rather than null.
        return ret == null ? new int[0] : ret;
    }
    public static int getResInt(Context context, String type) {
        int ret = 0;
        String[] t = type.split("\\.", 3);
        if (t.length == 3) {
            Object rr = findResField(context, t[2], t[1]);
            if (rr != null) {
                // The field found must box to an Integer, otherwise this cast throws.
                ret = (Integer) rr;
            }
        }
        return ret;
    }
}
