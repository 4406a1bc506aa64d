/*
 * Declares a callback that receives the request code of a granted permission request.
 */
package com.zenralio.e_lap.clap.util;

public class PermissionUtils {

    /**
     * 权限授予回调
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }
}
