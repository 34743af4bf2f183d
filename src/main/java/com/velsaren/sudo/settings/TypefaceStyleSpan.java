/*
 * A text span that draws and measures with a given Typeface object instead of a font family looked
 * up by name. Drawing and measuring share one helper so they apply the same style.
 */
package com.velsaren.sudo.settings;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class TypefaceStyleSpan extends TypefaceSpan {

    private final Typeface typeface;

    public TypefaceStyleSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int fake;
        Typeface oldTypeface = paint.getTypeface();
        // styles requested by the old typeface that the new one lacks are faked
        fake = (oldTypeface == null ? 0 : oldTypeface.getStyle()) &
                ~tf.getStyle();
        // Example: an old bold-italic paint (style 3) and a new regular typeface (0) give fake =
        // 3, so both fake bold and a -0.25 skew apply; a new bold typeface would leave only italic
        // to fake.
        if ((fake & Typeface.BOLD) != 0)
            paint.setFakeBoldText(true);
        if ((fake & Typeface.ITALIC) != 0)
            paint.setTextSkewX(-0.25F);
        paint.setTypeface(tf);
    }
}
