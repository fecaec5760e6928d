/*
 * Full-screen image pager. It reads an image URL list and a start position from intent extras,
 * which ProjectDetailActivity's JsBridge fills in, and hands them to BannerView.
 */
package com.solriza.yinzipu.views.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.views.customview.BannerView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.banner)
    BannerView banner;

    List<String> imageUrls = new ArrayList<>();

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The extra replaces the empty initial list. If the intent has no "imageUrls" extra, the
        // field becomes null.
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        banner.setScaleType(1);
        banner.setViewUrls(imageUrls, null);
        // Runs after setViewUrls so the pager already has its pages; the start page defaults to 0.
        banner.getPager().setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
    }

}
