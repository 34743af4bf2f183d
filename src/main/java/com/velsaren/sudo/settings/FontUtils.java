/*
 * Loads a Typeface from the fonts folder of the app's assets, given one of the file names below;
 * both methods build the same path and behave the same.
 */
package com.velsaren.sudo.settings;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
  public static String FONT_REGULAR = "Roboto-Regular.ttf";
  public static String FONT_MEDIUM = "Roboto-Medium.ttf";
  public static String FONT_BOLD = "Roboto-Bold.ttf";
  public static String FONT_BOLD_ITALIC = "Roboto-BoldItalic.ttf";
  public static String FONT_LIGHT = "Roboto-Light.ttf";

  public static Typeface getTypeface(Context context, String type) {
    return Typeface.createFromAsset(context.getAssets(), "fonts/" + type);
  }

  public static Typeface getTypefaceFromAsset(Context context, String type) {
    return Typeface.createFromAsset(context.getAssets(), "fonts/" + type);
  }
}
