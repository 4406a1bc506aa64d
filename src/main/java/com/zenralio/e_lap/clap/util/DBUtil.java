/*
 * Copies the bundled region.db asset into the app's databases folder on first use, so later code
 * can read it at DB_PATH_CITY.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBUtil {

    private static final String DB_PATH = "/data/data/com.zenralio.e_lap/databases";
    public static final String DB_PATH_CITY = DB_PATH + "/region.db";
    public static final String CITY_DB_NAME = "region.db";

    /**
     * Does nothing when the file already exists, so a successful copy happens only once. The
     * folder is created first because FileOutputStream does not create missing parent directories.
     */
    public static void copyCityDB(Context context) {
        File file = new File(DB_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(DB_PATH_CITY);
        if (!file.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets().open(CITY_DB_NAME);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count = 0;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream; a read of
                // zero bytes would also end the loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                if(fos != null) {
                    fos.close();
                }
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 复制失败：关闭流并删掉不完整的文件，下次重新复制
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                file.delete();
            }
        }
    }
}
