/*
 * Photo picker activity that shows a bottom dialog for gallery, camera or close, sends either
 * image through the system crop activity, and turns the crop result into a circular preview and a
 * saved file. showDialog runs first to record the handler, target ImageView and map key. The
 * request codes then chain the camera or gallery result to PHOTO_REQUEST_CUT and finally to
 * setPicToView. Each saved path is stored in pathMap under the recorded key, readable through
 * getMap, and the handler receives UPLOAD_PHOTOS; subclasses can change the crop box through scale
 * or the preview through setImageDrawable.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;
import tormevex.widget.Drawable.CircleImageDrawable;

@NBSInstrumented
public class ClapPhotoActivity3  extends ClapBaseActivity implements View.OnClickListener {

    protected Dialog dialog;
    private Handler mHandler;
    /**
     * The first three are distinct activity request codes; UPLOAD_PHOTOS is the message sent to
     * the caller's handler, not a request code.
     */
    protected static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    protected static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    protected static final int PHOTO_REQUEST_CUT = 3;// 结果
    protected static final int UPLOAD_PHOTOS = 4;


    /**
     * Set once in initDialog, so every camera capture in this activity is written to the same
     * file.
     */
    public String photoPath ;// 图片路径
    /**
     * Passed as aspectY against an aspectX of 1: the default 1 gives a square box, 2 a box twice
     * as tall as it is wide, while the output stays 150 by 150.
     */
    protected int scale = 1;// 裁剪框比例

    protected String saveBmpToSd_path;

    /**
     * Keyed by the key given to showDialog; a second photo for the same key replaces the earlier
     * path.
     */
    private HashMap<String, String> pathMap = new HashMap<>();

    protected void setImageDrawable(ImageView iv_photo, Bitmap sbitmap) {
        iv_photo.setImageDrawable(new CircleImageDrawable(sbitmap));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    protected void initDialog() {

        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_layout);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // Full width and content height at the bottom of the screen, so the dialog appears as a
        // bottom sheet.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 宽高可设置具体大小
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);


        TextView tv_photo = (TextView) dialog.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);

        TextView tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);

        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);


        // Camera photos go into the shared DCIM/Camera folder, which is created when it does not
        // exist yet.
        String DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        File dirPath = new File(DIR);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        // The timestamp is taken when the dialog is built, not when a photo is taken.
        photoPath = DIR + "/" + getPhotoFileName();


    }



    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.tv_photo:// 从相册中选取
                // ACTION_PICK on the external images content URI lets the user choose one existing
                // image.
                this.intent = new Intent(Intent.ACTION_PICK,null);
                this.intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(this.intent, PHOTO_REQUEST_GALLERY);
                dialog.dismiss();
                break;
            case R.id.tv_camera:// 调用相机拍照
                // 用户点击了从照相机获取
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    this.intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 下面这句指定调用相机拍照后的照片存储的路径  指定调用相机拍照后照片的储存路径
                    this.intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                    startActivityForResult(this.intent, PHOTO_REQUEST_TAKEPHOTO);
                    dialog.dismiss();
                } else {
                    // Without mounted external storage the dialog stays open and no capture
                    // starts.
                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_close:
                dialog.dismiss();
                break;
            default:
                // Any other view id is passed on to ClapBaseActivity.
                super.onClick(v);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult==>","running");
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
                // Crops to a 150 x 150 output; a cancelled capture starts no crop.
                if (resultCode == RESULT_OK) {
                    // The photo file is handed to the crop step with a 150 pixel output; the
                    // gallery branch below does the same with the picked URI.
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), 150);
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
                if (data != null) {
                    startPhotoZoom(data.getData(), 150);
                }
                break;
            case PHOTO_REQUEST_CUT:// 调用
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks the system crop activity for a crop of the given URI; with return-data set, the
        // cropped bitmap comes back in the result's "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", scale);

        intent.putExtra("noFaceDetection", true);
        // outputX outputY 是剪裁图片的宽高 ,完成后的mBitmap


        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bitmap photo = null;
        // A result without extras is skipped entirely, with no preview, save or toast.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {

            photo = bundle.getParcelable("data");
            if (photo == null) {
                // When no bitmap came back in "data", the file named by "croppedpath" is loaded
                // instead, if it exists.
                String url = bundle.getString("croppedpath");

                if (ImageHelper.Exist(url)) {
                    photo = ImageHelper.getimage(url, 100);
                }
            }
            if (photo != null) {
                // Recompressed at quality 50 before it is shown and saved.
                Bitmap sbitmap = ImageHelper.compressImage(photo,50);
                if(iv_photo!=null){
                    setImageDrawable(iv_photo,sbitmap);
                }
                String filename=getPhotoFileName();
                saveBmpToSd_path = ImageHelper.saveBmpToSd(sbitmap,filename , 100);
                if(ImageHelper.Exist(saveBmpToSd_path)){
                    Logger.d("saveBmpToSd_path","            "+saveBmpToSd_path);
                    // The path is stored and the handler notified only after the file is confirmed
                    // on storage; a failed save changes nothing.
                    pathMap.put(mapKey,saveBmpToSd_path);
                    photo.recycle();
                    if(mHandler!=null){
                        mHandler.sendEmptyMessage(UPLOAD_PHOTOS);
                    }
                }
            } else {
                ToastUtil.showToast(this,"图片截取异常");
            }
        }


    };



    protected String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Gives names like "IMG_" plus an eight-digit date, an underscore, a six-digit time and
        // ".jpg", in the default time zone with one-second resolution.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * Returns the live map, so changes made by later picks are visible through the same reference.
     */
    protected HashMap<String , String> getMap(){ return pathMap; }
    private String mapKey;
    private ImageView iv_photo;

    protected void showDialog(Handler handler, ImageView img,String key) {

        Log.i(TAG,"111114444");
        // CAMERA is checked before storage, and each missing permission only shows a toast;
        // permissions are not requested here, and the dialog opens only when both are granted.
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
            mapKey=key;
            dialog.show();
        }

    }
}
