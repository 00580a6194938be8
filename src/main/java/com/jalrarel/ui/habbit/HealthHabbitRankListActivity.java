/*
 * Shows the ranking for one habit, whose id comes from the launching intent's "habbitId" extra.
 * The header is first filled from local data: the user's nickname and avatar and the habit's total
 * days. The ranking list is fetched from the server into the adapter. When the adapter reports the
 * current user's entry through its search listener, the header switches to that entry's nickname,
 * avatar and a 1-based rank.
 */
package com.jalrarel.ui.habbit;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.HabbitRankModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.RankListHabbitsAdapter;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HttpErrorTips;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HealthHabbitRankListActivity extends NewBaseActivity{

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cur_avator)
    CircleImageView mImgCurAvator;
    @BindView(R.id.tv_cur_nickname)
    TextView mTvCurNickname;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.tv_cur_ranknum_text)
    TextView mTvCurRanknumText;
    @BindView(R.id.tv_cur_rank_num)
    TextView mTvCurRankNum;
    @BindView(R.id.rankList)
    RecyclerView mRankList;
    /**
     * Created in initData; initListener registers a listener on it, so it relies on initData
     * having run first.
     */
    RankListHabbitsAdapter mAdapter;
    /**
     * Defaults to -1 when the extra is missing; the same id drives both the server request and the
     * local lookup.
     */
    private long mHabbitId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_rank_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.rank);
        mToolbarTitle.setTextColor(Color.WHITE);
        mImgBack.setImageResource(R.mipmap.rkg_back);

        mHabbitId = getIntent().getLongExtra("habbitId", -1);
        mRankList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RankListHabbitsAdapter(new ArrayList<>());
        mRankList.setAdapter(mAdapter);

        httpLoadHabbitsRank();

        // The habit's total days are read without a null check, so a habit with this id must exist
        // in local storage.
        UserHabbitModel habbit = DBHelper.getHabbitByHabbitId(mHabbitId);
        mTvCurNickname.setText(DBHelper.getUserInfo().getNickname());
        mTvCurRanknumText.setText(UIHelper.getString(R.string._n_keeped_habbits, habbit.getTotalDays()));
        GlideUitls.loadLocal(mContext, DBHelper.getUserInfo().getAvatar(), mImgCurAvator);
    }

    @Override
    public void initListener() {
        mAdapter.setSearchCurrentUserListener((model, index) -> {
            mTvCurNickname.setText(model.getNickname());
            // The adapter's index is 0-based, so an entry at index 0 is shown as rank 1 after the
            // current_rank text.
            mTvCurRankNum.setText(String.format(getString(R.string.current_rank)+":%1$d", index+1));
            GlideUitls.loadLocal(mContext, model.getAvator(), mImgCurAvator);
        });
    }

    private void httpLoadHabbitsRank() {
        HttpHelper.getInstance().getHabbitRank(mHabbitId, new Observer<BaseResponse<List<HabbitRankModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<List<HabbitRankModel>> response) {

                // On success the old entries are cleared before the new ones are added, so
                // rankings never pile up across loads.
                if (response.isSuccess()){
                    mAdapter.getInfos().clear();
                    List<HabbitRankModel> data = response.getData();
                    if (data != null){
                        mAdapter.getInfos().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    HttpErrorTips.showHttpError(response.getError());
                    Log.e(TAG, response.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only one of onError and onComplete ends the stream, so both hide the loading
                // dialog.
                Log.i(TAG, e.toString());
                ToastUtils.showShort(R.string.network_error);
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }
}
