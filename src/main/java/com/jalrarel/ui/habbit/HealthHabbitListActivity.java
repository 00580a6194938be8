/*
 * Shows the user's health habits in a swipeable list, first from the local database and then
 * replaced by the server's list, which is written back locally. Swiping a row reveals a delete
 * item; tapping it deletes the habit on the server and, on success, from the database and the
 * adapter. Tapping a row opens the details screen with request code 3, and the toolbar text opens
 * the add screen with request code 2. Result code 17 from either screen reloads the list from the
 * server. The latest load's Disposable is kept so onDestroy can close the loading dialog with it.
 */
package com.jalrarel.ui.habbit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.HabbitListAdapter;
import com.jalrarel.ui.widget.SpaceItemDecoration;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HealthHabbitListActivity extends NewBaseActivity{

    @BindView(R.id.habbit_list)
    SwipeMenuRecyclerView mHabbitList;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    /**
     * Created in initData; initListener dereferences it, so it relies on initData having run
     * first.
     */
    HabbitListAdapter mAdapter;
    /**
     * Set in each load's onSubscribe, so only the latest load is kept; delete requests are not
     * stored.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_list;
    }

    /**
     * Every row gets one right-side delete item 70dp wide that fills the row height; the left menu
     * stays empty.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = SizeUtils.dp2px(70);
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                .setBackground(R.drawable.selector_red)
                .setText(getString(R.string.delete))
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);

    };
    //设置item的点击监听
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();//得到方向
            // The adapter position indexes the adapter's list, so the item is looked up before any
            // change to that list.
            int position = menuBridge.getAdapterPosition();
            //根据position得到即将被删除的item的对象
            final UserHabbitModel deleteHabbit = mAdapter.getItem(position);
            //在这里进行具体的删除操作（网络请求等）此时的direction = -1
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                HttpHelper.getInstance().deleteUserHabbit(deleteHabbit.getHabbitId(), new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DialogHelper.showDialog(mContext, R.string.deletting);
                    }

                    @Override
                    public void onNext(BaseResponse<String> t) {
                        // Local removal happens only after the server confirms, and it removes the
                        // captured model object rather than an index, so a list change during the
                        // request does not remove the wrong row.
                        if (t.isSuccess()){
                            DBHelper.deleteHabbitByHabbitId(deleteHabbit.getHabbitId());
                            mAdapter.getInfos().remove(deleteHabbit);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            HttpErrorTips.showHttpError(t.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of onError and onComplete ends the stream, so both hide the
                        // dialog.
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
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.health_habits);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText(R.string.edit);

        mHabbitList.setSwipeMenuCreator(swipeMenuCreator);
        mHabbitList.setLayoutManager(new LinearLayoutManager(mContext));
        mHabbitList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mHabbitList.addItemDecoration(new SpaceItemDecoration(12));

        mAdapter = new HabbitListAdapter(new ArrayList<>());
        // Cached habits show at once; the adapter is attached only when the cache is non-empty, so
        // with an empty cache the list has no adapter until a server load succeeds.
        List<UserHabbitModel> habbitList = DBHelper.getHabbitList();
        if (habbitList != null && habbitList.size()>0){
            mAdapter.getInfos().clear();
            mAdapter.getInfos().addAll(habbitList);
            mHabbitList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // The server load runs even when cached data is shown, so the server list replaces it.
        httpLoadHabbitList();
    }

    public void httpLoadHabbitList() {
        HttpHelper.getInstance().queryUserHabbitList(new Observer<BaseResponse<List<UserHabbitModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<List<UserHabbitModel>> response) {
                if (response.isSuccess()){
                    List<UserHabbitModel> data = response.getData();
                    // A null list leaves the displayed data unchanged, while an empty list clears
                    // it.
                    if (data != null){
                        mAdapter.getInfos().clear();
                        mAdapter.getInfos().addAll(data);
                        mHabbitList.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // Saved after display, so the next initData starts from this list.
                        DBHelper.saveHealthHabbitList(data);
                    }
                }else{
                    HttpErrorTips.showHttpError(response.getError());
                    Log.e(TAG, response.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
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

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((view, position, model, viewType) -> {
            Intent intent = new Intent(mContext, HealthHabbitDetailsActivity.class);
            intent.putExtra("habbitId", model.getHabbitId());
            // Request code 3 marks the details screen, but onActivityResult does not check it.
            startActivityForResult(intent, 3);
        });
        mTvFinish.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, HealthHabbitAddActivity.class);
            startActivityForResult(intent, 2);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:"+requestCode+";resultCode:"+resultCode);
        // Only the result code decides, so a result of 17 from the details or the add screen
        // triggers the same reload.
        if (resultCode == 17){
            httpLoadHabbitList();
        }
    }

    @Override
    protected void onDestroy() {
        // Passes the last load's subscription so the dialog helper can close the dialog with it
        // before the activity goes away.
        DialogHelper.hideDialog(mDisposable);
        super.onDestroy();
    }
}
