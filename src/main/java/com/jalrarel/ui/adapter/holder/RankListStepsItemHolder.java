/*
 * Step ranking row. Position 0 is a special row for the current user: a rank found by scanning
 * mInfos, the nickname and avatar from locally stored user info, today's steps from the database,
 * and a tinted background. Every other position shows its own entry with rank position + 3,
 * nickname, steps, avatar and a white background. The user info is read once when the holder is
 * created, so later changes to it do not show in existing holders.
 */
package com.jalrarel.ui.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.api.model.geendao.sever.reponse.QueryStepsRankResponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.utils.GlideUitls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankListStepsItemHolder extends BaseHolder<QueryStepsRankResponse> {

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
    @BindView(R.id.ll_rank_container)
    LinearLayout mLlRankContainer;
    Context mContext = null ;
    /**
     * Read once per holder; setData uses it only for position 0.
     */
    private QueryDataReponse mUserInfo;
    /**
     * The list passed in by the caller, scanned to find the current user's rank.
     */
    private List<QueryStepsRankResponse> mInfos;

    public RankListStepsItemHolder(View itemView,List<QueryStepsRankResponse> infos) {
        super(itemView);
        mContext = itemView.getContext();

        mUserInfo = DBHelper.getUserInfo();

        mInfos = infos ;


    }

    @Override
    public void setData(QueryStepsRankResponse data, int position) {
        // 如果是第一个的话，就要变颜色，显示当前用户的步数信息和排名
        if (position == 0 ){
            // Shows 0 when the current user is not in mInfos.
            mTvRankNum.setText(""+getCurUserRank());
            mTvNickname.setText(mUserInfo.getNickname());
            mTvStepsNum.setText(""+DBHelper.getTodaySteps());

            // 头像
            GlideUitls.loadLocal(mContext,mUserInfo.getAvatar(),mImgAvator);
            // 染色
            mLlRankContainer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rank_cur_step));

        }else{

            // A fixed offset: position 1 shows 4 and position 2 shows 5.
            mTvRankNum.setText(String.valueOf(position+3));
            mTvNickname.setText(data.getNickname());
            mTvStepsNum.setText(String.valueOf(data.getStep()));
            mLlRankContainer.setBackgroundColor(Color.WHITE);
            // 头像
            GlideUitls.loadLocal(mContext,data.getAvator(),mImgAvator);
        }

    }

    /**
     * Returns the 1-based index of the first entry whose user id matches. For example, a match as
     * the third entry gives 3, while an empty list or no match gives 0.
     */
    private int getCurUserRank() {
        int rank  = 0 ;
        for(QueryStepsRankResponse response : mInfos){
            rank ++ ;
            if (response.getUserId() == DBHelper.getUserId()){
                return rank;
            }
        }
        return 0;
    }
}
