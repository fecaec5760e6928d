/*
 * Shows one of two safety images in a single ImageView, chosen by an index that setImageIndex must
 * set before the view is initialised.
 */
package com.solriza.yinzipu.views.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseFragment.BaseFragment;

public class SafetyFragment extends BaseFragment {

    @BindView(R.id.img)
    ImageView img;
    private int imageIndex;

    public void setImageIndex(int index) {
        imageIndex = index;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_safety;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Index 0 picks the first image and 1 the second; any other value, including an index set
        // after initView, leaves the ImageView untouched.
        switch (imageIndex) {
            case 0:
                img.setImageResource(R.mipmap.safety1);
                break;
            case 1:
                img.setImageResource(R.mipmap.safety2);
                break;
        }
    }
}
