/*
 * Wraps the activity's decor child so ViewDragHelper can move it. attachToActivity moves the
 * content under this layout. The touch methods pass events to the helper while the gesture is on,
 * and DragCallback captures the content only on a left-edge drag. Each move stores the offset and
 * the fraction and tells the listeners. On release the content settles at 0 or at the full width,
 * with computeScroll driving the animation. When the helper goes idle at full width, finishAction
 * runs and then the onSwipeEnd listeners. onLayout reapplies contentLeft, so a relayout does not
 * jump the content back.
 */
package com.solriza.yinzipu.supports.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Holds the activity's content. A drag from the left edge slides the content to the right; let go
 * past a third of the width (or flung right) it slides off the screen and the swipe ends,
 * otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwiping(int previousState, float scrollPercent);

        /**
         * The content has left the screen.
         */
        void onSwipeEnd(int state);

        void onSwipeStart();
    }

    /**
     * The fraction of the width a slow release must pass to finish, e.g. beyond 324 px on content
     * 1080 px wide.
     */
    private static final float FINISH_PERCENT = 0.3f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private View contentView;
    /**
     * Current left offset of the content in px: 0 at rest, the full width once swiped away.
     */
    private int contentLeft;
    /**
     * contentLeft divided by the width, from 0 to 1.
     */
    private float scrollPercent;
    /**
     * Last state from onViewDragStateChanged, which onSwiping passes on to the listeners.
     */
    private int dragState = ViewDragHelper.STATE_IDLE;
    private boolean enableGesture = true;
    private Action1<Void> finishAction;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only the left edge starts a drag; touches elsewhere never capture the content.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Called when the content has left the screen, before the listeners.
     */
    public void setFinishAction(Action1<Void> action) {
        finishAction = action;
    }

    /**
     * Moves the window's content into this layout. The window background was cleared, so the
     * content takes the theme's window background.
     */
    public void attachToActivity(Activity activity) {
        // Reads the theme's window background as a resource ID. 0 means the theme has none, and
        // the content then keeps its own background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // decor.getChildAt(0) must exist, so call this once the window has built its content. The
        // child must leave the decor before addView, because a view can have only one parent; this
        // layout then takes its place.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the gesture off, touches pass to the children unchanged.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps coming here while the helper tracks it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout would otherwise put the content back at 0 during a swipe.
        if (contentView != null) {
            contentView.offsetLeftAndRight(contentLeft);
        }
    }

    @Override
    public void computeScroll() {
        // Keeps posting frames while the settle runs. Passing true defers the idle-state callback
        // to a posted runnable instead of running it during drawing.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only an edge drag captures, in onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (contentView != null) {
                // captureChildView accepts a view that tryCaptureView refused, which makes the
                // edge drag the only way to capture the content.
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            for (SwipeListener listener : listeners) {
                listener.onSwipeStart();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper start a drag on horizontal movement.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width, so it never moves left of the screen.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // E.g. left 540 on content 1080 px wide gives 0.5.
            scrollPercent = (float) left / changedView.getWidth();
            for (SwipeListener listener : listeners) {
                listener.onSwiping(dragState, scrollPercent);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling finishes, however short the drag. Otherwise the fraction
            // decides: 0.35 goes to the full width, 0.25 back to 0. A leftward fling at 0.5 still
            // finishes, because only a positive xvel or the fraction is checked.
            int left = xvel > 0 || scrollPercent > FINISH_PERCENT ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            // Triggers computeScroll, which drives the settle animation frame by frame.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            dragState = state;
            // Only a settle that ended at the full width counts as the end. Returning to 0 also
            // goes idle but fires nothing.
            if (state == ViewDragHelper.STATE_IDLE && scrollPercent >= 1) {
                if (finishAction != null) {
                    // finishAction runs before the listeners, so they see its effect.
                    finishAction.call(null);
                }
                for (SwipeListener listener : listeners) {
                    listener.onSwipeEnd(state);
                }
            }
        }
    }
}
