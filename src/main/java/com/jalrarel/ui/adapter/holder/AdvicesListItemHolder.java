/*
 * Binds one feedback entry into a list row: its creation day as "yyyy-MM-dd", a status label and
 * its text. A status of 2 maps to the "already dealt with" string. Every other value, including
 * unknown codes, shows the waiting string.
 */
package com.jalrarel.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdvicesListItemHolder extends BaseHolder<AdviceResponse> {
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    Context mContext = null ;
    public AdvicesListItemHolder(View itemView) {
        super(itemView);
        // Kept only to resolve the two status strings in setData.
        mContext = itemView.getContext();
    }

    @Override
    public void setData(AdviceResponse data, int position) {
        // 时间
        Date createdAt = data.getCreatedAt();
        // The English locale keeps the output as ASCII digits; the time of day is not shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        mTvDate.setText(TimeUtils.date2String(createdAt,format));

        // 反馈状态
        mTvStatus.setText(data.getStatus() == 2 ? mContext.getString(R.string.already_deal_with) : mContext.getString(R.string.wai_deal));

        // 反馈的内容
        mTvContent.setText(data.getContent());

    }
}
