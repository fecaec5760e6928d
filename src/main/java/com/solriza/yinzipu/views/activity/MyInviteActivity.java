/*
 * Shows the invite page in a HybridView. When the screen resumes and WhetherLock() returns false,
 * the invite link is fetched once, converted to JSON with Gson, and passed with the page name to
 * the view.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.entity.MyInviteInfo;
import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.supports.network.ApiClient;
import com.solriza.yinzipu.supports.network.ResultSubscriber;
import com.solriza.yinzipu.utils.AppUtils;
import com.solriza.yinzipu.views.customview.HybridView;

import rx.functions.Action1;

public class MyInviteActivity extends BaseActivity {

	@BindView(R.id.webview) public HybridView webView;
	/**
	 * Cleared as soon as the first request starts, so later resumes never reload, even when that
	 * request fails.
	 */
	boolean needsLoad = true;

	@Override protected int getContentViewLayoutResId() { return R.layout.activity_my_invite; }

	@Override
	public void initView(@NonNull Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		AppUtils.setupToolbar(this, getToolbar(), "邀请好友", true, "", "");

	}

	@Override public void onResume() {
		super.onResume();
		// While WhetherLock() returns true, needsLoad stays true and the load is retried on a
		// later resume.
		if (!WhetherLock() && needsLoad) {
			loadInviteInfo();
			needsLoad = false;
		}
	}

	public void loadInviteInfo() {
		setParShow();
		ApiClient.getInstance().getInviteLink(new ResultSubscriber(new Action1() {
			@Override
			public void call(Object o) {
				onResult((Result)o);
			}

			public void onResult(Result result) {
				setParDismiss();
				MyInviteInfo inviteInfo = (MyInviteInfo)result.getData();
				// A null inviteInfo is written by Gson as the JSON text null, which is still
				// passed to the view.
				String p = new Gson().toJson(inviteInfo);
				// webView is null once the screen has been destroyed.
				if (webView != null) {
					webView.initView("generalize.html", p);
				}
			}
		}, new Action1() {
			@Override
			public void call(Object o) {
				onError((Throwable)o);
			}

			public void onError(Throwable throwable) {
				setParDismiss();
				// The progress indicator is dismissed before anything else on error, the same as
				// on success.
				throwable.printStackTrace();
			}
		}));
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView = null;
		}
	}
}
