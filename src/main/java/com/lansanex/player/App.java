/*
 * Application subclass that sets up location, SMS, sharing, Easemob chat and a shared image loader
 * when the process starts, then exposes them through static fields. The location client reports a
 * fix every second. The inner listener waits for a fix that passes its checks, puts it in
 * LocationCache and stops the client. The static image options and the setImage helpers work only
 * after onCreate has run.
 */
package com.lansanex.player;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lansanex.player.model.response.User;
import com.lansanex.player.utils.LocationCache;

public class App extends Application {
	/**
	 * Null until onCreate runs; setImage and setImageFull use it without a null check.
	 */
	public static ImageLoader imageLoader;

	/**
	 * Never assigned in this class, so it stays null until other code sets it.
	 */
	public static User currentUser;
	public static DisplayImageOptions memberPhotoOption;
	public static DisplayImageOptions imageOption;
	private static App app;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDK calls, so getApp() returns this instance from here on and null
		// before.
		app = this;
		initLocation();
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        ShareSDK.initSDK(this);
        initHX();

		imageLoader = ImageLoader.getInstance();
		// The loader must be initialized before any displayImage call, so the setImage helpers are
		// usable only after this line.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Member photos show the launcher icon for an empty or failed URL, are cached in memory
		// and on disk, and decode as RGB_565 at 2 bytes per pixel instead of 4.
		memberPhotoOption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565) .build();
		// General images use the large empty and fail placeholders, with the same caching and
		// pixel format.
		imageOption=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_loading_empty_big).showImageOnFail(R.drawable.img_loading_fail_big).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private LocationClient mLocClient;
	/**
	 * Created when the App object is constructed, before onCreate, so it exists when initLocation
	 * registers it.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private void initLocation() {//初始化位置服务
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a new fix every 1000 ms, and keeps asking until the listener stops the client.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	public static void setImageFull(String url,ImageView imageView,DisplayImageOptions displayImageOptions){
		imageLoader.displayImage(url, imageView,displayImageOptions);
	}
	/**
	 * Makes the same call as setImageFull; both pass the options straight to the shared loader.
	 */
	public static void setImage(String url,ImageView imageView,DisplayImageOptions displayImageOptions){
		imageLoader.displayImage(url, imageView,displayImageOptions);
	}
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {//经纬度 0.0  4.9E-324
			if (location != null) {
				Log.d("prb",
						"location:" + location.getLatitude() + "long:"
								+ location.getLongitude());
			}
			// Rejects the fix when location is null, both coordinates are near Double.MIN_VALUE,
			// either coordinate equals it exactly, or the type code is 0, 167 or 62. The client
			// keeps running, so the next one-second report is tried.
			if (location == null
					|| (Math.abs(location.getLatitude() - Double.MIN_VALUE) < 0.0000001
							&& Math.abs(location.getLongitude()
									- Double.MIN_VALUE) < 0.0000001)
					|| Math.abs(location.getLocType() + 0) < 0.0000001
					|| (Math.abs(location.getLocType() - 167) < 0.0000001)
					|| Math.abs(location.getLocType() - 62) < 0.0000001
					|| location.getLatitude() == Double.MIN_VALUE
					|| location.getLongitude() == Double.MIN_VALUE) {
				// 定位无效，继续等待
			} else {//调用剩下两个：设置位置和停止位置客户端
				LocationCache.setLocation(location);//设置位置
                // Once stopped, the client sends no more fixes until it is started again, so this
                // cached fix stays the latest one.
                if(mLocClient!=null){
	                if (mLocClient.isStarted()) {
	                	mLocClient.stop();//停止位置客户端
					}
                }
			}
		}
	}

	/**
	 * Starts Easemob chat with this context in debug mode, then sets the chat options: invitations
	 * are not accepted automatically, and notices play a sound.
	 */
	private void initHX() {
		EMChat.getInstance().init(this);
		EMChat.getInstance().setDebugMode(true);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setAcceptInvitationAlways(false);
		options.setNoticeBySound(true);
	}

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static App getApp() {
		return app;
	}
}
