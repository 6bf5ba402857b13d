/*
 * Draws text with a coloured outline by painting the same text more than once in onDraw through
 * one shared Paint. The constructor chain calls init, which reads border width, border colour and
 * shadow offsets from XML attributes and saves the text colours set at inflation. Each draw first
 * paints the normal text. It then switches the paint to a bold stroke in the border colour and
 * draws again. Last, it restores fill style and the saved colours and draws a third time, so the
 * plain glyphs sit on top of the outline.
 */
package com.belrovia.zhuangyuan.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrovia.zhuangyuan.R;

public class StrokeTextView extends AppCompatTextView { // note that AppCompatTextView is the subclass of TextView
    private final Paint mTextPaint;

    private float borderWidth;
    private int borderColor;

    private float shadowX;
    private float shadowY;

    private ColorStateList textColor;//记录原始字体颜色

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getPaint returns the paint TextView draws with, so every change made to mTextPaint
        // alters what super.onDraw renders.
        mTextPaint = getPaint();
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Defaults are a 5 pixel border, zero shadow offsets and a transparent border colour, so
        // without attributes the outline pass draws nothing visible.
        borderWidth = typedArray.getDimension(R.styleable.StrokeTextView_borderWidth, 5);
        shadowX = typedArray.getDimension(R.styleable.StrokeTextView_borderShadowX, 0);
        shadowY = typedArray.getDimension(R.styleable.StrokeTextView_borderShadowY, 0);
        borderColor = typedArray.getColor(R.styleable.StrokeTextView_borderColor, Color.TRANSPARENT);
        typedArray.recycle();
        // Read after super has applied any XML textColor, so it captures the inflated colours that
        // the final pass restores.
        textColor = getTextColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setTextColor(borderColor);
        mTextPaint.setStrokeWidth(borderWidth);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setShadowLayer(1, 0, 0, Color.TRANSPARENT);
        // Outline pass: the stroke is centred on each glyph edge, so about half of borderWidth
        // spreads outside the letters.
        super.onDraw(canvas);

        setTextColor(textColor);
        mTextPaint.setStrokeWidth(0);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setFakeBoldText(false);
        mTextPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        // Final fill pass covers the inner half of the stroke, leaving only the outer ring
        // visible.
        super.onDraw(canvas);
    }
}
