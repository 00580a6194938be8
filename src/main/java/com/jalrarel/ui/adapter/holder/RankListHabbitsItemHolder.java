/*
 * Ranking row for habits. Positions 0 to 2 show medal images instead of a number, and later
 * positions show the number. Each row shows the nickname, total days kept and avatar. When the
 * row's user id matches the logged-in user id, the adapter's search listener receives the model
 * and position. This happens on every bind of that row, including rebinds while scrolling.
 */
package com.jalrarel.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrarel.api.model.geendao.HabbitRankModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.RankListHabbitsAdapter;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.utils.GlideUitls;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankListHabbitsItemHolder extends BaseHolder<HabbitRankModel> {

    @BindView(R.id.img_medal)
    ImageView mImgMedal;
    @BindView(R.id.tv_rank_num)
    TextView mTvRankNum;
    @BindView(R.id.img_avator)
    CircleImageView mImgAvator;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_steps_num)
    TextView mTvStepsNum;

    Context mContext = null ;
    /**
     * Read on each bind to fetch the current search listener, so the listener can be set or
     * changed after the holder is created.
     */
    private RankListHabbitsAdapter mAdapter;

    public RankListHabbitsItemHolder(RankListHabbitsAdapter adapter,View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        this. mAdapter = adapter ;
    }

    @Override
    public void setData(HabbitRankModel data, int position) {
        // 设置排名
        if (position == 0) {
            mImgMedal.setImageResource(R.mipmap.rkg_tfn);
            mImgMedal.setVisibility(View.VISIBLE);
            mTvRankNum.setVisibility(View.GONE);
        } else if (position == 1) {
            mImgMedal.setImageResource(R.mipmap.rkg_second);
            mImgMedal.setVisibility(View.VISIBLE);
            mTvRankNum.setVisibility(View.GONE);
        } else if (position == 2) {
            mImgMedal.setImageResource(R.mipmap.rkg_three);
            mTvRankNum.setVisibility(View.GONE);
            mImgMedal.setVisibility(View.VISIBLE);
        } else {
            mImgMedal.setVisibility(View.GONE);
            mTvRankNum.setVisibility(View.VISIBLE);
        }
        // Set even when hidden, so the number is correct if this view is reused for a later
        // position; position 4 shows "5".
        mTvRankNum.setText(String.valueOf(position + 1));

        // 设置昵称
        mTvNickname.setText(data.getNickname());


        // 坚持的总天数
        mTvStepsNum.setText(String.valueOf(data.getTotalDays()));

        // 设置头像
        GlideUitls.loadLocal(mContext,data.getAvator(),mImgAvator);


        // 当前用户搜索到列表中的 ，设置中
        if (data.getUserId() == DBHelper.getUserId()){
            RankListHabbitsAdapter.SearchCurrentUserListener currentUserListener = mAdapter.getSearchCurrentUserListener();
            if (currentUserListener != null)
                currentUserListener.searched(data,position);
        }
    }
}
