/*
 * Converts a polar position around a centre into screen coordinates for drawing on a ring.
 */
package com.syveria.childclock.util;

import android.graphics.PointF;

public class RingGeometry {
    /**
     * 根据圆心、半径、角度，返回圆上对应的点
     */
    public static PointF pointOnAngle(float centerX, float centerY, float distance, float angle) {
        // Angles are in degrees, and the point is built per quadrant from the reference angle.
        // Zero points right, and angles grow toward larger y, which is downward on an Android
        // canvas. Example: centre (0,0), distance 10 and angle 30 give (8.66, 5).
        float tempAngle = (float) ((angle * Math.PI) / 180);
        float referenceAngle = 0;
        if (angle < 90) {
            referenceAngle = tempAngle;
            centerX += distance * (float) Math.cos(referenceAngle);
            centerY += distance * (float) Math.sin(referenceAngle);
        } else if (angle == 90) {
            return new PointF(centerX, centerY + distance);
        } else if (angle > 90 && angle < 180) {
            referenceAngle = (float) (((180 - angle) * Math.PI) / 180);
            centerX -= distance * (float) Math.cos(referenceAngle);
            centerY += distance * (float) Math.sin(referenceAngle);
        } else if (angle == 180) {
            return new PointF(centerX - distance, centerY);
        } else if (angle > 180 && angle < 270) {
            referenceAngle = (float) (((angle - 180) * Math.PI) / 180);
            centerX -= distance * (float) Math.cos(referenceAngle);
            centerY -= distance * (float) Math.sin(referenceAngle);
        } else if (angle == 270) {
            return new PointF(centerX, centerY - distance);
        } else {
            referenceAngle = (float) (((360 - angle) * Math.PI) / 180);
            centerX += distance * (float) Math.cos(referenceAngle);
            centerY -= distance * (float) Math.sin(referenceAngle);
        }
        return new PointF(centerX, centerY);
    }

    public static PointF pointOnRingAngle(float centerX, float centerY, float radius, float baseAngle, float angle) {
        // The sum is reduced with Java's %, which keeps the sign, so a negative sum stays
        // negative. Example: baseAngle 270 and angle 90 give 0, the point to the right of the
        // centre.
        return pointOnAngle(centerX, centerY, radius, (angle + baseAngle) % 360);
    }
}
