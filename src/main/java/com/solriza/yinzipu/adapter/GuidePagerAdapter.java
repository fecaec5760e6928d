/*
 * Builds the pages of a guide pager, one page per drawable id in the given array. Each page
 * inflates fragment_guide and shows its image. The button is shown only on the last page, where a
 * tap calls startNewAct on GuideActivity's static instance. Each page is returned as its own view,
 * so matching by identity and removal work on the view directly.
 */
package com.solriza.yinzipu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.activity.GuideActivity;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Drawable ids in page order; the array length is the page count.
     */
    private int[] imageResIds;
    private Context context;
    private ImageView guideImage;
    private View nextButton;

    public GuidePagerAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_guide, null);
        container.addView(view);
        guideImage = (ImageView) view.findViewById(R.id.guide_img);
        nextButton = view.findViewById(R.id.btn);
        // With three images only position 2 (count 3 minus 1) gets a visible button; GONE on the
        // other pages also frees its layout space.
        if (position == getCount() - 1) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        guideImage.setImageResource(imageResIds[position]);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuideActivity.instance.startNewAct();
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
