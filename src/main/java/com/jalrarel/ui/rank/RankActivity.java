/*
 * Shows a step ranking fetched from the server. The top three entries fill three podium slots with
 * nickname, step count and avatar, and a list longer than three replaces the rows of the recycler
 * adapter. initData sets up the toolbar and an adapter over mRankList, uploads today's local step
 * totals, then requests the ranking. A loading dialog appears when the request is subscribed and
 * is hidden on completion or on error. Tapping the finish view opens ShareStepsActivity.
 */
package com.jalrarel.ui.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.api.model.geendao.sever.reponse.QueryStepsRankResponse;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.RankListStepsAdapter;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HttpErrorTips;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Step-ranking screen. The first three entries of the server list fill the podium views, and
 * the recycler list shows the user's row, then the entries from index 3 onward.
 */
public class RankActivity extends NewBaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_two_times)
    CircleImageView mImgSecTimes;
    @BindView(R.id.img_one_times)
    CircleImageView mImgOneTimes;
    @BindView(R.id.img_three_times)
    CircleImageView mImgThreeTimes;
    @BindView(R.id.tv_nickname_two)
    TextView mTvNicknameTwo;
    @BindView(R.id.tv_rank_num_two)
    TextView mTvRankNumTwo;
    @BindView(R.id.tv_nickname_one)
    TextView mTvNicknameOne;
    @BindView(R.id.tv_rank_num_one)
    TextView mTvRankNumOne;
    @BindView(R.id.tv_nickname_three)
    TextView mTvNicknameThree;
    @BindView(R.id.tv_rank_num_three)
    TextView mTvRankNumThree;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar_title)
    RxRunTextView mToolbarTitle;


    private RankListStepsAdapter mAdapter;
    /**
     * Handed to the adapter when it is created; the response handler later edits the adapter's
     * list through getInfos rather than this field.
     */
    List<QueryStepsRankResponse> mRankList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_steps_rank_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.step_rank);
        mImgBack.setImageResource(R.mipmap.rkg_back);
        mToolbarTitle.setTextColor(Color.WHITE);
        mAdapter = new RankListStepsAdapter(mRankList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // The upload call comes before the ranking request, so the upload request is issued first.
        updateRealSteps();
        queryStepsRank();
    }

    private void updateRealSteps() {
        // When there is no step record for today, no upload is made.
        StepModel todayMMSteps = DBHelper.getTodayMMSteps();
        if (todayMMSteps != null) {
            HttpHelper.getInstance().uploadRealSteps(todayMMSteps.getTotalSteps(), todayMMSteps.getTotalCal(), todayMMSteps.getTotalDistance());
        }
    }

    @Override
    public void initListener() {
        mTvFinish.setOnClickListener(view -> ActivityUtils.startActivity(ShareStepsActivity.class));
    }


    public void queryStepsRank() {
        HttpHelper.getInstance().queryStepsRank(new Observer<BaseResponse<List<QueryStepsRankResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The dialog appears as soon as the request is subscribed; onComplete or onError
                // hides it again.
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<List<QueryStepsRankResponse>> response) {
                // A failed response shows the server error and leaves the podium and the list as
                // they were.
                if (response.isSuccess()) {
                    List<QueryStepsRankResponse> rankList = response.getData();
                    Log.i(TAG, "rankSize:" + (rankList == null ? 0 : rankList.size()));
                    // A null or empty list returns before any view changes, so the podium keeps
                    // whatever it showed before.
                    if (rankList == null || rankList.size() <= 0 || mAdapter == null) return;
                    QueryStepsRankResponse rankResponseOne = rankList.get(0);
                    // Each podium slot falls back to empty text and an empty avatar path when its
                    // entry is null or absent. For example, a two-entry list fills slots one and
                    // two and blanks slot three.
                    mTvNicknameOne.setText(rankResponseOne == null ? "" : rankResponseOne.getNickname());
                    // Concatenating with "" turns the step count into text, so setText receives a
                    // CharSequence and not an int that would be read as a resource id.
                    mTvRankNumOne.setText(rankResponseOne == null ? "" : rankResponseOne.getStep() + "");
                    GlideUitls.loadLocal(mContext, rankResponseOne == null ? "" : rankResponseOne.getAvator(), mImgOneTimes);
                    QueryStepsRankResponse rankResponseTwo = null;
                    if (rankList.size() > 1) {
                        rankResponseTwo = rankList.get(1);
                    }
                    mTvNicknameTwo.setText(rankResponseTwo == null ? "" : rankResponseTwo.getNickname());
                    mTvRankNumTwo.setText(rankResponseTwo == null ? "" : rankResponseTwo.getStep() + "");
                    GlideUitls.loadLocal(mContext, rankResponseTwo == null ? "" : rankResponseTwo.getAvator(), mImgSecTimes);
                    QueryStepsRankResponse rankResponseThree = null;
                    if (rankList.size() > 2) {
                        rankResponseThree = rankList.get(2);
                    }
                    mTvNicknameThree.setText(rankResponseThree == null ? "" : rankResponseThree.getNickname());
                    mTvRankNumThree.setText(rankResponseThree == null ? "" : rankResponseThree.getStep() + "");
                    GlideUitls.loadLocal(mContext, rankResponseThree == null ? "" : rankResponseThree.getAvator(), mImgThreeTimes);

                    // Example: 10 entries give the user's row and indices 3 to 9 (8 rows). With
                    // three or fewer entries the list is not touched and keeps its old rows.
                    if (rankList.size() > 3) {
                        // The full server list, top three included, goes to the adapter. Clearing
                        // first keeps a repeated query from appending duplicate rows.
                        mAdapter.getInfos().clear();
                        mAdapter.getInfos().addAll(rankList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.i(TAG, "获取排行失败:" + response.getError());
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is hidden here as well because RxJava never calls onComplete after
                // onError.
                Log.i(TAG, "获取排行失败:" + e.toString());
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
