/*
 * Checks whether an array holds a value equal to the target by using equals, and returns false for
 * a null or empty array.
 */
package com.ys.sdk.utils;

public class ArrayContains {

    public static boolean contains(Object[] arr, Object targetValue) {
        if (arr == null || arr.length == 0) {
            return false;
        }
        for (Object s : arr) {
            if (s.equals(targetValue))
                return true;
        }
        return false;
    }
}
