/*
 * Declares the callback an ad carousel uses to load each image URL into its ImageView and to
 * report a click with its ClapProductInfoAD and position.
 */
package com.zenralio.e_lap.clap.widget.viewpage;

import android.view.View;
import android.widget.ImageView;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;

/**
 * 广告轮播
 */
public class ImageCycleView {

    /**
     * 轮播图的加载与点击
     */
    public interface ImageCycleViewListener {

        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ClapProductInfoAD info, int position, View imageView);
    }
}
