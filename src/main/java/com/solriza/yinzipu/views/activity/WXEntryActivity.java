/*
 * Handles WeChat callbacks through the ShareSDK handler base. A request from WeChat relaunches
 * this app, and a shown message with app-extension content has its extra info displayed as a
 * toast.
 */
package com.solriza.yinzipu.views.activity;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.solriza.yinzipu.utils.ToastUtils;

/**
 * 微信回调界面
 */

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg){
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Null messages and other media types are ignored.
		if (msg != null && msg.mediaObject != null&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			ToastUtils.showToast(obj.extInfo);
		}
	}
}
