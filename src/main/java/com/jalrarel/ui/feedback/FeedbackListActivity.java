/*
 * Lists the user's earlier feedback items and opens either their details or the form for new
 * feedback. initData loads the list over HTTP; tapping an item passes it to
 * FeedbackDetailsActivity under "data", and both the finish text and the enterAdvice view open
 * FeedbackActivity for a result. When that screen returns result code 17, set after a successful
 * send, the list is loaded again.
 */
package com.jalrarel.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.AdvicesAdapter;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends NewBaseActivity {
    @BindView(R.id.advice_list)
    RecyclerView mAdviceList;
    @BindView(R.id.no_alarm_tip_box)
    LinearLayout mNoAlarmTipBox;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    AdvicesAdapter mAdapter;
    private Disposable mDisposable;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.feedback_feedback);
        mTvFinish.setText(R.string.finish);

        mAdapter = new AdvicesAdapter(new ArrayList<>());
        mAdviceList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdviceList.setAdapter(mAdapter);

        httpLoadData();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((view, position, item, id) -> {
            // Only AdviceResponse items open details; the details screen reads the item back with
            // getSerializableExtra under the same key.
            if (item instanceof AdviceResponse) {
                Intent intent = new Intent(mContext, FeedbackDetailsActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }
        });

        mTvFinish.setOnClickListener(view -> enterFeedbackActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @OnClick(R.id.enterAdvice)
    public void onViewClicked() {
        enterFeedbackActivity();
    }

    private void enterFeedbackActivity() {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        // Request code 0x0010, which is 16, is matched again in onActivityResult.
        startActivityForResult(intent, 0x0010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0x0010) {
            // FeedbackActivity sets 17 after a successful send; any other result, such as backing
            // out, leaves the list unchanged.
            if (resultCode == 17) {
                httpLoadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Hands DialogHelper the subscription stored in onSubscribe when the screen goes away.
        DialogHelper.hideDialog(mDisposable);
        super.onDestroy();
    }

    private void httpLoadData() {
        HttpHelper.getInstance()
                .getAdviceList(new Observer<BaseResponse<List<AdviceResponse>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each load overwrites this, so only the most recent request reaches
                        // onDestroy.
                        mDisposable = d;
                        DialogHelper.showDialog(mContext, R.string.loadding_data);
                    }

                    @Override
                    public void onNext(BaseResponse<List<AdviceResponse>> value) {
                        // The empty-list tip is shown first and hidden only for a successful,
                        // non-empty result, whose items then replace the adapter's old ones.
                        mNoAlarmTipBox.setVisibility(View.VISIBLE);
                        if (value.isSuccess()) {
                            if (value.getData().size() > 0) {
                                mNoAlarmTipBox.setVisibility(View.GONE);
                                mAdapter.getInfos().clear();
                                mAdapter.getInfos().addAll(value.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            HttpErrorTips.showHttpError(value.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        ToastUtils.showShort(R.string.network_error);
                        // The dialog is closed here as well, since an Rx observer gets onComplete
                        // only when no error occurs.
                        DialogHelper.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        DialogHelper.hideDialog();
                    }
                });
    }
}
