/*
 * Screen for posting a player show, made of a title and up to nine pictures. Each picture is
 * picked from the album or taken with the camera and written to one fixed file, which is uploaded
 * at once. Only after the upload succeeds is its URL appended to strList and a preview tile
 * inserted into container, ahead of the trailing add tile. addTrend then copies the title and the
 * first nine URLs into a PlayerShowAdd and sends it, closing the screen on success. The request
 * codes 1 and 2 chosen in showDialog must match the cases in onActivityResult.
 */
package com.lansanex.player.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.NetworkFile;
import com.lansanex.player.model.response.PlayerShowAdd;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.MediaUtil;
import com.lansanex.player.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我要上传玩家秀
 */
public class PlayerShowAddActivity extends BaseActivity {
	protected static final int PICTURE = 0;

	/**
	 * Request code that startPhotoZoom passes with the crop chooser.
	 */
	protected static final int ADD = 3;

	@Bind(R.id.trend_content)
	EditText mTrendContentView;

	/**
	 * Holds the picture tiles followed by one add tile that initView places last; the index
	 * arithmetic in initView and addView relies on that tile staying the last child.
	 */
	private LinearLayout container;
	/**
	 * Dialog entries; their positions 0 and 1 are the which values switched on in showDialog, so
	 * reordering them swaps album and camera.
	 */
	private String[] items = new String[] { "从相册选择", "拍照" };
	/**
	 * Single file name shared by the camera, the album save, the upload and the crop output, so
	 * each new picture overwrites the previous file, which setPicToView uploads as soon as it is
	 * written.
	 */
	private String userPhotoName = "img.jpg";
	/** 上传图片列表 */
	public List<String> strList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarShowFlags(1);
		setToolBarTitle("我要上传玩家秀");
		initView();
	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.homeAdd_container);
		View conView = getLayoutInflater().inflate(R.layout.layout_checklist,
				null);
		FrameLayout fl = (FrameLayout) conView;
		fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Children minus the add tile gives the number of pictures shown; with nine
				// pictures there are ten children, count is 9 and the dialog is refused.
				int count = container.getChildCount() - 1;
				if (count < 9) {
					showDialog();
				} else {
					showToast("选择图片不能超过9张");
				}
			}
		});
		container.addView(conView);

	}

	@OnClick(R.id.add)
	public void addTrend() {
		String content = mTrendContentView.getText().toString();

		// A whitespace-only title is rejected before the progress dialog appears, so no dialog is
		// left open.
		if (TextUtils.isEmpty(content.trim())) {
			showToast("请输入您的玩家秀标题");
			return;
		}

		showProgressDlg();

		PlayerShowAdd trend = new PlayerShowAdd();
		trend.setTitle(content);
		// Each of the nine checks maps strList position i to setImg(i+1) and skips empty entries;
		// the size guard avoids IndexOutOfBoundsException when fewer pictures were uploaded, and
		// entries past the ninth are never sent.
		if (strList.size() > 0 && !TextUtils.isEmpty(strList.get(0))) {
			trend.setImg1(strList.get(0));
		}
		if (strList.size() > 1 && !TextUtils.isEmpty(strList.get(1))) {
			trend.setImg2(strList.get(1));
		}
		if (strList.size() > 2 && !TextUtils.isEmpty(strList.get(2))) {
			trend.setImg3(strList.get(2));
		}
		if (strList.size() > 3 && !TextUtils.isEmpty(strList.get(3))) {
			trend.setImg4(strList.get(3));
		}
		if (strList.size() > 4 && !TextUtils.isEmpty(strList.get(4))) {
			trend.setImg5(strList.get(4));
		}
		if (strList.size() > 5 && !TextUtils.isEmpty(strList.get(5))) {
			trend.setImg6(strList.get(5));
		}
		if (strList.size() > 6 && !TextUtils.isEmpty(strList.get(6))) {
			trend.setImg7(strList.get(6));
		}
		if (strList.size() > 7 && !TextUtils.isEmpty(strList.get(7))) {
			trend.setImg8(strList.get(7));
		}
		if (strList.size() > 8 && !TextUtils.isEmpty(strList.get(8))) {
			trend.setImg9(strList.get(8));
		}

		PlayerTripApi.getInstance().addPlayerShow(trend,
				new ResponseListener<HttpResponse>() {
					@Override
					public void onTaskSuccess(HttpResponse response) {
						hideProgressDlg();
						showToast(" 玩家秀上传成功");
						finish();
					}

					// On failure only the dialog is hidden; the screen stays open with its title
					// and pictures kept.
					@Override
					public void onTaskError(String errorCode,
							String errorMessage) {
						hideProgressDlg();
					}
				});
	}

	/**
	 * 显示选择对话框
	 */
	private void showDialog() {
		// Album picks use request code 1 and camera shots request code 2; both are refused with a
		// toast when external storage is not mounted.
		new AlertDialog.Builder(this)
				.setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							if (isSDCardExisd()) {
								MediaUtil.searhcAlbum(
										PlayerShowAddActivity.this, 1);
							} else {
								showToast("SDCARD不存在！");
							}

							break;
						case 1:
							if (isSDCardExisd()) {
								MediaUtil.takePhoto(PlayerShowAddActivity.this,
										2, MyInfoActivity.appPath,
										userPhotoName);
							} else {
								showToast("SDCARD不存在！");
							}

							break;
						default:
							break;
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	/**
	 * 判断sdcard是否存在
	 * 
	 * @return
	 */
	public static boolean isSDCardExisd() {
		// True only for MEDIA_MOUNTED; other states such as a read-only mount or removed media
		// return false.
		return (Environment.getExternalStorageState())
				.equals(Environment.MEDIA_MOUNTED);
	}

	@SuppressLint("DefaultLocale")
	private String getFileStamp() {
		// Builds a 14-digit stamp of year, month, day, hour, minute and second; Calendar.MONTH
		// counts from zero, hence the +1, and HOUR_OF_DAY gives the 24-hour clock.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		String stamp = String.format("%04d%02d%02d%02d%02d%02d", year, month,
				day, hour, minute, seconds);
		return stamp;
	}

	/**
	 * 用于调用相机和手机图片的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Album result: the picked image arrives as a Uri, is decoded scaled to the size_200
			// dimension, written over the shared file and then uploaded; a null bitmap stops here
			// so nothing is uploaded.
			if (data != null && resultCode == RESULT_OK) {
				Uri uri = data.getData();

				String path = MediaUtil.ROOTPATH + MyInfoActivity.appPath
						+ userPhotoName;
				int width = (int) getResources().getDimension(R.dimen.size_200);
				Bitmap bitmap = Utils.decodeUri(this, uri, width);
				if (bitmap != null) {
					Utils.saveBitmap(path, bitmap);
					setPicToView(bitmap);
				}
			}
			break;
		case 2:
			// The camera result is not checked for data; the photo is read back from the path
			// given to takePhoto, compressed to size_200 on both sides and written back before
			// upload.
			if (resultCode == RESULT_OK) {
				String path = MediaUtil.ROOTPATH + MyInfoActivity.appPath
						+ userPhotoName;
				int width = (int) getResources().getDimension(R.dimen.size_200);
				Bitmap bitmap = Utils.copressImage(path, width, width);
				// Saving must come before setPicToView because the upload reads the file from
				// disk, not the bitmap.
				Utils.saveBitmap(path, bitmap);
				setPicToView(bitmap);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传保存的图片，成功后加入列表并显示
	 * 
	 * @param bitmap
	 */
	private void setPicToView(final Bitmap bitmap) {

		// Uploads whatever is at the shared path at this moment; the bitmap is only kept for the
		// preview tile.
		File file = new File(MediaUtil.ROOTPATH + MyInfoActivity.appPath
				+ userPhotoName);
		PlayerTripApi.getInstance().uploadFile(file,
				new ResponseListener<HttpResponse<NetworkFile>>() {
					@Override
					public void onTaskSuccess(HttpResponse<NetworkFile> response) {
						// A success without result data adds neither a URL nor a tile, so strList
						// and the tiles stay in step.
						if (response.getResultData() != null) {
							NetworkFile file = response.getResultData();
							// URLs are appended in the order uploads complete, which is the order
							// addTrend assigns to img1 through img9.
							strList.add(file.getFileUrl());
							Log.d("prb", "url upload:" + file.getFileUrl());
							addView(bitmap);
						}
					}

					@Override
					public void onTaskError(String errorCode,
							String errorMessage) {

					}
				});

	}

	/**
	 * Builds a crop Intent for the image at uri with a 32:20 aspect and 320x200 output, creating
	 * the app directory first so the output file can be written there, and starts it through a
	 * chooser with request code ADD.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 32);
		intent.putExtra("aspectY", 20);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		File file = new File(MediaUtil.ROOTPATH + MyInfoActivity.appPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		intent.putExtra("output", Uri.fromFile(new File(MediaUtil.ROOTPATH
				+ MyInfoActivity.appPath + userPhotoName)));
		intent.putExtra("outputFormat", "JPEG");
		Intent it = Intent.createChooser(intent, "剪裁图片");
		startActivityForResult(it, ADD);
	}

	@Override
	protected void onToolBarRightClick() {
		finish();
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.activity_player_show_add;
	}

	/**
	 * Inflates a new tile showing the bitmap and inserts it just before the add tile; with two
	 * pictures shown there are three children, the new tile goes to index 2, and getChildCount() -
	 * 2 = 4 - 2 = 2 then points back at it to tag and reveal its delete button.
	 */
	public void addView(Bitmap bitmap) {

		View conView = getLayoutInflater().inflate(R.layout.layout_checklist,
				null);
		FrameLayout con = (FrameLayout) conView;
		ImageView pic = (ImageView) con.findViewById(R.id.pic);
		pic.setBackgroundDrawable(new BitmapDrawable(bitmap));
		container.addView(con, container.getChildCount() - 1);
		ImageButton delPic = ((ImageButton) (container).getChildAt(
				container.getChildCount() - 2).findViewById(R.id.del));
		delPic.setTag(container.getChildCount() - 2);
		delPic.setVisibility(View.VISIBLE);
		container.postInvalidate();
	}

	/**
	 * Removes the tile holding the clicked view and the URL at the same position; tiles line up
	 * with strList because each is added only after its upload succeeds and always before the add
	 * tile.
	 */
	public void deleteView(View view) {
		// 按当前位置删除，前面的图片删除后序号会变化
		View item = (View) view.getParent();
		int index = container.indexOfChild(item);
		container.removeView(item);
		container.invalidate();
		// The bounds check keeps -1 (view not in container) or an index past the URL list from
		// throwing.
		if (index >= 0 && index < strList.size()) {
			strList.remove(index);
		}
	}

}
