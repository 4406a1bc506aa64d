/*
 * Gives the same background-bitmap behaviour as BgImageViewAware, but for any View rather than
 * only an ImageView, built on the generic ViewAware base.
 */
package com.zenralio.e_lap.clap.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class BgImageViewAware2 extends ViewAware {

    View mImageView;

    /**
     * The single-argument form passes true, so the base checks the view's actual measured size.
     */
    public BgImageViewAware2(View imageView) {
        super(imageView, true);
        mImageView = imageView;
    }

    public BgImageViewAware2(View imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
        mImageView = imageView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        // Sets the bitmap as the background only on the main thread and with a non-null view, and
        // returns true only then; setBackground is why API 16 is targeted.
        if (Looper.myLooper() == Looper.getMainLooper() && mImageView != null) {
            mImageView.setBackground(new BitmapDrawable(bitmap));
            return true;
        }
        return false;
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {

    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {

    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return super.setImageDrawable(drawable);
    }

}
