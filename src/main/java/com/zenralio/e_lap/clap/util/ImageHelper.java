/*
 * Reads, recompresses and saves bitmaps as JPEG. getimage loads a downsampled bitmap through
 * ImageUtils and hands it to compressImage, which round-trips it through an in-memory JPEG at the
 * given quality. saveBmpToSd writes a bitmap as JPEG into the photo folder under
 * CommonUtil.getSDPath.
 */
package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hss.common.utils.ImageUtils;
import com.zenralio.e_lap.clap.constant.ClapConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tormevex.utils.CommonUtil;
import tormevex.utils.Logger;

/**
 * 图片的压缩、读取与保存
 */
public class ImageHelper {

    private static final String TAG = "ImageHelper";

    /**
     * Null or empty paths return false without touching the file system.
     */
    public static boolean Exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 按 quality 压缩为 JPEG 再解码
     */
    public static Bitmap compressImage(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The decoded bitmap keeps its pixel size and carries only the JPEG quality loss; quality
        // is the 0 to 100 scale Bitmap.compress takes.
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 采样读取图片，再按 quality 压缩
     */
    public static Bitmap getimage(String srcPath, int quality) {
        Bitmap bitmap = ImageUtils.getSmallBitmap(srcPath);
        return bitmap == null ? null : compressImage(bitmap, quality);
    }

    /**
     * 保存到 SD卡 ClapConstant.DOWNLOAD_PATH_PHOTO 下，返回文件路径；失败返回 null
     */
    public static String saveBmpToSd(Bitmap bitmap, String filename, int quality) {
        File dir = new File(CommonUtil.getSDPath() + ClapConstant.DOWNLOAD_PATH_PHOTO);
        if (!dir.exists()) {
            // The result of mkdirs is not checked: if the folder cannot be made, opening the
            // stream throws FileNotFoundException, an IOException, and the method returns null.
            dir.mkdirs();
        }
        File file = new File(dir, filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            Logger.e(TAG, "saveBmpToSd", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(TAG, "saveBmpToSd", e);
                }
            }
        }
    }
}
