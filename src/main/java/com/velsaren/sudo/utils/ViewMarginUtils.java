package com.velsaren.sudo.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the margins of a view whose layout params support them; other views are left as they are.
 */
public class ViewMarginUtils {

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
