/*
 * Draws a StrokeTextView with white text and a 6-pixel red border into a bitmap using native
 * graphics. It then checks that both red outline pixels and white fill pixels appear. It also
 * checks that after drawing, the view's paint is back to fill style with zero stroke width and
 * white text color. The view is placed in a bare Activity, not the app's launcher.
 */
package com.belrovia.zhuangyuan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrovia.zhuangyuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeTextViewTest {

    @Test
    public void textIsOutlinedThenFilledAndThePaintRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // borderColor and borderWidth are the app's own attributes; textColor is the framework's.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "#FFFFFF")
                .addAttribute(R.attr.borderColor, "#FF0000")
                .addAttribute(R.attr.borderWidth, "6px")
                .build();
        StrokeTextView view = new StrokeTextView(activity, attrs);
        view.setText("W");
        view.setTextSize(40);
        // Measuring unspecified and laying out at the measured size gives the view its natural
        // size, which the bitmap then matches.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int red = 0;
        int white = 0;
        // Only exact colors are counted, so blended edge pixels are ignored; a single pure pixel
        // of each color is enough to pass.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.RED) red++;
                if (bitmap.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue("outline drawn", red > 0);
        assertTrue("fill drawn over it", white > 0);
        // After draw the paint must be back to fill with no stroke width, or later text drawing
        // would stay outlined.
        assertEquals(Paint.Style.FILL, view.getPaint().getStyle());
        assertEquals(0f, view.getPaint().getStrokeWidth(), 0f);
        assertEquals(Color.WHITE, view.getCurrentTextColor());
    }
}
