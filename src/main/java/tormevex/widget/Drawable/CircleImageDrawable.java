/*
 * Wraps a bitmap in Universal Image Loader's circle drawable with no border. It reports the
 * bitmap's shorter side as both intrinsic width and height, e.g. 200 for a 300x200 bitmap.
 */
package tormevex.widget.Drawable;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 把 Bitmap 画成圆形（Universal Image Loader 的圆形 Drawable，带上图片本身的大小）
 */
public class CircleImageDrawable extends CircleBitmapDisplayer.CircleDrawable {

    private final int width;

    public CircleImageDrawable(Bitmap bitmap) {
        super(bitmap, null, 0);
        width = Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return width;
    }
}
