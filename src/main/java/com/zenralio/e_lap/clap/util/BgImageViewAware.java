/*
 * An image-loader target that puts loaded bitmaps on an ImageView's background instead of its
 * image content, while drawables still take the superclass path.
 */
package com.zenralio.e_lap.clap.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class BgImageViewAware extends ImageViewAware {

    ImageView mImageView;

    public BgImageViewAware(ImageView imageView) {
        super(imageView, true);
        mImageView = imageView;
    }

    public BgImageViewAware(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
        mImageView = imageView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        // setBackground needs API 16 and view changes need the UI thread, so off the main thread,
        // or without a view, it returns false and sets nothing.
        if (Looper.myLooper() == Looper.getMainLooper() && mImageView != null) {
            mImageView.setBackground(new BitmapDrawable(bitmap));
            return true;
        }
        return false;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return super.setImageDrawable(drawable);
    }
}
