/*
 * Custom View drawing a battery outline with a fill cropped to a percentage level. setValue stores
 * the resting level; while charging, each drawn frame moves the level up by one and posts the next
 * redraw through a Handler, looping back to the stored level after 100. A size change rescales all
 * bitmaps to 90 % of the content width, and each setter cancels pending redraws and asks for one
 * new draw.
 */
package com.velsaren.sudo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.AppUtils;

public class Battery extends View {

    int viewWidth;
    int viewHeight;
    int centerX;
    int centerY;
    /**
     * Starts true, so the fill animates from the first draw until setCharging(false) is called.
     */
    Boolean charging = true;

    Handler handler = new Handler();

    Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    int segmentCount = 4;
    /**
     * Resting level in percent: the charging animation restarts from it, and the fill stays at it
     * when not charging.
     */
    int pinValue = 1;
    int animLevel = 1;
    float scale = 1.0f;

    /**
     * Field initializers run after the super constructor, so getContext already returns the view's
     * context here.
     */
    private Bitmap batteryBitmap = AppUtils.getBitmapFromResource(getContext(), R.drawable.ic_battery);
    private Bitmap modeSelectBitmap = AppUtils.getBitmapFromResource(getContext(), R.drawable.ic_battery_mode_select);
    private Bitmap selectBitmap = AppUtils.getBitmapFromResource(getContext(), R.drawable.ic_battery_select);
    private Bitmap fillBitmap = selectBitmap;

    public Battery(Context context) {
        super(context);
    }

    public Battery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawFrame(Canvas canvas) {
        canvas.drawBitmap(batteryBitmap, centerX - batteryBitmap.getWidth() / 2, 0, null);
        // Cropped width is animLevel percent of the outline width, but at least 1 pixel because
        // createBitmap rejects a width of 0; for example, level 50 on a 200-pixel bitmap gives
        // 100.
        int width = (int) (animLevel * (batteryBitmap.getWidth() / 100f));
        if (width < 1)
            width = 1;
        canvas.drawBitmap(Bitmap.createBitmap(fillBitmap, 0, 0, width, batteryBitmap.getHeight()), centerX - batteryBitmap.getWidth() / 2, 0, null);

        // while charging, the fill grows from the current level to 100 % and starts over
        if (charging) {
            animLevel++;
            if (animLevel > 100) {
                animLevel = pinValue;
                // A cycle pauses 500 ms before it starts over, and frames within a cycle come
                // every 30 ms, so a full pass from 1 to 100 takes about 3 seconds.
                handler.postDelayed(invalidateTask, 500);
            } else {
                handler.postDelayed(invalidateTask, 30);
            }
        } else {
            animLevel = pinValue;
        }
    }

    private void cancelAnimation() {
        // Clears the queued frame so that only the draw requested next posts a follow-up, keeping
        // a single chain of frames.
        handler.removeCallbacks(invalidateTask);
        invalidate();
    }

    public void resetLevel() {
        animLevel = pinValue;
        AppUtils.logMessage("update pin : " + animLevel);
        cancelAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int maxWidth = w - getPaddingLeft() - getPaddingRight();
        int maxHeight = h - getPaddingBottom() - getPaddingTop();
        viewWidth = maxWidth;
        viewHeight = maxHeight;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        int width = (int) (viewWidth * .9);
        batteryBitmap = AppUtils.scaleBitmapToWidth(batteryBitmap, width);
        selectBitmap = AppUtils.scaleBitmapToWidth(selectBitmap, width);
        modeSelectBitmap = AppUtils.scaleBitmapToWidth(modeSelectBitmap, width);
        fillBitmap = selectBitmap;
        scale = width / 100;
        // The first frame after a resize shows 50 %; when not charging, that frame resets the
        // level to pinValue.
        animLevel = 50;
    }

    public void setCharging(Boolean charging) {
        this.charging = charging;
        if (!this.charging)
            animLevel = pinValue;
        cancelAnimation();
    }

    public void setEnableMode(Boolean enabled) {
        if (enabled)
            fillBitmap = modeSelectBitmap;
        else
            fillBitmap = selectBitmap;
        cancelAnimation();
    }

    /**
     * When not charging, the fill moves straight to the new value; while charging, the running
     * cycle keeps its position and only its restart point changes.
     */
    public void setValue(int value) {

        AppUtils.logMessage("set pin : " + value);
        pinValue = value;
        if (!charging)
            animLevel = pinValue;
        cancelAnimation();
    }
}
