/*
 * Picks a storage root: external storage when it is mounted, otherwise the app's internal files
 * directory. ImageHelper's photo folder lands under whichever one is returned.
 */
package tormevex.utils;

import android.os.Environment;

import tormevex.application.PublicApplication;

public class CommonUtil {

    /**
     * SD卡根目录；没有挂载SD卡时用应用的数据目录
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return PublicApplication.getContext().getFilesDir().getPath();
    }
}
