/*
 * Shows a form for submitting a video entry with a title, an optional remark, a video link and a
 * thumbnail image. The thumbnail comes from an album pick (request 1) or a camera capture (request
 * 2). Either one then goes through a crop intent (request 3), and its result uploads the file at a
 * shared photo path. The server's file URL from that upload is kept in mImageUrl. addVedio checks
 * that field, so a submission is only sent after a thumbnail upload has succeeded.
 */
package com.lansanex.player.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.NetworkFile;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.MediaUtil;

import java.io.File;

public class VideoAddActivity extends BaseActivity {

    @Bind(R.id.imageView)
    ImageView mVideoImg;
    @Bind(R.id.title_content)
    EditText mTitleView;
    @Bind(R.id.description_content)
    EditText mRemarkView;
    @Bind(R.id.url_content)
    EditText mVedioView;
    /**
     * The order matters: index 0 selects the album branch and index 1 the camera branch in
     * showDialog's switch.
     */
    private String[] items = new String[] {"从相册选择", "拍照" };
    /**
     * One file name serves as the camera output, the crop output and the upload source, so each
     * new pick overwrites the previous image.
     */
    private String userPhotoName = "img.jpg";
    /**
     * Stays empty until a thumbnail upload succeeds; addVedio refuses to submit while it is empty.
     */
    private String mImageUrl = "";
    @Override
    protected int getlayoutResID() {
        return R.layout.activity_add_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("我要上传视频");
    }

    @OnClick(R.id.image_add)
    public void addImag(){
        showDialog();
    }

    @OnClick(R.id.add)
    public void addVedio(){
        // The remark is never validated and may be sent empty. The checks run in the order title,
        // link, thumbnail, and only the first missing one is reported.
        String title = mTitleView.getText().toString();
        String remark = mRemarkView.getText().toString();
        String vedio = mVedioView.getText().toString();
        if (TextUtils.isEmpty(title)){
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(vedio)){
            showToast("请输入视频链接");
            return;
        }
        if (TextUtils.isEmpty(mImageUrl)){
            showToast("请选择视频缩略图");
            return;
        }
        // Both callbacks hide the progress dialog. On error nothing else happens, so the form
        // stays open for another try.
        showProgressDlg();
        PlayerTripApi.getInstance().addVideo(remark,mImageUrl,title,vedio,new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                hideProgressDlg();
                showToast(" 上传视频成功");
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                hideProgressDlg();
            }
        });


    }

    // 显示Dialog
    private void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into items.
                        switch (which) {
                            case 0:


                                if (isSDCardExisd()) {
                                    MediaUtil.searhcAlbum(VideoAddActivity.this,
                                            1);
                                } else {
                                    showToast("SDCARD不存在！");
                                }
                                break;
                            case 1:

                                if (isSDCardExisd()) {
                                    // The folder and file name passed here are joined with
                                    // MediaUtil.ROOTPATH in onActivityResult's case 2 to locate
                                    // the captured image.
                                    MediaUtil.takePhoto(VideoAddActivity.this,
                                            2,
                                            MyInfoActivity.appPath, userPhotoName);
                                } else {
                                    showToast("SDCARD不存在！");
                                }

                                break;
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Returns true only when the storage state equals MEDIA_MOUNTED, so a read-only mount counts
     * as absent.
     */
    public static boolean isSDCardExisd() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1:
                // An album result must carry the picked image's Uri in the intent's data.
                if (intent != null && resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    startPhotoZoom(uri);
                }
                break;
            case 2:
                // The camera result does not check the intent, because the image is read back from
                // the known file path instead.
                if (resultCode == RESULT_OK) {
                    String name = MediaUtil.ROOTPATH + MyInfoActivity.appPath
                            + userPhotoName;
                    File temp = new File(name);
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case 3:

                // A crop result needs the intent for its extras, which hold the returned bitmap.
                if (intent != null && resultCode == RESULT_OK) {
                    setPicToView(intent);
                }

                break;
        }
    }

    /**
     * If the result has no extras, nothing is uploaded and mImageUrl keeps its previous value.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            final Bitmap bitmap = bundle.getParcelable("data");
            File file = new File(MediaUtil.ROOTPATH + MyInfoActivity.appPath
                    + userPhotoName);



            // The file sent is the crop output written to the EXTRA_OUTPUT path, not the bitmap,
            // which is only used for display.
            PlayerTripApi.getInstance().uploadFile(file, new ResponseListener<HttpResponse<NetworkFile>>() {
                @Override
                public void onTaskSuccess(HttpResponse<NetworkFile> response) {
                    // The preview and mImageUrl change together only when the response carries
                    // file data, so the shown image always matches the stored URL.
                    if (response.getResultData() != null) {
                        com.lansanex.player.model.response.NetworkFile file = response.getResultData();
                        mImageUrl = file.getFileUrl();
                        mVideoImg.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {

                }
            });

        }
    }
    /**
     * Builds a crop request that returns the cropped bitmap in the "data" extra (return-data) and
     * also writes it to the shared photo path.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 32);
        // 32:20 is a ratio of 1.6, the same as the 320 by 200 output size below, so cropping does
        // not distort the image.
        intent.putExtra("aspectY", 20);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);

        // The folder is created first so that the crop app has somewhere to write its output file.
        File file = new File(MediaUtil.ROOTPATH + MyInfoActivity.appPath);
        if (!file.exists())
            file.mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                MediaUtil.ROOTPATH + MyInfoActivity.appPath + userPhotoName)));
        intent.putExtra("outputFormat", "JPEG");

        // A chooser lets the user pick the crop app; its result comes back to onActivityResult as
        // request 3.
        Intent it = Intent.createChooser(intent, "剪裁图片");
        startActivityForResult(it, 3);
    }
}
