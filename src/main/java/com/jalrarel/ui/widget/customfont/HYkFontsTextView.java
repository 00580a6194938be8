/*
 * Applies a typeface built from a font file in the app's assets at construction, so any text set
 * later is drawn in that font. createFromAsset throws if the file is missing from assets.
 */
package com.jalrarel.ui.widget.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 使用assets中海报字体的TextView
 */
public class HYkFontsTextView extends AppCompatTextView {

    public HYkFontsTextView(Context context) {
        this(context, null);
    }

    public HYkFontsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DFPHaiBaoW12.ttf"));
    }
}
