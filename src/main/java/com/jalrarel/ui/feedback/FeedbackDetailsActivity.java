/*
 * Shows one feedback item passed in the intent extra "data": its date, whether it has been
 * handled, its text, its replies in a list, and a link that previews its attached images. initData
 * gathers the non-empty image URLs into mReplyImageInfos, and initListener must run after it: it
 * hides the link when none were found and otherwise opens a dot-indicator preview starting at the
 * first image.
 */
package com.jalrarel.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.model.geendao.ReplyImageInfo;
import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.AdvicesReplyAdapter;
import com.jalrarel.utils.TestImageLoader;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedbackDetailsActivity extends NewBaseActivity {
    @BindView(R.id.tv_my_advice)
    TextView mTvMyAdvice;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_my_content)
    TextView mTvMyContent;
    @BindView(R.id.tv_my_scan_pic)
    TextView mTvMyScanPic;
    @BindView(R.id.replys)
    RecyclerView mReplys;
    AdvicesReplyAdapter mAdapter;
    List<ReplyImageInfo> mReplyImageInfos = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.feedback_feedback));

        // The preview library loads its images through this loader, so it is set before any
        // preview can open.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        // The item arrives serialized from FeedbackListActivity; if it is absent, no view is
        // filled and, with no images collected, the preview link gets hidden.
        AdviceResponse advice = (AdviceResponse) getIntent().getSerializableExtra("data");

        if (advice != null) {
            mTvDate.setText(TimeUtils.date2String(advice.getCreatedAt(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
            // Status 2 shows the handled text; any other value shows the waiting text.
            mTvStatus.setText((advice.getStatus() == 2 ? mContext.getString(R.string.already_deal_with) : mContext.getString(R.string.wai_deal)));
            mTvMyContent.setText(advice.getContent());

            mAdapter = new AdvicesReplyAdapter(new ArrayList<>());
            mReplys.setLayoutManager(new LinearLayoutManager(mContext));
            mReplys.setAdapter(mAdapter);

            // Only non-empty image fields become preview entries, kept in the order image1 to
            // image3.
            if (!StringUtils.isEmpty(advice.getImage1())) {
                mReplyImageInfos.add(new ReplyImageInfo(advice.getImage1()));
            }
            if (!StringUtils.isEmpty(advice.getImage2())) {
                mReplyImageInfos.add(new ReplyImageInfo(advice.getImage2()));
            }
            if (!StringUtils.isEmpty(advice.getImage3())) {
                mReplyImageInfos.add(new ReplyImageInfo(advice.getImage3()));
            }

            List<AdviceResponse.ReplyListBean> replyList = advice.getReplyList();
            // Replies replace the adapter's initially empty list only when there is at least one.
            if (replyList != null && replyList.size() > 0) {
                mAdapter.getInfos().clear();
                mAdapter.getInfos().addAll(replyList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initListener() {
        if (mReplyImageInfos.size() <= 0) {
            mTvMyScanPic.setVisibility(View.GONE);
            return;
        }

        mTvMyScanPic.setOnClickListener(view -> {
            GPreviewBuilder.from(this)
                    .setData(mReplyImageInfos)
                    .setCurrentIndex(0)// 设置选择的index
                    .setSingleFling(false)// 是否在黑屏区域点击返回
                    .setDrag(false)// 是否禁止下拉外隐
                    .setType(GPreviewBuilder.IndicatorType.Dot)// 设置指示器样式
                    .start();

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }
}
