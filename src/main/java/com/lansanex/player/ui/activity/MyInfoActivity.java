/*
 * Lets the user view and edit their profile: nickname, birthday, gender and avatar, with the phone
 * shown and a row for binding a phone. On create it loads the profile from the server into the
 * views. An avatar is chosen from the album or the camera, cropped to a square by a crop activity
 * and kept as a local file. Saving first uploads that file, if one was picked, to get its URL,
 * then sends the edited fields. It stores the returned user as the current user and as JSON in
 * preferences, then closes the screen. mHeadFile and mHeadUrl carry the avatar from the picking
 * step to the saving step.
 */
package com.lansanex.player.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.NetworkFile;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.MediaUtil;
import com.lansanex.player.utils.SystemSharePreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyInfoActivity extends BaseActivity {

    @Bind(R.id.show_avatar)
    ImageView mShowHeadView;
    @Bind(R.id.add_avatar)
    ImageView mAddHeadView;
    @Bind(R.id.et_nick)
    EditText mNickNameView;
    @Bind(R.id.et_phone)
    TextView mPhoneView;
    @Bind(R.id.birthday_edit)
    EditText mBirtthdayView;
    @Bind(R.id.iv_male)
    TextView mMaleView;
    @Bind(R.id.iv_female)
    TextView mFemaleView;
    @Bind(R.id.rl_phone)
    RelativeLayout mBindPhoneView;

    /**
     * The camera shot and the cropped avatar are both written under MediaUtil.ROOTPATH plus this
     * directory, with the name userPhotoName, so each new pick overwrites the previous one.
     */
    public static String appPath = "/play_trip/";
    private String userPhotoName = "img.jpg";
    /**
     * mHeadFile stays null until a crop result arrives, and saveUserInfo skips the upload while it
     * is null. mHeadUrl stays empty unless an upload succeeds, so editUserInfo gets an empty photo
     * URL when no avatar was picked.
     */
    private File mHeadFile = null;
    private String mHeadUrl = "";


    @Override
    protected int getlayoutResID() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(3);
        setToolBarTitle("个人资料");
        setToolBarRightText(R.string.save);
        updateUserInfo();
    }

    @Override
    public void onStart(){
        super.onStart();
        // onStart runs after onCreate and again each time the screen comes back into view, so the
        // phone text is refreshed from App.currentUser, for example after returning from the
        // bind-phone screen.
        mPhoneView.setText(App.currentUser.getPhone());
    }

    private void updateUserInfo() {
        showProgressDlg();
        PlayerTripApi.getInstance().queryUserInfo(new ResponseListener<HttpResponse<User>>() {
            @Override
            public void onTaskSuccess(HttpResponse<User> response) {
                hideProgressDlg();
                if (response.getResultData() != null) {
                    User userInfo = response.getResultData();
                    mNickNameView.setText(userInfo.getNickName());
                    mPhoneView.setText(userInfo.getPhone());
                    mBirtthdayView.setText(userInfo.getBirthDay());
                    // Sex "1" is male and "2" is female; any other value leaves both views
                    // unselected.
                    if ("2".equals(userInfo.getSex())) {
                        mFemaleView.setSelected(true);
                    } else if ("1".equals(userInfo.getSex())) {
                        mMaleView.setSelected(true);
                    }
                    // The placeholder add view is swapped for the image view only when the profile
                    // has a photo URL.
                    if(!TextUtils.isEmpty(userInfo.getPhoto())){
                        mShowHeadView.setVisibility(View.VISIBLE);
                        mAddHeadView.setVisibility(View.GONE);
                        App.setImageFull(userInfo.getPhoto(), mShowHeadView, App.memberPhotoOption);
                    }

                    // Once the server returns a birthday the field is disabled, and a disabled
                    // view gets no click, so the date picker can no longer be opened to change it.
                    String birthday = mBirtthdayView.getText().toString();
                    if(!TextUtils.isEmpty(birthday)){
                        mBirtthdayView.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                hideProgressDlg();
            }
        });
    }

    @Override
    protected void onToolBarRightClick() {
        saveUserInfo();
    }

    private void saveUserInfo() {
        showProgressDlg();
        // The upload must finish first, because uploadUserInfo reads mHeadUrl, which only the
        // upload's success sets.
        if (mHeadFile != null) {
            PlayerTripApi.getInstance().uploadFile(mHeadFile, new ResponseListener<HttpResponse<NetworkFile>>() {
                @Override
                public void onTaskSuccess(HttpResponse<NetworkFile> response) {
                    if (response.getResultData() != null) {
                        NetworkFile file = response.getResultData();
                        mHeadUrl = file.getFileUrl();
                        uploadUserInfo();
                    }
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    hideProgressDlg();
                }
            });
        } else {
            uploadUserInfo();
        }
    }

    private void uploadUserInfo() {
        String birthday = mBirtthdayView.getText().toString();
        String nickName = mNickNameView.getText().toString();
        String sex = "";
        // This uses the same sex codes as the loading step; with neither view selected an empty
        // sex is sent.
        if (mMaleView.isSelected()) {
            sex = "1";
        } else if (mFemaleView.isSelected()) {
            sex = "2";
        }
        PlayerTripApi.getInstance().editUserInfo(birthday, nickName, mHeadUrl, sex, new ResponseListener<HttpResponse<User>>() {
            @Override
            public void onTaskSuccess(HttpResponse<User> response) {
                hideProgressDlg();
                showToast("保存成功");
                if (response.getResultData() != null) {
                    User userInfo = response.getResultData();
                    App.currentUser = userInfo;

                    Gson gson = new Gson();
                    String json = gson.toJson(App.currentUser);
                    // The user is saved as Gson JSON under the preference key "user".
                    SystemSharePreference.getInstance().putString("user", json);
                }
                // The screen closes on any successful save, even when the response carries no user
                // data.
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                hideProgressDlg();
            }
        });
    }

    @OnClick(R.id.iv_male)
    public void maleClick() {
        mFemaleView.setSelected(false);
        mMaleView.setSelected(true);
    }

    @OnClick(R.id.rl_phone)
    public void bindPhone(){
        // The bind-phone screen opens only when the current user has a non-empty other token;
        // otherwise the tap does nothing.
        if(!TextUtils.isEmpty(App.currentUser.getOtherToken())){
            jump2Activity(BindPhoneActivity.class);
        }
    }

    @OnClick(R.id.iv_female)
    public void femaleClick() {
        mFemaleView.setSelected(true);
        mMaleView.setSelected(false);
    }

    /**
     * myCalendar starts at the current date and keeps the last picked date, so the picker reopens
     * on it. It is not seeded from the loaded birthday.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    private void updateLabel() {
        // Calendar months are zero-based, so a pick with year 2001, monthOfYear 2 and dayOfMonth 5
        // gives "2001/03/05". Locale.US keeps the digits ASCII whatever the device locale is.
        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mBirtthdayView.setText(sdf.format(myCalendar.getTime()));
    }

    @OnClick(R.id.birthday_edit)
    public void editBirthday() {
        new DatePickerDialog(this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.add_avatar)
    public void showImage(){
        // The album path uses request code 1 and the camera path uses request code 2;
        // onActivityResult matches these codes.
        showPhotoDialog(new OnSurePress() {

            @Override
            public void onClick(View ver) {
                if (MyInfoActivity.isSDCardExisd()) {
                    MediaUtil.searhcAlbum(MyInfoActivity.this, 1);
                } else {
                    showToast("SDCARD不存在！");
                }

            }
        }, new OnSurePress() {

            @Override
            public void onClick(View ver) {
                if (MyInfoActivity.isSDCardExisd()) {
                    MediaUtil.takePhoto(MyInfoActivity.this, 2, appPath, userPhotoName);
                } else {
                    showToast("SDCARD不存在！");
                }
            }
        });
    }

    @OnClick(R.id.show_avatar)
    public void changeImage(){
        showImage();
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean isSDCardExisd() {
        // Returns true only when the state is MEDIA_MOUNTED, so storage mounted read-only counts
        // as absent.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public void showPhotoDialog(final OnSurePress searchAlbumDo,
                                final OnSurePress takePhotoDo) {
        // The neutral button runs the album action and the positive button runs the camera action,
        // each with a null view. Cancel, or a touch outside the dialog, closes it without an
        // action.
        new AlertDialog.Builder(this)
                .setTitle("设置头像")
                .setIcon(R.drawable.default_image)
                .setNeutralButton("相册", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        searchAlbumDo.onClick(null);
                        dialog.dismiss();
                    }
                }).setPositiveButton("拍照", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                takePhotoDo.onClick(null);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", null).show()
                .setCanceledOnTouchOutside(true);

    }

    public interface OnSurePress {
        public void onClick(View ver);
    }

    public interface OnCancelPress {
        public void onClick(View ver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album (1) returns the chosen image's Uri in data. The camera (2) is not checked for
        // data, because the shot is read from the fixed path the camera was given. The crop (3)
        // result carries the cropped bitmap.
        switch (requestCode) {
            case 1:
                if (data != null && resultCode == RESULT_OK) {
                    // 从相册读取图片响应
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // 拍照获取图片响应
                if (resultCode == RESULT_OK) {
                    File temp = new File(MediaUtil.ROOTPATH + appPath + userPhotoName);
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;

            case 3:
                if (data != null && resultCode == RESULT_OK) {
                    // 调用裁剪图片方法响应

                    setPicToView(data);
                }
                break;
        }
    }

    private void setPicToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // With return-data set, the crop result holds a small bitmap under "data", which is
            // shown directly. The file kept for upload is the EXTRA_OUTPUT path set in
            // startPhotoZoom.
            Bitmap img = extras.getParcelable("data");

            mShowHeadView.setImageBitmap(img);
            mShowHeadView.setVisibility(View.VISIBLE);
            mAddHeadView.setVisibility(View.GONE);

            mHeadFile = new File(MediaUtil.ROOTPATH + appPath + userPhotoName);
            Log.i("prb", "head file path:" + mHeadFile.getAbsolutePath());

        }

    }

    public void startPhotoZoom(Uri uri) {
        // 调用系统裁剪图片方法
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true 是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // The directory is created before the crop starts, so the EXTRA_OUTPUT path below has a
        // parent directory to be written into.
        File dir = new File(MediaUtil.ROOTPATH + appPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MediaUtil.ROOTPATH + appPath + userPhotoName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        // The chooser lets the user pick the crop app; its result returns with request code 3.
        Intent it = Intent.createChooser(intent, "剪裁图片");
        startActivityForResult(it, 3);
    }
}
