/*
 * Row for a habit the user already has. setData highlights the row and its status button when the
 * last sign-in was today. It shows the habit name (a built-in resource if one exists, otherwise
 * the server name), the total days kept, and an icon loaded from the asset folder by habit id.
 * Tapping the status button sends a sign-in request. On success it copies the last sign-in,
 * continuous days and total days into the bound model and rebinds that row. A failed response
 * shows an error tip, and a network error shows a toast.
 */
package com.jalrarel.ui.adapter.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.api.model.geendao.UserHabbitSignModel;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.HabbitListAdapter;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HabbitNameConverter;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HabbitListItemHolder extends BaseHolder<UserHabbitModel> {
    @BindView(R.id.img_status)
    ImageButton mImgStatus;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_details)
    TextView mTvDetails;
    @BindView(R.id.rl_habbit_list)
    RelativeLayout mRlHabbitList;
    @BindView(R.id.img_arrow)
    ImageView mImageView;

    /**
     * Used after a sign-in succeeds to find the model's row and refresh it.
     */
    HabbitListAdapter mAdapter = null;

    private final String mAssertPath = "file:///android_asset/habbit/" ;

    public HabbitListItemHolder(View itemView, HabbitListAdapter mAdapter) {
        super(itemView);
        this.mAdapter = mAdapter;


    }

    @Override
    public void setData(UserHabbitModel data, int position) {
        // 是否签到了
        if (data.getLastSign() != null && TimeUtils.isToday(data.getLastSign())) {
            mRlHabbitList.setSelected(true);
            mImgStatus.setSelected(true);
        } else {
            mRlHabbitList.setSelected(false);
            mImgStatus.setSelected(false);
        }

        // 从habbitId到habbitName转化  < id 到 name 之间的转化 >
        int habbitNameId = HabbitNameConverter.getHabbitNameByHabbitId(data.getHabbitId());
        // -1 means no built-in name exists for this id.
        if (habbitNameId != -1)
            mTvNickname.setText(habbitNameId);  // 预埋的
        else // 后台上传的
            mTvNickname.setText(data.getHabbitName());

        // 设置签到多长时间了
        mTvDetails.setText(UIHelper.getString(R.string.habbit_keep_n_days, data.getTotalDays()));

        // 获取本地图标
        GlideUitls.loadImgFromSever(mAssertPath + data.getHabbitId() + ".png",mImageView);

        /**
         * 点击时向sever签到，成功后更新界面
         */
        mImgStatus.setOnClickListener(v -> {
            HttpHelper.getInstance().signUserHabbit(data.getHabbitId(), new Observer<BaseResponse<UserHabbitSignModel>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<UserHabbitSignModel> response) {
                    if (response.isSuccess()) {
                        // These setters change the same object held in the adapter's list, which
                        // is why the indexOf below can find it and the rebind shows the new
                        // values.
                        data.setLastSign(response.getData().getLastSign());

                        data.setContinueDays(response.getData().getContinueDays());
                        data.setTotalDays(response.getData().getTotalDays());
                        // Finds the model's current row, as rows may have moved since the tap; the
                        // rebind reruns setData, which now highlights the row.
                        int currentPosition = mAdapter.getInfos().indexOf(data);
                        if (currentPosition != -1)
                            mAdapter.notifyItemChanged(currentPosition);//更新这个位置
                    } else {
                        // The server's error is logged and then passed to the shared error-tip
                        // helper.
                        Log.i(TAG, response.getError().toString());
                        // 签到失败
                        HttpErrorTips.showHttpError(response.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Covers transport failures, which differ from a response that arrives but is
                    // not successful.
                    Log.i(TAG, e.toString());
                    ToastUtils.showShort(R.string.network_error);
                }

                @Override
                public void onComplete() {

                }
            });
        });
    }
}
