/*
 * Supplies an ImageCycleView with image loading and click handling. Each image URL is loaded
 * through ImageLoaderUtil with square display options built around a default product drawable. A
 * click on an ad whose redirect is "url" opens ClapWebViewActivity with the ad's title and url as
 * extras.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import tormevex.utils.Logger;

public class MyImageCycleViewListener implements ImageCycleView.ImageCycleViewListener {

    /**
     * 加载图片
     **/
    protected DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    private Intent intent;

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoaderUtil.displayImage(imageURL, imageView, options);
    }

    @Override
    public void onImageClick(ClapProductInfoAD projectInfo, int postion, View imageView) {
        // TextUtils.isEmpty treats both null and "" as empty, so an ad with no redirect ignores
        // the click.
        if (TextUtils.isEmpty(projectInfo.redirect)) return;
        Logger.d("MyImageCycleViewListener", "点击了广告位");
        // Only the "url" redirect opens anything; every other value reaches default and does
        // nothing.
        switch (projectInfo.redirect) {
            case "url":
                // Started from the clicked view's context, so the web screen opens on top of the
                // screen that hosts the cycle view.
                intent = new Intent(imageView.getContext(), ClapWebViewActivity.class);
                intent.putExtra("title", projectInfo.title);
                intent.putExtra("url", projectInfo.url);
                imageView.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
