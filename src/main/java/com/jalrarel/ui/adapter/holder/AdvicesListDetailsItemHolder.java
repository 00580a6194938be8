/*
 * Binds one reply of a feedback thread into a list row. It shows the reply text and its reply day
 * as "yyyy-MM-dd". When the reply carries image URLs, it also shows a link that opens them in a
 * full-screen previewer. Each bind of a reply with images refills the shared mReplyImageInfos
 * list, and the click listener reads that list only when tapped, so a tap previews whichever reply
 * was bound to this row last.
 */
package com.jalrarel.ui.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.model.geendao.ReplyImageInfo;
import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.previewlibrary.GPreviewBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdvicesListDetailsItemHolder extends BaseHolder<AdviceResponse.ReplyListBean> {

    @BindView(R.id.tv_customer_reply_content)
    TextView mTvCustomerReplyContent;
    @BindView(R.id.tv_customer_scan_pic)
    TextView mTvCustomerScanPic;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    /**
     * Reused across binds and read by the click lambda at tap time, so it must hold only the
     * current reply's images when the link is visible.
     */
    List<ReplyImageInfo> mReplyImageInfos = new ArrayList<>();


    Context mContext = null ;
    public AdvicesListDetailsItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setData(AdviceResponse.ReplyListBean data, int position) {
        // 设置客服内容
        mTvCustomerReplyContent.setText(data.getContent());

        // 设置时间
        Date replyAt = data.getReplyAt();
        // The time of day is dropped, so two replies on the same day show identical text. The
        // English locale keeps the digits and separators fixed whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        mTvDate.setText(TimeUtils.date2String(replyAt,simpleDateFormat));

        List<String> images = data.getImages();

        // 处理回复中的图片
        if (images != null && images.size() > 0){
            mTvCustomerScanPic.setVisibility(View.VISIBLE);
            // Cleared first because holders are recycled; without it, images from an earlier reply
            // bound to this row would pile up in the preview.
            mReplyImageInfos.clear();
            for (String img : images){
                mReplyImageInfos.add(new ReplyImageInfo(img));
            }

            // Replaced on every bind that has images, so only one listener is ever attached to the
            // link.
            mTvCustomerScanPic.setOnClickListener(v->{
                if (mReplyImageInfos.size() > 0){
                    // The preview always opens at the first image, with a dot indicator, and with
                    // drag and single-fling turned off.
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(mReplyImageInfos)
                            .setCurrentIndex(0)
                            .setSingleFling(false)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }

            });
        }else{
            // With null or empty images the link is hidden; any listener and list left from an
            // earlier bind stay behind but cannot be reached while the view is gone.
            mTvCustomerScanPic.setVisibility(View.GONE);
        }




    }
}
