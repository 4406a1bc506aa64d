/*
 * Its constructor takes a Context and keeps nothing; the class has no fields.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

/**
 * 版本更新（下载由 DownloadService 完成）
 */
public class UpdateManager {

    public UpdateManager(Context context) {
    }
}
