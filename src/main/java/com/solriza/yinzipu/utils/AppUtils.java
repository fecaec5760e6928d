/*
 * Stateless static helpers for the rest of the app: reading the version from the package manager,
 * formatting the current time, converting between JSON text and maps, setting up a toolbar,
 * running view animations, masking phone numbers, looking up bank icons, checking Wi-Fi and
 * installed packages, getting bitmaps from files or views, starting a resource update, and running
 * an Rx countdown. Most helpers get their Context from App.app rather than from a parameter.
 * getViewBitmap leaves the view's drawing cache on, and disableDrawingCache turns it off once the
 * bitmap has been used.
 */
package com.solriza.yinzipu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.solriza.yinzipu.App;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/***
 * 应用程序相关工具类
 */
public class AppUtils {

	// -------------------------------------------------------app info
	// methods------------------------------------------------
	/**
	 * 获取当前程序的版本号
	 */
	public static String getVersionName() {
		// Returned as is when the package lookup throws; the exception is swallowed.
		String versionName = "0.0.0";
		try {
			versionName = App.app.getPackageManager().getPackageInfo(
					App.app.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * 获取版本号(内部识别号)
	 */
	public static int getVersionCode() {
		// Stays 0 if the lookup fails, so callers comparing version codes see the lowest possible
		// value.
		int versionCode = 0;
		try {
			versionCode = App.app.getPackageManager().getPackageInfo(
					App.app.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// -------------------------------------------------------currentTime methods------------------------------------------------

	public static String getCurrentTime(){
		// The pattern gives a 24-hour time with seconds, through formatCurrentTime.
		return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * 当前时间
	 */
	public static String formatCurrentTime(String format) {
		// A new formatter is made on each call, since SimpleDateFormat is not thread-safe;
		// Locale.CHINA keeps the output the same on every device locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format,
				Locale.CHINA);
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	// -------------------------------------------------------json methods------------------------------------------------

	/**
	 * 解析json为map对象
	 */
	public static <T> HashMap<String, T> parseJsonToMap(String jsonStr) {
		// On bad JSON the JSONException is printed and the map is returned empty or partly filled,
		// never null.
		HashMap<String, T> map = new HashMap<String, T>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			Iterator keyIter = json.keys();
			while (keyIter.hasNext()) {
				String key = String.valueOf(keyIter.next());
				@SuppressWarnings("unchecked")
				T value = (T) json.get(key);
				if (!ObjectUtils.isMapNotEmpty(map)) {
					map = new HashMap<String, T>();
				}
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * map转字符串
	 */
	public static String mapToString(Map<String, Object> map) {
		// Keys are written without quotes and values are wrapped in quotes without escaping, in
		// keySet order; for example a=1, b=x gives {a:"1",b:"x"}.
		Set<String> set = map.keySet();
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			sb.append(key + ":").append(
					"\"" + map.get(key) + "\"");
			if (it.hasNext()) {
				sb.append(",");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	// -------------------------------------------------------toolBar
	// methods------------------------------------------------
	/**
	 * 设置ToolBar
	 *
	 * @param mToolbar toolBar
	 * @param toolbarTitle title
	 * @param isShowBack 是否显示返回按钮
	 * @param leftIconType 左侧按钮
	 * @param rightIconType 右侧按钮
	 */
	public static void setupToolbar(final Activity activity, Toolbar mToolbar,
			String toolbarTitle, boolean isShowBack, String leftIconType,
			String rightIconType) {
		// A null toolbar is ignored; otherwise its layout must contain iconBack, iconLeft,
		// iconRight and toolbar_title.
		if (mToolbar != null) {
			IconFontView iconBack = (IconFontView) mToolbar
					.findViewById(R.id.iconBack);
			IconFontView iconLeft = (IconFontView) mToolbar
					.findViewById(R.id.iconLeft);
			IconFontView iconRight = (IconFontView) mToolbar
					.findViewById(R.id.iconRight);
			TextView titleTv = (TextView) mToolbar
					.findViewById(R.id.toolbar_title);

			// The back icon finishes the activity and plays the in_from_left and out_to_right
			// transition.
			if (isShowBack) {
				iconBack.setIconType("icon_arrow2");
				iconBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
						activity.overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					}
				});
			} else {
				iconBack.setVisibility(View.GONE);
			}

			// An empty or null icon type hides that icon instead of leaving a blank slot.
			if (StringUtils.isNotEmpty(leftIconType)) {
				iconLeft.setIconType(leftIconType);
			} else {
				iconLeft.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(rightIconType)) {
				iconRight.setIconType(rightIconType);
			} else {
				iconRight.setVisibility(View.GONE);
			}
			titleTv.setText(toolbarTitle);

		}
	}

	/***
	 * 滑入动画
	 */
	public static void slideAnimate(View targetView,boolean isFromBottom){
		TranslateAnimation importAnimation;
		// With RELATIVE_TO_SELF, a Y move from 1 to 0 slides the view up from one view height
		// below into place; the other branch moves it from its place down by its own height.
		if(isFromBottom){
			importAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
					0, TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		}else{
			importAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
					0, TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
		}
		// setAnimation only attaches the 500 ms animation to the view; it does not start it here.
		importAnimation.setDuration(500);
		targetView.setAnimation(importAnimation);
	}

	// -------------------------------------------------------phone view
	// methods------------------------------------------------
	/**
	 * 手机号码打码
	 */
	public static String maskPhone(String phone) {
		String result = "";
		// Null or shorter than 8 characters gives an empty string; otherwise characters 3 to 6 are
		// replaced, so "12345678901" becomes "123****8901".
		if (phone != null && phone.length() >= 8) {
			String subPhone = "" + phone.substring(0, 3);
			subPhone = subPhone + "****";
			subPhone = subPhone + phone.substring(7, phone.length());
			result = subPhone;
		}
		return result;
	}

	// -------------------------------------------------------bank view
	// methods------------------------------------------------
	/**
	 * 获取银行图标
	 */
	public static int getBankIconRes(int bankId) {
		// Unknown ids, including 10 and 19 to 1020, return -1, which is not a valid drawable, so
		// callers must check before using it.
		int res = -1;
		switch (bankId) {
		case 1:
			res = R.drawable.bank_item1;
			return res;

		case 2:
			res = R.drawable.bank_item2;
			return res;

		case 3:
			res = R.drawable.bank_item3;
			return res;

		case 4:
			res = R.drawable.bank_item4;
			return res;

		case 5:
			res = R.drawable.bank_item5;
			return res;

		case 6:
			res = R.drawable.bank_item6;
			return res;

		case 7:
			res = R.drawable.bank_item7;
			return res;

		case 8:
			res = R.drawable.bank_item8;
			return res;

		case 9:
			res = R.drawable.bank_item9;
			return res;

		case 11:
			res = R.drawable.bank_item11;
			return res;

		case 12:
			res = R.drawable.bank_item12;
			return res;

		case 13:
			res = R.drawable.bank_item13;
			return res;

		case 14:
			res = R.drawable.bank_item14;
			return res;

		case 15:
			res = R.drawable.bank_item15;
			return res;

		case 16:
			res = R.drawable.bank_item16;
			return res;

		case 17:
			res = R.drawable.bank_item17;
			return res;

		case 18:
			res = R.drawable.bank_item18;
			return res;

		case 1021:
			res = R.drawable.bank_item1021;
			return res;

		case 1022:
			res = R.drawable.bank_item1022;
			return res;

		case 1023:
			res = R.drawable.bank_item1023;
			return res;

		case 1024:
			res = R.drawable.bank_item1024;
			return res;

		case 1025:
			res = R.drawable.bank_item1025;
			return res;

		case 1026:
			res = R.drawable.bank_item1026;
			return res;

		case 1027:
			res = R.drawable.bank_item1027;
			return res;

		case 1028:
			res = R.drawable.bank_item1028;
			return res;

		case 1029:
			res = R.drawable.bank_item1029;
			return res;

		case 1030:
			res = R.drawable.bank_item1030;
			return res;

		case 1031:
			res = R.drawable.bank_item1031;
			return res;

		case 1032:
			res = R.drawable.bank_item1032;
			return res;

		case 1033:
			res = R.drawable.bank_item1033;
			return res;

		case 1034:
			res = R.drawable.bank_item1034;
			return res;

		case 1035:
			res = R.drawable.bank_item1035;
			return res;

		case 1036:
			res = R.drawable.bank_item1036;
			return res;

		case 1037:
			res = R.drawable.bank_item1037;
			return res;

		case 1038:
			res = R.drawable.bank_item1038;
			return res;

		case 1039:
			res = R.drawable.bank_item1039;
			return res;

		case 1040:
			res = R.drawable.bank_item1040;
			return res;

		default:
			return res;
		}
	}

	/**
	 * 获取银行机构类型图标
	 */
	public static int getBankTypeIcon(int bankId) {
		int res = -1;
		// Maps the same bank ids as getBankIconRes onto three shared icons, with -1 for any other
		// id.
		switch (bankId) {
		case 2: // 农业银行
		case 4:
		case 13:
			res = R.drawable.nongye;
			return res;

		case 1: // 工商银行
		case 5:
		case 7:
		case 8:
		case 9:
		case 11:
		case 12:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 1022:
		case 1023:
		case 1024:
		case 1025:
		case 1026:
		case 1027:
		case 1028:
		case 1029:
		case 1030:
		case 1031:
		case 1032:
		case 1033:
		case 1034:
		case 1035:
		case 1036:
		case 1037:
		case 1038:
		case 1039:
		case 1040:
			res = R.drawable.gongshang;
			return res;

		case 3: // 交通银行
		case 6:
		case 1021:
			res = R.drawable.jiaotong;
			return res;

		default:
			return res;
		}
	}


	// WIFI状态
	public static boolean isWifiConnected(Context context) {
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();

			// True only when an active network exists and is Wi-Fi, so no connection at all also
			// gives false.
			if (activeNetInfo != null
					&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	// 判断App是否安装
	public static boolean isPackageInstalled(final String packagename) {
		PackageInfo packageInfo = null;
		// Any lookup failure, such as a package that is not installed, leaves packageInfo null and
		// gives false.
		try {
			packageInfo = App.app.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (Exception e) {
		}
		if (packageInfo == null) {
			return false;
		}
		return true;
	}

	// Bitmap decode方法
	public static Bitmap decodeBitmapFile(String path) {
		// Null when the file is missing, when decoding fails, or when an exception is swallowed.
		Bitmap result = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				result = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
		}
		return result;
	}

	// 心动画
	public static void pulseAnimation(final View view) {
		// Each call loads new animation objects, and the two listeners restart each other, so the
		// pulse repeats until the view's animation is cleared.
		final Animation zoomIn = AnimationUtils.loadAnimation(App.app,
				R.anim.zoom_in);
		final Animation zoomOut = AnimationUtils.loadAnimation(App.app,
				R.anim.zoom_out);
		view.startAnimation(zoomIn);

		zoomIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.startAnimation(zoomOut);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		zoomOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.startAnimation(zoomIn);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	// 融入动画
	public static void scaleInAnimation(View view) {
		AnimationSet animSet = new AnimationSet(true);
		// Scales from 0 to full size about the view's center over 800 ms.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(800);
		animSet.addAnimation(scaleAnim);
		view.startAnimation(animSet);
	}

	// view转bitmap
	public static Bitmap getViewBitmap(View view) {
		int width = (int) ScreenUtil.getInstance().screenWidth;
		Bitmap bm = null;
		try {
			if (view != null) {
				// 尚未测量布局时先按屏幕宽度测量并布局
				if (view.getWidth() <= 0 || view.getHeight() <= 0) {
					int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
							View.MeasureSpec.EXACTLY);
					int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					view.measure(widthSpec, heightSpec);
					// 对view进行布局
					view.layout(0, 0, view.getMeasuredWidth(),
							view.getMeasuredHeight());
				}
				// The returned bitmap is the view's own drawing cache; disableDrawingCache
				// switches caching off again after use.
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				bm = view.getDrawingCache();
			}
		} catch (Exception e) {
		}
		return bm;
	}

	public static void disableDrawingCache(View view) {
		if (view != null) {
			view.setDrawingCacheEnabled(false);
		}
	}

	// 资源更新
	public static void checkVersionUpdate(String resourceUrl, String serverDateString) {
		// A ResourceDownloadTask starts only when StringUtils.compareDates returns 1 for the
		// server date against the stored updateTime value; a fixed fallback is used when nothing
		// has been saved.
		String localDateString = (String) PreferenceUtils.getValue("updateTime",
				"2010-02-08 10:00");
		if (StringUtils.compareDates(serverDateString, localDateString) == 1) {
			new ResourceDownloadTask(resourceUrl, serverDateString).execute();
		}

	}

    // 倒计时: 每秒发出一次剩余计数
    public static void startCountdown(int count, final rx.Subscriber subscriber) {
        // Counts from count-1 down to 0, for example count 5 emits 4, 3, 2, 1, 0 one second apart
        // and then completes, while any count below 1 emits a single 0.
        final int countTime = count < 1 ? 0 : count -1 ;
        // The first tick comes at once because the initial delay is 0; observeOn delivers every
        // value to the subscriber on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new rx.functions.Func1<Long, Integer>() {
					@Override
					public Integer call(Long aLong) {
						return countTime - aLong.intValue();
					}
				})
                .take(countTime + 1)
                .doOnSubscribe(new rx.functions.Action0()
				{
					@Override
					public void call()
					{

					}
				})
                .subscribe(subscriber);
    }

}
