/*
 * Static helpers for converting display units, building bitmaps from vector resources, formatting
 * durations, logging, and launching email or store intents. Several helpers read the static
 * appContext. getContext fills it lazily from the App instance, and initScreenMetrics replaces it
 * with an activity's application context. Calling initScreenMetrics from an activity also sets the
 * public screen-size fields.
 */
package com.velsaren.sudo.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velsaren.sudo.App;
import com.velsaren.sudo.R;

import java.util.Locale;

/**
 * Cung cấp các phương thức tiện ích được dùng xuyên suốt ứng dụng
 */

public class AppUtils {

    /**
     * Holds a dp value once initScreenMetrics has run; 0 before then.
     */
    public static int screenWidthDp = 0;

    /**
     * initScreenMetrics stores the display size, converted by pxToDp, in these two fields.
     */
    public static int screenWidthPx;
    public static int screenHeightPx;

    public static Activity currentActivity;
    public static Context appContext;

    //Chuyển đổi bất kỳ giá trị điểm ảnh nào sang giá trị DP theo mật độ của thiết bị
    public static int pxToDp(int px) {
        // Divides by the density scale: at 480 dpi the scale is 480 / 160 = 3, so 1080 px gives
        // 360 dp, truncated toward zero.
        Context context = getContext();
        // With no context there is nothing to convert, so the result is 0.
        if (context == null) return 0;

        //DENSITY_DEFAULT == DENSITY_MEDIUM == 160 dpi
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int proportionalSize(int newWidth, int oldHeight, int oldWidth) {
        // Keeps the aspect ratio with integer math: a new width of 200 for an image 600 wide and
        // 300 tall gives 200 * 300 / 600 = 100.
        return (newWidth * oldHeight) / oldWidth;
    }

    /**
     * Falls back to the App instance. initScreenMetrics later replaces this with the activity's
     * application context.
     */
    public static Context getContext() {
        if (appContext == null)
            appContext = App.getInstance();
        return appContext;
    }

    //resource drawable folder
    public static Bitmap getBitmapFromResource(Context context, int id) {
        Resources res = context.getResources();
        // The vector is rendered at its intrinsic size by drawableToBitmap.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(res, id, null);
        return drawableToBitmap(drawable);
    }

    public static Bitmap scaleBitmapToWidth(Bitmap bitmap, int newWidth) {
        // The false flag turns off bilinear filtering; the height comes from proportionalSize.
        return Bitmap.createScaledBitmap(bitmap, newWidth, proportionalSize(newWidth, bitmap.getHeight(), bitmap.getWidth()), false);
    }

    public static Bitmap drawableToBitmap(VectorDrawableCompat drawable) {

        // ARGB_8888 keeps the vector's alpha channel, and the bounds below span the whole canvas
        // so the drawable fills the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        // Leftover seconds are dropped: 3725 s gives 1 hour, a remainder of 125 and 2 minutes, so
        // "01h 02m".
        long remainder = seconds - hours * 3600;
        long mins = remainder / 60;

        // %02d pads to two digits; hours above 99 print in full.
        String hoursStr = String.format(Locale.getDefault(), "%02d", hours);
        String minsStr = String.format(Locale.getDefault(), "%02d", mins);

        String str =hoursStr+"h "+minsStr +"m";

        Log.d("=>","str: "+str);

        return str;
    }


    public static void initScreenMetrics(Activity activity){
        currentActivity = activity;
        // Replaces any context that getContext set earlier.
        appContext = activity.getApplicationContext();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // pxToDp uses the application context assigned just above.
        screenWidthPx = pxToDp(displayMetrics.widthPixels);
        screenHeightPx = pxToDp(displayMetrics.heightPixels);

        // getDimension returns pixels for the current density, so the next line converts the
        // dimension back to dp.
        screenWidthDp = (int) getDimension(R.dimen.screen_width);
        screenWidthDp  = pxToDp(screenWidthDp );

        logMessage("Screen width Dimen: " + screenWidthDp );
    }

    public static void sendFeedbackEmail(Context context) {

        // The address comes from a string resource, and the same string titles the chooser.
        String emailAddress= context.getString(R.string.str_mail_feedback);

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts( "mailto",emailAddress, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.title_feedback)+" "+context.getString(R.string.app_name).toUpperCase());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_mail_feedback)));
    }

    public static String getSimpleClassName(Object o) {
        return o.getClass().getSimpleName();
    }

    public static void logDebug(Object o, String description, String message) {

        String logTag = AppUtils.getSimpleClassName( o);
        if (logTag == "") logTag = "NOT SET";
        Log.d(logTag, "DK ==> " + description + " : " + message);
    }

    public static void logMessage(String string) {
        String logTag = "==>MES";
        if (logTag == "") logTag = "NOT SET";
        Log.d(logTag, string);
    }


    public static float getDimension(int id) {
        // Returns 10 when no context is available; getContext also fills appContext, which the
        // next line reads.
        if(getContext() == null) return 10;
        return appContext.getResources().getDimension(id);
    }

    public static String getLanguageCode() {
        // Any language other than Vietnamese falls back to English.
        return Locale.getDefault().getLanguage().equals("vi") ? "vi" : "en";
    }

    public static void rateApp(Context context) {

        String packageName = context.getApplicationInfo().packageName;

        // Points to the store details page for this app's own package, which ACTION_VIEW hands to
        // any app that can open it.
        String url = "https://play.google.com/store/apps/details?id="+packageName;

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse(url));
        context.startActivity(i);

    }
}
