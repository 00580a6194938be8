/*
 * Shows one clock-dial choice by setting the image from the model's drawable resource id on each
 * bind; the stored context is not read anywhere in this class.
 */
package com.jalrarel.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalrarel.legend.bt.R;
import com.jalrarel.model.ClockDialModel;
import com.jalrarel.ui.adapter.base.BaseHolder;

public class ClockDialItemHolder extends BaseHolder<ClockDialModel> {
    @BindView(R.id.img_show)
    ImageView mImgShow ;
    Context mContext ;

    public ClockDialItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setData(ClockDialModel data, int position) {
        mImgShow.setImageResource(data.getResId());
    }
}
