/*
 * Shows the user's watch friends in a swipe-menu list, each row with avatar, nickname, id and step
 * count. Rows arrive from outside through setData. Step counts come from a separate server query,
 * are kept in mWatchFriendSteps, and are matched to rows by user id each time a row binds. Swiping
 * a row shows a delete item: it asks the server to remove the friend, and on success drops the row
 * and sends a command to the device. Pull to refresh asks the host SpeakUserListActivity to reload
 * and runs the step query again.
 */
package com.jalrarel.ui.speak.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.WatchFriendStepResponse;
import com.jalrarel.api.model.WatchUserResponse;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.speak.SpeakUserListActivity;
import com.jalrarel.ui.widget.SpaceItemDecoration;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.NumberUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.ResourceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友
 */
public class FriendsFragment extends NewBaseFragment {

    @BindView(R.id.recycler_friends)
    SwipeMenuRecyclerView recyclerFriends;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    /**
     * Holds the latest non-empty step list. It is null until the first successful query, and an
     * empty reply leaves the old value in place.
     */
    private List<WatchFriendStepResponse> mWatchFriendSteps;

    public static NewBaseFragment newInstance() {
        FriendsFragment fragment = new FriendsFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    /**
     * Created in initData; setData returns early while it is still null.
     */
    FriendsAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list starts empty, and rows come only through setData.
        mAdapter = new FriendsAdapter(new ArrayList<WatchUserResponse>());
        recyclerFriends.setSwipeMenuCreator(swipeMenuCreator);
        recyclerFriends.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerFriends.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerFriends.addItemDecoration(new SpaceItemDecoration(5));
        recyclerFriends.setAdapter(mAdapter);
        // Steps load on their own. Rows bound before the reply have no step count, and
        // notifyDataSetChanged redraws them when it arrives.
        httpWatchFriendSteps();
    }

    /**
     * Puts one delete item on the right side of every row; the variable named height is used as
     * its 70 dp width.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // 创建菜单：添加右侧菜单。
        int height = SizeUtils.dp2px(70);
        // 删除
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                .setBackground(R.drawable.selector_red) // 背景。
                .setText(R.string.delete) // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
    };

    /**
     * 菜单点击侦听器。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // The row object is taken now, so the same object can be removed from the adapter's
            // list after the request returns.
            WatchUserResponse data = mAdapter.getItem(position);
            // Acts only when the direction is -1; the creator adds its delete item only to the
            // right menu.
            if (menuBridge.getDirection() == -1) {
                HttpHelper.getInstance().deleteWatchFriend(data.getFriendUserId(), new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DialogHelper.showDialog(mContext, R.string.deletting);
                    }

                    @Override
                    public void onNext(BaseResponse value) {
                        Log.e(TAG, "delete friend onNext:" + value.toString());
                        DialogHelper.hideDialog();
                        if (value.isSuccess()) {
                            mAdapter.getInfos().remove(data);
                            mAdapter.notifyDataSetChanged();
                            // Informs the device after the server delete, using protocol command
                            // 0x67. Its payload is one zero byte followed by the friend's user id
                            // in little-endian byte order.
                            MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol2Bytes(0x67,
                                    NumberUtils.combineBytes(new byte[]{0x00},
                                            NumberUtils.longToBytes_Little(data.getFriendUserId()))));
                        } else {
                            // On a server-side failure the row stays in the list.
                            HttpErrorTips.showHttpError(value.getError(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the progress dialog closes and the error text is
                        // shown; the list is not changed.
                        DialogHelper.hideDialog();
                        ToastUtils.showShort(e.toString());
                        Log.e(TAG, "delete friend onError:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    };

    @Override
    public void initListener() {
        // mContext must be a SpeakUserListActivity here, or the casts throw ClassCastException.
        swiperefresh.setOnRefreshListener(() -> {
            // 服务器重新获取数据
            ((SpeakUserListActivity) mContext).httpWatchUserList();
            ((SpeakUserListActivity) mContext).httpAddFriendEvent();
            // The spinner stops right away, not when the requests finish.
            swiperefresh.setRefreshing(false);
            httpWatchFriendSteps();
        });
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // Before the view exists the base class keeps the data and hands it back here once
        // initData has made the adapter.
        if (mAdapter == null) return;
        // This is an unchecked cast, so data must be a List of WatchUserResponse. The rows are
        // replaced inside the adapter's own list rather than by swapping in a new list.
        List<WatchUserResponse> watchUserResponses = (List<WatchUserResponse>) data;
        mAdapter.getInfos().clear();
        mAdapter.getInfos().addAll(watchUserResponses);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the step list in order for a matching id and returns the first match. It returns 0
     * when no steps have loaded, the list is empty or the id is missing. Comparing longValue
     * matches equal ids held in different Long objects. Example: with steps [(7, 1200)], id 7
     * gives 1200 and id 8 gives 0.
     */
    private int findStepByUserId(Long userId) {
        if (!CollectionUtils.isEmpty(mWatchFriendSteps)) {
            for (WatchFriendStepResponse response : mWatchFriendSteps) {
                if (userId.longValue() == response.getUserId().longValue()) {
                    return response.getStep();
                }
            }
        }
        return 0;
    }

    private void httpWatchFriendSteps() {
        HttpHelper.getInstance().queryWatchFriendsSteps(new ResourceObserver<BaseResponse<List<WatchFriendStepResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<WatchFriendStepResponse>> value) {
                // A successful but empty reply leaves the earlier steps and rows as they were.
                if (value.isSuccess()) {
                    List<WatchFriendStepResponse> data = value.getData();
                    if (!CollectionUtils.isEmpty(data)) {
                        mWatchFriendSteps = data;
                        // Redraws every row, so each one calls findStepByUserId again.
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    HttpErrorTips.showHttpError(value.getError(), true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and rows keep the steps they already had.
                Log.e(TAG, "httpWatchFriendSteps error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Every view type uses the same row layout and FriendItemHolder.
     */
    public class FriendsAdapter extends DefaultAdapter<WatchUserResponse> {

        public FriendsAdapter(List<WatchUserResponse> infos) {
            super(infos);
        }

        @Override
        public BaseHolder<WatchUserResponse> getHolder(View v, int viewType) {
            return new FriendItemHolder(v);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_item_chat_frends;
        }
    }

    /**
     * This is an inner class, so it reaches the fragment's findStepByUserId, mContext and
     * getString.
     */
    public class FriendItemHolder extends BaseHolder<WatchUserResponse> {

        @BindView(R.id.img_vator)
        CircleImageView imgVator;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_ids)
        TextView tvIds;
        @BindView(R.id.tv_steps)
        TextView tvSteps;

        public FriendItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(WatchUserResponse data, int position) {
            int steps = findStepByUserId(data.getFriendUserId());
            GlideUitls.loadLocal(mContext, data.getFriendAvatar(), imgVator);
            tvName.setText(data.getFriendNickname());
            tvIds.setText(data.getFriendUserId() + "");
            // A count of zero hides the step text, so a friend with zero steps looks the same as
            // one with no step data. The text is still set either way.
            tvSteps.setVisibility(steps == 0 ? View.GONE : View.VISIBLE);
            tvSteps.setText(getString(R.string._n_steps, steps));
        }
    }
}
