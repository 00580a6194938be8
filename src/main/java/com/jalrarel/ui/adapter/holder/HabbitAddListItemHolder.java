/*
 * Row for a habit the user can add. setData shows the habit name, preferring a built-in string
 * resource over the name sent by the server. It also marks the add button selected when the habit
 * already exists in the local database. The click handler, set once in the constructor, acts only
 * while the button is unselected. It asks the server to create the user habit; on success it saves
 * the id and name locally, sets result code 17 on the top activity and asks the adapter to rebind
 * the row. That rebind runs setData again, which now finds the stored habit and shows the button
 * selected.
 */
package com.jalrarel.ui.adapter.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.HabbiAddtListAdapter;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HabbitNameConverter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HabbitAddListItemHolder extends BaseHolder<UserHabbitCustomModel> {
    @BindView(R.id.tv_habbit_name)
    TextView mTvHabbitName;
    @BindView(R.id.imgbtn_add_habbit)
    ImageButton mImgbtnAddHabbit;


    public HabbitAddListItemHolder(HabbiAddtListAdapter adapter, View itemView) {
        super(itemView);
        // Installed once per holder rather than per bind. It finds its data at tap time through
        // getAdapterPosition, so it stays correct after the holder is recycled.
        mImgbtnAddHabbit.setOnClickListener(v -> {
            /**
             *  点击的规则
             *      灰色（可以点击）--》点击--》从sever层请求到《高亮》
             *      高亮 --》点击--》不做处理
             */

            int clickedPosition = getAdapterPosition();
            // -1 means the holder has no adapter position at the moment of the tap, so there is no
            // row data to act on.
            if (clickedPosition == -1) {
                return;
            }
            // Assumes adapter.getInfos() is indexed the same way as the adapter's positions.
            UserHabbitCustomModel curData = adapter.getInfos().get(clickedPosition);


            // The selected state comes from the database check in setData, so a habit already
            // stored locally is never sent to the server again from this button.
            boolean isSelected = mImgbtnAddHabbit.isSelected();
            if (!isSelected){
                Log.i(TAG,"添加用户习惯:"+curData.toString());
                // 将选择的习惯上传到网络上
                HttpHelper.getInstance().createUserHabbit(curData.getHabbitId(), new Observer<BaseResponse<UserHabbitCustomModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Opened here and closed in onError or onComplete; a response that is not
                        // successful just lets onComplete close it, with no message shown.
                        DialogHelper.showDialog(v.getContext(),R.string.adding_user_habbit);
                    }

                    @Override
                    public void onNext(BaseResponse<UserHabbitCustomModel> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showLong(R.string.add_habbit_success);

                            // 将获取到的习惯加入数据库中
                            UserHabbitModel userHabbitModel = new UserHabbitModel();
                            // Only the id and name are copied into the local record.
                            userHabbitModel.setHabbitId(curData.getHabbitId());
                            userHabbitModel.setHabbitName(curData.getHabbitName());
                            //  < 这里只需要保存习惯的名称和习惯的id就可以了>
                            DBHelper.saveHealthHabbit(userHabbitModel);

                            // 设置当前Activity的返回结果，并刷新该项
                            Activity topActivity = ActivityUtils.getTopActivity();
                            // Lets the activity that opened this screen learn, from result code
                            // 17, that a habit was added.
                            topActivity.setResult(17);
                            // Looked up again by object because rows may have moved while the
                            // request was running; -1 means the item is gone, so no refresh is
                            // done.
                            int dataPosition = adapter.getInfos().indexOf(curData);
                            if (dataPosition != -1) {
                                adapter.notifyItemChanged(dataPosition);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogHelper.hideDialog();
                        ToastUtils.showShort(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {
                        DialogHelper.hideDialog();
                    }
                });
            }
        });
    }

    @Override
    public void setData(UserHabbitCustomModel data, int position) {

        // 从habbitId到habbitName转化  < id 到 name 之间的转化 >
        int habbitNameId = HabbitNameConverter.getHabbitNameByHabbitId(data.getHabbitId());
        // -1 means no built-in name exists for this id, so the server-supplied name is shown
        // instead.
        if (habbitNameId != -1)
            mTvHabbitName.setText(habbitNameId);  // 预埋的
        else // 后台上传的
            mTvHabbitName.setText(data.getHabbitName());



        // 设置已经添加按钮
        UserHabbitModel history = DBHelper.getHabbitByHabbitId(data.getHabbitId());
        // Selected exactly when a local record for this habit id exists.
        mImgbtnAddHabbit.setSelected(history != null);  // 查询数据库中有没有这个习惯

    }


}
