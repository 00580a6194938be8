/*
 * Builds a settings row by inflating a layout with a left icon, a right icon and two titles into
 * this RelativeLayout, then applies the styled attributes from XML to those child views. After
 * construction, setText changes the large title and getmLeftIcon hands out the left icon for
 * further changes.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

public class SettingItemComponent extends RelativeLayout {

    private ImageView mLeftIcon;
    private ImageView mRightIcon;
    private TextView mTvTitleBig;
    private TextView mTvTitleSmall;


    public SettingItemComponent(Context context) {
        super(context);
        init(context, null);
    }

    public SettingItemComponent(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingItemComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs);
    }


    private void init(Context context, AttributeSet attrs){
        // Inflating into this makes the layout's views children of the component, so the lookups
        // below find them inside it.
        View view = inflate(context, R.layout.layout_settings_item,this);
        mLeftIcon = view.findViewById(R.id.icon_left);
        mRightIcon = view.findViewById(R.id.icon_right);
        mTvTitleBig = view.findViewById(R.id.title_big);
        mTvTitleSmall = view.findViewById(R.id.title_small);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemComponent);

        if(array != null){

            int count = array.getIndexCount();

            // Only attributes set in XML are visited, so any attribute left unset keeps whatever
            // the inflated layout defines.
            for(int i = 0; i<count;i++){

                // indices into R.styleable.SettingItemComponent
                int index = array.getIndex(i);


                if(index == 0){
                    // The fallback icon is used only when the attribute is present but yields no
                    // resource id.
                    int resource = array.getResourceId(0, R.mipmap.ein_lf);
                    mLeftIcon.setImageResource(resource);
                }else if(index == 1){
                    int resource = array.getResourceId(1, R.mipmap.ein_lf);
                    mRightIcon.setImageResource(resource);
                }else if(index == 2){
                    String titleBig = array.getString(2);
                    mTvTitleBig.setText(titleBig);
                }else if(index == 5){
                    String titleSmall = array.getString(5);
                    mTvTitleSmall.setText(titleSmall);
                }else if(index == 3){
                    int colorNormal = array.getColor(3, Color.BLACK);
                    mTvTitleBig.setTextColor(colorNormal);
                }else if(index == 6){
                    int colorSmall = array.getColor(6, Color.BLACK);
                    mTvTitleSmall.setTextColor(colorSmall);
                }else if(index == 4){
                    // Sizes are read as whole numbers and passed to TextView.setTextSize, which
                    // treats them as sp, so 15 means 15 sp.
                    int big = array.getInteger(4, 15);
                    mTvTitleBig.setTextSize(big);
                }else if(index == 7){
                    int size = array.getInteger(7, 10);
                    mTvTitleSmall.setTextSize(size);
                }
            }
            array.recycle();
        }

    }

    /**
     * Both setText overloads change only the large title; the small title is set only from XML.
     */
    public void setText(int resId){
        mTvTitleBig.setText(resId);
    }

    public void setText(String text){
        mTvTitleBig.setText(text);
    }


    public ImageView getmLeftIcon(){
        return mLeftIcon;
    }


}
