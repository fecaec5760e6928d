/*
 * Lays nine PointViews in a centred square once the size is known, collects the points the finger
 * touches into selectedPoints, and on lift turns them into indexes for finishPattern, which sets
 * or verifies by status. The error flag and clearRunnable keep a wrong drawing visible for
 * CLEAR_DELAY; a new touch or clearCurrent cancels that pending clear. onDraw only reads this
 * state: lines between chosen points, a trailing line to the finger while drawing, then every
 * ring, filled for chosen ones. setmIndexs must hold the stored pattern before a verify drawing
 * ends.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.utils.LockManager;
import com.solriza.yinzipu.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 gesture pad. The points the finger passes are joined in order, and lifting the finger gives
 * their indexes (0-8, row by row). Status 0 sets a pattern: the first drawing is reported by
 * onComplete and kept, a second one goes to onComplete only if it equals the first, else onError.
 * Status 1 verifies against setmIndexs: a match goes to onComplete, a miss takes one from the
 * remaining tries, stores them under LockManager.errorTimesKey and calls onError. A wrong drawing
 * stays on screen in the warning colour for a second, then clears.
 */
public class PatternLockView extends View {

    public interface OnCompleteListener {
        void onComplete(int[] indexes);

        void onError();
    }

    private static final long CLEAR_DELAY = 1000;

    private OnCompleteListener onCompleteListener;
    /**
     * 0 sets a pattern; any other value verifies.
     */
    private int status = 0;
    /**
     * Pattern to verify against; while it is null every verify drawing counts as a miss.
     */
    private int[] mIndexs;
    /**
     * Tries left; only a verify miss lowers it, and the new value is saved each time.
     */
    private int errorTimes = 5;
    //设置状态下第一次绘制的图案
    private int[] firstPattern;

    /**
     * Null until onSizeChanged; touch and draw check points[0] and do nothing before that.
     */
    private PointView[] points = new PointView[9];
    private List<PointView> selectedPoints = new ArrayList<>();
    private float radius;
    private float touchX;
    private float touchY;
    /**
     * True between a down and the matching up or cancel; moves outside that span are ignored.
     */
    private boolean drawing = false;
    /**
     * Set by a failed drawing; turns lines and chosen rings to mErrorColor until clearSelection.
     */
    private boolean error = false;

    private Paint mPaint;
    /**
     * These initialisers run after the View constructor has returned, so getResources is already
     * usable.
     */
    private int mNormalColor = getResources().getColor(R.color.lightFontColor);
    private int mSelectedColor = getResources().getColor(R.color.globalColor);
    private int mErrorColor = getResources().getColor(R.color.homeYellow);

