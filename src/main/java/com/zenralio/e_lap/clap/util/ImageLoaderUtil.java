/*
 * Builds Universal Image Loader display options and forwards display calls to the shared
 * ImageLoader. Every option set starts from one builder that uses a single placeholder for
 * loading, empty URI and failure, caches in memory and on disk, honours EXIF orientation and
 * decodes as RGB_565. The public variants differ only in the displayer they add.
 */
package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {

    /**
     * RGB_565 takes two bytes per pixel and drops alpha.
     */
    private static DisplayImageOptions.Builder builder(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 方形图片，res 为加载中、无地址、失败时的图
     */
    public static DisplayImageOptions getSquareImageOptions(int res) {
        return builder(res).build();
    }

    /**
     * 圆角图片，rounded 为圆角半径（像素）
     */
    public static DisplayImageOptions getSquareImageOptions(int res, int rounded) {
        // The radius is in pixels, so callers convert from dp themselves.
        return builder(res).displayer(new RoundedBitmapDisplayer(rounded)).build();
    }

    /**
     * 圆形头像
     */
    public static DisplayImageOptions getCircleImageOptions() {
        // A resource id of 0 sets no placeholder image.
        return builder(0).displayer(new CircleBitmapDisplayer()).build();
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
