/*
 * Builds a ViewPager with a PageIndicatorView on top and drives both from one URL list.
 * setViewUrls copies the list, sizes the indicator, installs a fresh adapter and restarts the
 * timer; the adapter reads imageUrls on every call, so that copy alone decides page count and
 * pictures. The auto-play Runnable reposts itself every AUTO_PLAY_DELAY, and every path that
 * starts it removes it first, so at most one copy is ever queued. Touch pauses it on down and
 * resumes it on up or cancel, and window attach and detach start and stop it.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图. One picture from a URL per ViewPager page, a page indicator at the bottom, and with more
 * than one picture a turn to the next page every 4 seconds (after the last comes the first),
 * paused while a finger is down. A tap on a picture reports its position.
 */
public class BannerView extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Milliseconds between page turns, and also the wait before the first turn after every
     * restart.
     */
    private static final long AUTO_PLAY_DELAY = 4000;

    private ViewPager pager;
    private PageIndicatorView indicator;
    private List<String> imageUrls = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private View scrollParent;
    private OnBannerItemClickListener onBannerItemClickListener;
    private float downX;
    private float downY;

    /**
     * Moves one page on and queues itself again; it is only ever posted when there are at least
     * two pictures, so the modulo never divides by zero.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // With three pictures and the last page shown, (2 + 1) % 3 = 0, so the banner goes
            // back to the first picture.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % imageUrls.size());
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        pager = new ViewPager(context);
        // The pager is added first, so the indicator added next is drawn above it, at the bottom
        // centre.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PageIndicatorView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's highlight on the page shown, whether the change came from
                // a drag or from auto-play.
                indicator.setSelectedPage(position);
            }
        });
    }

    /**
     * 1 shows each picture whole (the photo viewer); any other value crops it to fill the page.
     * Applies to pages made after the call.
     */
    public void setScaleType(int type) {
        scaleType = type == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
    }

    /**
     * Shows the pictures from the first one. The list is copied, so the caller may clear and
     * refill its own. scrollParent, if not null, is the scrolling view around the banner; it is
     * kept from taking over a sideways drag.
     */
    public void setViewUrls(List<String> urls, View scrollParent) {
        this.scrollParent = scrollParent;
        imageUrls = new ArrayList<>(urls);
        // The indicator gets one mark per picture before the adapter is set.
        indicator.initIndicator(imageUrls.size());
        pager.setAdapter(new BannerAdapter());
        // Restarts the timer so the first turn comes a full delay after the new list is shown;
        // with one picture or none nothing is queued.
        startAutoPlay();
    }

    public ViewPager getPager() {
        return pager;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    private void startAutoPlay() {
        // Removing first means repeated calls (attach, every finger lift, a new list) never queue
        // a second copy, which would turn pages twice as often.
        removeCallbacks(autoPlayRunnable);
        if (imageUrls.size() > 1) {
            postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Auto-play stops as soon as a finger goes down; the down point is kept to judge
                // the direction of the drag.
                removeCallbacks(autoPlayRunnable);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as sideways when its horizontal distance from the down point beats
                // the vertical one, e.g. 30 px across and 10 px down; the parent then may not
                // intercept the rest of this gesture, so the pager keeps it. A null or
                // non-ViewGroup parent skips this.
                if (scrollParent instanceof ViewGroup && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    ((ViewGroup) scrollParent).requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling restarts the timer, so the next turn comes a full delay
                // after the finger leaves.
                startAutoPlay();
                break;
        }
        // Events are only watched here; the pager and the pictures still receive all of them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play when the banner is attached again.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Runnable would keep re-posting itself after the view is gone.
        removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the current imageUrls, so the count always matches the list copied in
            // setViewUrls.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so an identity test suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        // position is captured per page, so the listener gets the picture's index
                        // in the list.
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            // Picasso fills the view once the image arrives; the page stays blank until then.
            Picasso.with(getContext()).load(imageUrls.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps; instantiateItem makes it again when
            // needed.
            container.removeView((View) object);
        }
    }
}