    /**
     * Posted only after a failed drawing, to wipe it after CLEAR_DELAY.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearSelection();
        }
    };

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each point sits in the middle of one cell of a centred square; its radius is a quarter
        // of the cell.
        float cell = Math.min(w, h) / 3f;
        // Example: a 300 x 400 view gives cells of 100, left 0, top 50, radius 25, and point 4 at
        // (150, 200).
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        radius = cell / 4;
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column and i / 3 the row, so index 5 is row 1, column 2.
            points[i] = new PointView(left + cell * (i % 3 + 0.5f), top + cell * (i / 3 + 0.5f), i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a layout there are no points to hit, so the gesture is not taken.
        if (points[0] == null) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new drawing cancels the pending clear of a wrong one, so that clear cannot
                // wipe the new points a moment later.
                removeCallbacks(clearRunnable);
                clearSelection();
                drawing = true;
                // The down itself may already land on a point.
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    selectPointAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // Only a gesture that began with a down here is judged.
                    finishPattern();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A cancelled gesture is thrown away without a report.
                clearSelection();
                break;
        }
        // Every event redraws, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    private void selectPointAt(float x, float y) {
        for (PointView point : points) {
            // Takes the first point not yet chosen whose circle holds the touch, at most one per
            // event; a chosen point is never added again, so indexes never repeat.
            if (!selectedPoints.contains(point) && LockManager.isInsideCircle(x, y, radius, point.x, point.y)) {
                selectedPoints.add(point);
                return;
            }
        }
    }

    /**
     * Fewer than two points do not count as a drawing.
     */
    private void finishPattern() {
        if (selectedPoints.size() < 2) {
            clearSelection();
            return;
        }
        // Example: touching points 0, 4 and 8 gives [0, 4, 8]; Arrays.equals compares in order, so
        // [8, 4, 0] is a different pattern.
        int[] indexes = new int[selectedPoints.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = selectedPoints.get(i).index;
        }
        boolean matched;
        if (status == 0) {
            if (firstPattern == null) {
                // The first drawing is accepted as it is and reported, so the caller can ask for
                // it again.
                firstPattern = indexes;
                matched = true;
            } else {
                // A mismatch keeps firstPattern, so later drawings are compared with the same
                // first one until clearCurrent.
                matched = Arrays.equals(firstPattern, indexes);
            }
        } else {
            // The count falls only on a miss; a match leaves it and the stored value unchanged.
            matched = Arrays.equals(mIndexs, indexes);
            if (!matched) {
                errorTimes--;
                PreferenceUtils.putValue(LockManager.errorTimesKey, errorTimes);
            }
        }
        if (matched) {
            // A match clears at once, before the listener runs.
            clearSelection();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(indexes);
            }
        } else {
            error = true;
            // The wrong drawing stays with error set, so onDraw shows it in mErrorColor until
            // clearRunnable runs.
            postDelayed(clearRunnable, CLEAR_DELAY);
            if (onCompleteListener != null) {
                onCompleteListener.onError();
            }
        }
    }

    private void clearSelection() {
        selectedPoints.clear();
        error = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points[0] == null) {
            return;
        }
        // One colour for all chosen parts, so a wrong drawing turns wholly to the warning colour.
        int color = error ? mErrorColor : mSelectedColor;
        //连线
        mPaint.setColor(color);
        for (int i = 1; i < selectedPoints.size(); i++) {
            drawLine(canvas, selectedPoints.get(i - 1), selectedPoints.get(i).x, selectedPoints.get(i).y);
        }
        // While the finger is down, the last chosen point is joined to the touch position.
        if (drawing && selectedPoints.size() > 0) {
            drawLine(canvas, selectedPoints.get(selectedPoints.size() - 1), touchX, touchY);
        }
        //圆圈，选中的点加实心圆心
        for (PointView point : points) {
            // Rings are drawn after the lines, so they are painted over them.
            boolean selected = selectedPoints.contains(point);
            mPaint.setColor(selected ? color : mNormalColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(point.x, point.y, radius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                // Chosen points get a filled centre a third of the ring's radius.
                canvas.drawCircle(point.x, point.y, radius / 3, mPaint);
            }
        }
    }

    /**
     * A horizontal line of the right length, turned about from's centre by the angle to the end.
     */
    private void drawLine(Canvas canvas, PointView from, float toX, float toY) {
        // Distance to the end, which is the length of the line before rotation.
        float length = (float) Math.hypot(toX - from.x, toY - from.y);
        canvas.save();
        // The end is wrapped in a PointView with index -1, outside the grid's 0-8, only to hand
        // both ends to LockManager.calculateAngle; Canvas.rotate takes its result in degrees about
        // from's centre.
        canvas.rotate(LockManager.calculateAngle(from, new PointView(toX, toY, -1)), from.x, from.y);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(from.x, from.y, from.x + length, from.y, mPaint);
        // Restores the unrotated canvas for the next line and for the rings.
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending clear so it cannot run on a detached view.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 0 设置密码，1 验证密码
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    /**
     * Clears the drawing and, when setting, the first pattern too, so the next drawing is a first
     * one again.
     */
    public void clearCurrent() {
        removeCallbacks(clearRunnable);
        // Verify mode never reads firstPattern, so this only matters while setting.
        firstPattern = null;
        clearSelection();
    }

    public void setmIndexs(int[] indexes) {
        this.mIndexs = indexes;
    }

    public void setErrorTimes(int errorTimes) {
        // Lets the caller carry saved tries over; a verify miss counts down from this value.
        this.errorTimes = errorTimes;
    }

    public int getErrorTimes() {
        return errorTimes;
    }
}
