/*
 * Dots are fixed at 4 dp radius, 16 dp apart, in two fixed colours, and attrs reach only View,
 * unlike the library, whose XML attributes and setters change these.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the page indicator library (not served here): one dot per page of the ViewPager
 * given to setViewPager, the current page's dot in another colour, following page changes.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius = (int) (4 * getResources().getDisplayMetrics().density);
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        setSelection(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        requestLayout();
    }

    private void setSelection(int position) {
        selection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(count * radius * 4, widthMeasureSpec),
                resolveSize(radius * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int start = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int page = 0; page < count; page++) {
            paint.setColor(page == selection ? Color.rgb(33, 150, 243) : Color.rgb(189, 189, 189));
            canvas.drawCircle(start + page * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
