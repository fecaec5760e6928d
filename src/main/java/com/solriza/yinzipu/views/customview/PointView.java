/*
 * Plain holder of a point's centre and grid index; drawLine also makes one with index -1 for a
 * line's free end.
 */
package com.solriza.yinzipu.views.customview;

/**
 * One point of PatternLockView: its centre and its index in the 3x3 grid (0-8, row by row).
 */
public class PointView {
    public float x;
    public float y;
    public int index;

    public PointView(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
