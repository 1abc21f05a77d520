/*
 * Holds the runtime permissions requested together and the int codes that tag each request; camera
 * has a code but is not in perArr.
 */
package com.obvonor.tmp.uitls;

public class PermissionCodes {

    public static final String [] perArr = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    public static final int PERMISSIONS_REQUEST_ALL = 30;
    public static final int PERMISSIONS_REQUEST_STORAGE = 10;
    public static final int PERMISSIONS_REQUEST_LOCATION = 11;
    public static final int PERMISSIONS_REQUEST_PHONE = 12;
    public static final int PERMISSION_REQUEST_CAMERA = 40;

}
