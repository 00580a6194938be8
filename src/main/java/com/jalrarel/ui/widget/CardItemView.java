/*
 * Builds a horizontal, vertically centred row by inflating a layout with a label, a left icon and
 * a check box, then applying the view's XML attributes to those children. Setting the icon
 * attribute shows the icon and hides the check box, and setting the checked-state attribute does
 * the reverse. Callers can later change the label text or icon image, or get and replace the
 * stored check box reference.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.cbx.SmoothCheckBox;

public class CardItemView extends LinearLayout {

    private TextView mTvLabel;
    private ImageView mIcon;
    private SmoothCheckBox mCheckBox;

    /**
     * This constructor inflates the layout without any styled attributes.
     */
    public CardItemView(Context context) {
        super(context);
        // Passing null skips all styled-attribute handling, so the children keep the layout's
        // defaults.
        init(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Because this view is the root, the children are attached to it and the returned view is
        // this row, so the lookups below search the inflated children.
        View view = inflate(context, R.layout.layout_cardview_item, this);

        mTvLabel = view.findViewById(R.id.label);
        mIcon = view.findViewById(R.id.icon_left);
        mCheckBox = view.findViewById(R.id.cbx);

        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardItemView);
            if (ta != null){
                int count = ta.getIndexCount();
                // Only attributes actually set in XML are visited, so unset ones leave the layout
                // defaults untouched.
                for (int i = 0; i < count; i++) {
                    int index = ta.getIndex(i);
                    // Indices into R.styleable.CardItemView
                    switch (index) {
                        case 3: // text color
                            mTvLabel.setTextColor(ta.getColor(index, Color.BLACK));
                            break;

                        case 2: // text
                            mTvLabel.setText(ta.getString(index));
                            break;

                        case 4: // text size
                            // The single-argument setTextSize treats the value as scaled pixels;
                            // 15 is used when no float can be read.
                            mTvLabel.setTextSize(ta.getFloat(index, 15));
                            break;

                        case 1: // icon drawable
                            // If both the icon and checked attributes are present, whichever is
                            // visited last decides which child stays visible.
                            mIcon.setVisibility(VISIBLE);
                            mCheckBox.setVisibility(GONE);
                            mIcon.setImageDrawable(ta.getDrawable(index));
                            break;

                        case 0: // checked state
                            mIcon.setVisibility(GONE);
                            mCheckBox.setVisibility(VISIBLE);
                            mCheckBox.setChecked(ta.getBoolean(index, false));
                            break;

                        default:
                            break;
                    }
                }
                // The array is recycled only after the loop, since its values must not be read
                // afterwards.
                ta.recycle();
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public void setTvLabel(String text){
        mTvLabel.setText(text);
    }

    public void setIcon(int id){
        mIcon.setImageResource(id);
    }

    public SmoothCheckBox getCheckBox(){
        return mCheckBox;
    }

    /**
     * Only the field changes; the inflated check box stays in the layout, while getCheckBox
     * returns the new one.
     */
    public void setCheckBox(SmoothCheckBox checkBox){
        mCheckBox = checkBox;
    }
}
