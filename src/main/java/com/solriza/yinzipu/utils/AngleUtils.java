/*
 * Returns the angle of the vector (x, y) in degrees, from -180 to 180.
 */
package com.solriza.yinzipu.utils;

public class AngleUtils {
    public static double atan2Degrees(double y, double x){
        return Math.toDegrees(Math.atan2(y, x));
    }
}
