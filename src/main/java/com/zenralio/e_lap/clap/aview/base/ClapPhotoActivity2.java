/*
 * Photo picker activity that, unlike its parent, skips cropping: a camera or gallery image is
 * downsampled, recompressed at quality 80, shown as a plain bitmap, saved to external storage and
 * its path stored in one of three slots. showDialog records the handler, target view and slot, the
 * parent's dialog buttons start the camera or gallery request, and the onActivityResult here
 * handles the result. After each successful save the handler receives UPLOAD_PHOTOS, so the caller
 * can read paths.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.hss.common.utils.ImageUtils;
import com.zenralio.e_lap.clap.util.GetPathUtil;
import com.zenralio.e_lap.clap.util.ImageHelper;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapPhotoActivity2 extends ClapPhotoActivity3 implements View.OnClickListener {

    /**
     * Three slots, 0 to 2; the slot given to showDialog must stay in that range or storing the
     * path in setPicToView throws ArrayIndexOutOfBoundsException.
     */
    protected String[] paths = new String[3];
    private Handler mHandler;
    private ImageView iv_photo;
    protected String saveBmpToSd_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult==>","running");
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                // A cancelled capture leaves any earlier file at photoPath unused.
                if(resultCode == RESULT_OK && ImageHelper.Exist(photoPath)) {
                    // The camera writes straight to photoPath, so that file is used directly, with
                    // no crop step as in the parent.
                    setPicToView(photoPath);
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // 做非空判断
                if (data != null) {
                    // The gallery returns a content URI, which GetPathUtil turns into a file path
                    // that ImageUtils can load.
                    String path = GetPathUtil.getPath(this, data.getData());
                    setPicToView(path);
                }
                break;
        }
    }


    private void setPicToView(String path) {

        Bitmap photo = ImageUtils.getSmallBitmap(path);  // 拿到的图片需要你自己去压缩一下 如果原生不用那么大的图
        if (photo != null) {
            // Recompressed at quality 80, higher than the parent's 50, because no crop has reduced
            // the image.
            Bitmap sbitmap = ImageHelper.compressImage(photo,80);
            if(iv_photo!=null){
                setImageDrawable(iv_photo,sbitmap);
            }

            String filename=getPhotoFileName();
            saveBmpToSd_path = ImageHelper.saveBmpToSd(sbitmap,filename ,100);
            if(ImageHelper.Exist(saveBmpToSd_path)){
                Logger.d("saveBmpToSd_path","            "+saveBmpToSd_path);
                // For example, after showDialog(handler, view, 2) and a gallery pick, paths[2]
                // holds the saved file and the handler then gets message 4.
                paths[index] = saveBmpToSd_path;
                // Only the original bitmap is recycled; the compressed copy stays in use by the
                // preview.
                photo.recycle();
                if(mHandler!=null){
                    mHandler.sendEmptyMessage(UPLOAD_PHOTOS);
                }

            }
        } else {
            ToastUtil.showToast(this,"图片截取异常");
        }


    }

    protected void showDialog(Handler handler, ImageView img,int slot) {

        Log.i(TAG,"111114444");
        // A missing permission only shows a toast and opens no dialog, so the earlier handler,
        // view and slot stay recorded.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this,"请打开相机权限");

        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this,"请打开手机存储权限");
        }
        else {
            mHandler=handler;
            iv_photo=img;
            // These fields of this class, not the parent's, receive the handler and view, since
            // the setPicToView here reads them.
            index=slot;
            dialog.show();
        }

    }
    private int index;


    @Override
    protected void setImageDrawable(ImageView iv_photo, Bitmap sbitmap) {
        // Shows the bitmap as it is, instead of the parent's circular drawable.
        iv_photo.setImageBitmap(sbitmap);
    }

}
