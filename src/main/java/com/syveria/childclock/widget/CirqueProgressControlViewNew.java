/*
 * Circular control that draws a ring and a progress arc starting at 12 o'clock. It also draws a
 * fixed marker at the top, a draggable dot at the arc's end and the progress as mm:ss text in the
 * center. onSizeChanged derives the center, radius and touch band from the view size, and onDraw
 * and the touch code read those values. A press inside the band starts a drag that maps the
 * finger's angle to progress and reports each change and the final value to an optional
 * ProgressChangeListener. setProgress sets the value from code.
 */
package com.syveria.childclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.childclock.R;
import com.syveria.childclock.util.RingGeometry;

@Deprecated
public class CirqueProgressControlViewNew extends View {
    private int circleColor;
    private int circleProgressColor;
    private int max;
    private int progress;
    private float roundWidth;
    private boolean isTouching = false;
    private int progressColor;
    private float textSize;
    private int centerX, centerY;
    private int radius;
    private Paint paint;
    private float dotRadius;
    private float dotStrokeWidth;

    private Drawable normalDot;
    private Drawable pressedDot;
    private int dotHalfHeight;
    /**
     * Edges of the touchable band around the ring, radius minus and plus 1.5 dot half-heights, set
     * in onSizeChanged and checked by isInRing.
     */
    private int innerBound;
    private int outerBound;
    private ProgressChangeListener changeListener;

    public CirqueProgressControlViewNew(Context context) {
        this(context, null);
    }

    public CirqueProgressControlViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirqueProgressControlViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();

        circleColor = 0xFFFF0000;
        circleProgressColor = 0xFF00FF00;
        roundWidth = 3;
        progressColor = 0xFF00FF00;
        textSize = 30;
        max = 100;
        dotRadius = 3;
        dotStrokeWidth = 2;
        // Bounds are centered on the origin so onDraw can translate the canvas to the dot's point
        // and draw it there.
        normalDot = getResources().getDrawable(R.drawable.ring_dot);
        int halfHeight = normalDot.getIntrinsicHeight() / 2;
        int halfWidth = normalDot.getIntrinsicWidth() / 2;
        normalDot.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        pressedDot = getResources().getDrawable(R.drawable.ring_dot);
        int pressedHalfHeight = pressedDot.getIntrinsicHeight() / 2;
        int pressedHalfWidth = pressedDot.getIntrinsicWidth() / 2;
        pressedDot.setBounds(-pressedHalfWidth, -pressedHalfHeight, pressedHalfWidth, pressedHalfHeight);
        // The radius is shrunk by this much in onSizeChanged so the dot is not clipped at the
        // view's edge.
        dotHalfHeight = pressedHalfHeight;
    }

    private double distanceFromCenter(int x, int y) {
        return Math.hypot(x - getWidth() / 2, y - getHeight() / 2);
    }

    private String formatTime(int remainSeconds) {
        int min = remainSeconds / 60;
        int sec = remainSeconds % 60;
        // For example, 125 gives 2 and 5, which formats as "02:05"; minutes are not capped, so
        // 6000 gives "100:00".
        return (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec;
    }


    private boolean isInRing(int x, int y) {
        double dist = distanceFromCenter(x, y);
        return dist >= innerBound && dist <= outerBound;
    }

    private void updateProgressByTouch(int x, int y) {
        // Screen y grows downward, so atan2 is 0 to the right, pi/2 below and -pi/2 above the
        // center.
        double atan2 = Math.atan2(y - getHeight() / 2, x - getWidth() / 2);
        // Dividing by pi, shifting into [0,2) and adding 0.5 turns the angle clockwise from the
        // top. For example, top -0.5 becomes 0, right 0 becomes 0.5 and bottom 0.5 becomes 1.0.
        double frac = ((atan2 / Math.PI + 2.0) % 2.0 + 0.5) % 2.0;
        // With max 100, a finger right of center gives 0.5*100/2 = 25; truncation keeps the result
        // below max, so a full turn wraps to 0.
        progress = (int) (frac * max / 2.0);
        if(changeListener != null){
            changeListener.onProgressChanged(max, progress);
        }
        invalidate();
    }

    public int getCricleColor() {
        return circleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    /**
     * Getters and setters for max and progress are synchronized, and setProgress redraws with
     * postInvalidate, which may be called from any thread.
     */
    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // The single Paint is shared by every step, so each step sets color, width and style
        // before drawing.
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setStrokeWidth(0);
        paint.setColor(progressColor);
        paint.setTextSize(textSize);
        String formatTime = formatTime(progress);
        // The text is centered horizontally by its measured width, and its baseline sits half the
        // text size below center.
        canvas.drawText(formatTime, centerX - (paint.measureText(formatTime) / 2.0f), (textSize / 2.0f) + centerY, paint);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleProgressColor);
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at 12 o'clock. The sweep uses integer math, so progress 25 of 100 gives
        // 90 degrees; max 0 gives none. The position dot below is drawn at the sweep's end.
        int sweep = max == 0 ? 0 : (progress * 360) / max;
        canvas.drawArc(rectF, 270.0f, sweep, false, paint);

        paint.setStrokeWidth(dotStrokeWidth);
        // The 270-degree offset matches the arc's start; the fixed marker uses angle 0 and the dot
        // uses the sweep.
        float offset = 270f;
        PointF xDegDot = RingGeometry.pointOnRingAngle(centerX, centerY, radius, 0, offset);
        canvas.drawCircle(xDegDot.x, xDegDot.y, dotRadius, paint);

        PointF indDot = RingGeometry.pointOnRingAngle(centerX, centerY, radius, sweep, offset);
        // save and restore keep the translation from shifting later drawing.
        canvas.save();
        canvas.translate(indDot.x, indDot.y);
        (isTouching ? pressedDot : normalDot).draw(canvas);
        canvas.restore();
    }

    @Override // android.view.View
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        centerX = width / 2;
        centerY = height / 2;
        // Example with a 200x200 view, roundWidth 3 and dotHalfHeight 10: 100 - 1.5 - 10 gives
        // radius 88, with a band from 73 to 103.
        radius = (int) (Math.min(centerX, centerY) - roundWidth / 2.0f - dotHalfHeight);

        innerBound = (int) (radius - 1.5f * dotHalfHeight);
        outerBound = (int) (radius + 1.5f * dotHalfHeight);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A drag starts only from a press inside the ring; a cancel ends it like an up.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isInRing(x, y)) {
                    isTouching = true;
                    updateProgressByTouch(x, y);
                    // Consuming the down event makes the view receive the following MOVE and UP
                    // events.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                invalidate();
                if(changeListener != null){
                    // Fires on every up or cancel, even when the press began outside the ring.
                    changeListener.onProgressFinished(max, progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    updateProgressByTouch(x, y);
                    return true;
                }
                break;
        }
        // Presses outside the ring and moves without a drag fall through to View's default
        // handling.
        return super.onTouchEvent(event);
    }

    public void setChangeListener(ProgressChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setCricleColor(int cricleColor) {
        circleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        circleProgressColor = cricleProgressColor;
    }

    public synchronized void setMax(int max) {
        // A max of 0 is allowed; onDraw then draws no sweep. A progress above a lowered max is not
        // clamped.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        } else {
            this.max = max;
        }
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // For example, setProgress(150) with max 100 stores 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * The color and width setters do not redraw, and the radius uses the new width only after the
     * next size change.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * onProgressChanged is called on each touch update, but not from setProgress;
     * onProgressFinished is called on every up or cancel.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int max, int progress);
        void onProgressFinished(int max, int progress);
    }
}
