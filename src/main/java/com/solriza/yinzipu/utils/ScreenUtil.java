/*
 * Holds one shared instance that reads the real display metrics once, through the App context, and
 * keeps density and screen size with the width always the shorter side. The values are therefore
 * portrait-oriented whatever the current rotation: a 2340x1080 landscape reading is stored as
 * width 1080 and height 2340. setViewWidth sets a view's width in pixels and needs the view to
 * already have layout params.
 */
package com.solriza.yinzipu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solriza.yinzipu.App;

public class ScreenUtil {

	/**
	 * -1 means not read yet; initScreenMetrics reads the metrics only while density is negative.
	 */
	public float density = -1F;
	public float screenHeight = -1F;
	public float screenWidth = -1F;
	
	
	/**
	 * The holder class is loaded on the first getInstance call, so the metrics are read then, and
	 * class initialization guarantees a single instance.
	 */
	private static class SingletonHolder {
		private static final ScreenUtil INSTANCE = new ScreenUtil();
	}

	public static ScreenUtil getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	private ScreenUtil(){
		initScreenMetrics();
		
	}
	@SuppressLint("NewApi")
	private void initScreenMetrics() {
		if (density < 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) App.app
					.getSystemService(Context.WINDOW_SERVICE);
			// getRealMetrics (API 17) counts the full display, including system bars, hence the
			// NewApi suppression.
			wm.getDefaultDisplay().getRealMetrics(dm);

			density = dm.density;
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			if (screenWidth > screenHeight){
				float t = screenWidth ;
				screenWidth = screenHeight;
				screenHeight = t;
				
			}
		}
	}
	
	public void setViewWidth(View view,int width){
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
	}

}
