/*
 * Maps Android dangerous permissions to nine permission groups and turns them into PrivacyDetail
 * objects carrying a group code, a display name and a remark, plus a drawable id for each group's
 * icon. getPrivacyDetail handles a single permission, while getPrivacyDetails filters a whole
 * array against DANGEROUS_PERMISSIONS, collapses it to distinct groups and builds one detail per
 * group. The group codes are also lookup keys: PermissionChecker compares getCode against its
 * stored map, so changing a constant's text changes those lookups. The same permission-to-group
 * rules and texts appear in both methods and must stay in step.
 */
package com.ys.sdk.utils;

import android.content.res.Resources;

import com.ys.sdk.bean.PrivacyDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    /**
     * Group codes stored through PrivacyDetail.setCode and compared with equals and switch in this
     * class.
     */
    public static final String GROUP_CALENDAR = "CALENDAR";
    public static final String GROUP_CAMERA = "CAMERA";
    public static final String GROUP_CONTACTS = "CONTACTS";
    public static final String GROUP_LOCATION = "LOCATION";
    public static final String GROUP_MICROPHONE = "MICROPHONE";
    public static final String GROUP_PHONE = "PHONE";
    public static final String GROUP_SENSORS = "SENSORS";
    public static final String GROUP_SMS = "SMS";
    public static final String GROUP_STORAGE = "STORAGE";

    /**
     * The only permissions getPrivacyDetails accepts: a permission missing here is ignored by that
     * method even when getPrivacyDetail maps it, and each entry added here also needs a branch in
     * that method's if-chain or it is skipped.
     */
    public static final String[] DANGEROUS_PERMISSIONS = {
        "android.permission.READ_CALENDAR",
        "android.permission.WRITE_CALENDAR",
        "android.permission.CAMERA",
        "android.permission.READ_CONTACTS",
        "android.permission.WRITE_CONTACTS",
        "android.permission.GET_ACCOUNTS",
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.RECORD_AUDIO",
        "android.permission.READ_PHONE_STATE",
        "android.permission.CALL_PHONE",
        "android.permission.READ_CALL_LOG",
        "android.permission.WRITE_CALL_LOG",
        "android.permission.USE_SIP",
        "android.permission.PROCESS_OUTGOING_CALLS",
        "android.permission.BODY_SENSORS",
        "android.permission.SEND_SMS",
        "android.permission.RECEIVE_SMS",
        "android.permission.READ_SMS",
        "android.permission.RECEIVE_WAP_PUSH",
        "android.permission.RECEIVE_MMS",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Translates a group code to a drawable name and resolves that name through
     * YSMixFunctions.getResourceId; the code must not be null, since equals is called on it.
     */
    public static int getIconResId(Resources resources, String permissionGroupCode) {

        String name = "";

        if (permissionGroupCode.equals(GROUP_CALENDAR)) {

            name = "ysmix_calendar_icon";

        } else if (permissionGroupCode.equals(GROUP_CAMERA)) {

            name = "ysmix_camera_icon";

        } else if (permissionGroupCode.equals(GROUP_CONTACTS)) {

            name = "ysmix_contacts_icon";

        } else if (permissionGroupCode.equals(GROUP_LOCATION)) {

            name = "ysmix_location_icon";

        } else if (permissionGroupCode.equals(GROUP_MICROPHONE)) {

            name = "ysmix_microphone_icon";

        } else if (permissionGroupCode.equals(GROUP_PHONE)) {

            name = "ysmix_phone_state_icon";

        } else if (permissionGroupCode.equals(GROUP_SENSORS)) {

            name = "ysmix_sensors_icon";

        } else if (permissionGroupCode.equals(GROUP_SMS)) {

            name = "ysmix_sms_icon";

        } else if (permissionGroupCode.equals(GROUP_STORAGE)) {

            name = "ysmix_storage_icon";

        } else {

            // Unknown codes, including lower-case variants such as "camera", return -1 without any
            // resource lookup.
            return -1;

        }

        return YSMixFunctions.getResourceId(resources, "drawable", name);
    }

    /**
     * Builds a new PrivacyDetail for one permission string, with code, name and remark chosen by
     * group; for example, READ_CALENDAR and WRITE_CALENDAR both yield code CALENDAR with the same
     * name and remark. The permission must not be null. This method does not consult
     * DANGEROUS_PERMISSIONS, only its own if-chain.
     */
    public static PrivacyDetail getPrivacyDetail(String permission) {

        PrivacyDetail privacyDetail = new PrivacyDetail();
        String remark = "";

        if (permission.equals("android.permission.READ_CALENDAR") || permission.equals("android.permission.WRITE_CALENDAR")) {

            privacyDetail.setCode(GROUP_CALENDAR);
            privacyDetail.setName("日历数据");

            remark = "读取日历数据";

        } else if (permission.equals("android.permission.CAMERA")) {

            privacyDetail.setCode(GROUP_CAMERA);
            privacyDetail.setName("相机");

            remark = "拍摄或者选择相册图片";

        } else if (permission.equals("android.permission.READ_CONTACTS") || permission.equals("android.permission.WRITE_CONTACTS") || permission.equals("android.permission.GET_ACCOUNTS")) {

            privacyDetail.setCode(GROUP_CONTACTS);
            privacyDetail.setName("通讯录");

            remark = "读写联系人数据";

        } else if (permission.equals("android.permission.ACCESS_FINE_LOCATION") || permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {

            privacyDetail.setCode(GROUP_LOCATION);
            privacyDetail.setName("位置");

            remark = "读取位置信息";

        } else if (permission.equals("android.permission.RECORD_AUDIO")) {

            privacyDetail.setCode(GROUP_MICROPHONE);
            privacyDetail.setName("麦克风");

            remark = "使用麦克风";

        } else if (permission.equals("android.permission.READ_PHONE_STATE") || permission.equals("android.permission.CALL_PHONE") ||
            permission.equals("android.permission.READ_CALL_LOG") || permission.equals("android.permission.WRITE_CALL_LOG") ||
            permission.equals("android.permission.USE_SIP") || permission.equals("android.permission.PROCESS_OUTGOING_CALLS")) {

            privacyDetail.setCode(GROUP_PHONE);
            privacyDetail.setName("设备信息");

            remark = "读取唯一设备识别码";

        } else if (permission.equals("android.permission.BODY_SENSORS")) {

            privacyDetail.setCode(GROUP_SENSORS);
            privacyDetail.setName("传感器");

            remark = "获取人体传感器数据";

        } else if (permission.equals("android.permission.SEND_SMS") || permission.equals("android.permission.RECEIVE_SMS") ||
            permission.equals("android.permission.READ_SMS") || permission.equals("android.permission.RECEIVE_WAP_PUSH") ||
            permission.equals("android.permission.RECEIVE_MMS")) {

            privacyDetail.setCode(GROUP_SMS);
            privacyDetail.setName("短信");

            remark = "读写短信";

        } else if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {

            privacyDetail.setCode(GROUP_STORAGE);
            privacyDetail.setName("存储空间");

            remark = "读写外部存储数据";

        } else {

            // Any permission outside the chain, such as android.permission.INTERNET, yields null,
            // so callers must check for it, as PermissionChecker does.
            return null;
        }

        privacyDetail.setRemark(remark);

        return privacyDetail;
    }

    /**
     * Returns at most one detail per group, however many permissions from that group are passed,
     * or null when none of the permissions is dangerous; the array itself must be non-null.
     */
    public static List<PrivacyDetail> getPrivacyDetails(String[] permissions) {

        // The list view lets contains test membership by equals; each lookup scans the 23 entries.
        List<String> dangerousPermissions = Arrays.asList(DANGEROUS_PERMISSIONS);

        // Used as a set of group codes: the value "1" is never read, and putting the same code
        // again leaves a single entry. Example: {READ_CALENDAR, WRITE_CALENDAR, CAMERA, INTERNET}
        // logs three permissions and leaves keys CALENDAR and CAMERA, so two details come back.
        Map<String, String> map = new HashMap<String, String>();

        for (String p : permissions) {

            if (dangerousPermissions.contains(p)) {

                // Logs every dangerous permission found, including repeats within the array.
                LogUtils.logInfo("危险权限:" + p);

                String pCode = "";

                if (p.equals("android.permission.READ_CALENDAR") || p.equals("android.permission.WRITE_CALENDAR")) {

                    pCode = GROUP_CALENDAR;

                } else if (p.equals("android.permission.CAMERA")) {

                    pCode = GROUP_CAMERA;

                } else if (p.equals("android.permission.READ_CONTACTS") || p.equals("android.permission.WRITE_CONTACTS") || p.equals("android.permission.GET_ACCOUNTS")) {

                    pCode = GROUP_CONTACTS;

                } else if (p.equals("android.permission.ACCESS_FINE_LOCATION") || p.equals("android.permission.ACCESS_COARSE_LOCATION")) {

                    pCode = GROUP_LOCATION;

                } else if (p.equals("android.permission.RECORD_AUDIO")) {

                    pCode = GROUP_MICROPHONE;

                } else if (p.equals("android.permission.READ_PHONE_STATE") || p.equals("android.permission.CALL_PHONE") ||
                    p.equals("android.permission.READ_CALL_LOG") || p.equals("android.permission.WRITE_CALL_LOG") ||
                    p.equals("android.permission.USE_SIP") || p.equals("android.permission.PROCESS_OUTGOING_CALLS")) {

                    pCode = GROUP_PHONE;

                } else if (p.equals("android.permission.BODY_SENSORS")) {

                    pCode = GROUP_SENSORS;

                } else if (p.equals("android.permission.SEND_SMS") || p.equals("android.permission.RECEIVE_SMS") ||
                    p.equals("android.permission.READ_SMS") || p.equals("android.permission.RECEIVE_WAP_PUSH") ||
                    p.equals("android.permission.RECEIVE_MMS")) {

                    pCode = GROUP_SMS;

                } else if (p.equals("android.permission.READ_EXTERNAL_STORAGE") || p.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {

                    pCode = GROUP_STORAGE;

                } else {

                    continue;

                }

                map.put(pCode, "1");

            }

        }

        // An input with no dangerous permission, including an empty array, yields null rather than
        // an empty list.
        if (map.isEmpty()) {

            return null;

        } else {

            List<PrivacyDetail> list = new ArrayList<>();

            // HashMap iteration order is not defined, so callers must not rely on the order of the
            // returned list.
            for (Map.Entry<String, String> entry : map.entrySet()) {

                PrivacyDetail privacyDetail = new PrivacyDetail();
                String remark;

                // Switching on the key works because the group codes are compile-time constants;
                // the texts set here match those in getPrivacyDetail.
                switch (entry.getKey()) {

                    case GROUP_CALENDAR:

                        privacyDetail.setCode(GROUP_CALENDAR);
                        privacyDetail.setName("日历数据");

                        remark = "读取日历数据";
                        break;

                    case GROUP_CAMERA:

                        privacyDetail.setCode(GROUP_CAMERA);
                        privacyDetail.setName("相机");

                        remark = "拍摄或者选择相册图片";
                        break;

                    case GROUP_CONTACTS:

                        privacyDetail.setCode(GROUP_CONTACTS);
                        privacyDetail.setName("通讯录");

                        remark = "读写联系人数据";
                        break;

                    case GROUP_LOCATION:

                        privacyDetail.setCode(GROUP_LOCATION);
                        privacyDetail.setName("位置");

                        remark = "读取位置信息";
                        break;

                    case GROUP_MICROPHONE:

                        privacyDetail.setCode(GROUP_MICROPHONE);
                        privacyDetail.setName("麦克风");

                        remark = "使用麦克风";
                        break;

                    case GROUP_PHONE:

                        privacyDetail.setCode(GROUP_PHONE);
                        privacyDetail.setName("设备信息");

                        remark = "读取唯一设备识别码";
                        break;

                    case GROUP_SENSORS:

                        privacyDetail.setCode(GROUP_SENSORS);
                        privacyDetail.setName("传感器");

                        remark = "获取人体传感器数据";
                        break;

                    case GROUP_SMS:

                        privacyDetail.setCode(GROUP_SMS);
                        privacyDetail.setName("短信");

                        remark = "读写短信";
                        break;

                    case GROUP_STORAGE:

                        privacyDetail.setCode(GROUP_STORAGE);
                        privacyDetail.setName("存储空间");

                        remark = "读写外部存储数据";
                        break;

                    default:

                        // unknown group: the detail is still added, without code, name or remark
                        list.add(privacyDetail);
                        continue;

                }

                // Reached only from the nine named cases, each of which assigns remark before its
                // break.
                privacyDetail.setRemark(remark);

                list.add(privacyDetail);

            }

            return list;

        }

    }

}
