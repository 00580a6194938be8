/*
 * Lists stored friend requests from DBHelper and lets the user agree to or reject each pending
 * one. Each row's buttons call the server with the requester's id. On success the row's status
 * becomes 1 or 2, is written back through the DAO, and the row is redrawn, so setData swaps the
 * buttons for a label. Agreeing also sets result 889, so the list screen reloads friends, and
 * sends the requester's id and nickname to MT2511Controller as a command.
 */
package com.jalrarel.ui.speak;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.base.BaseHolder;
import com.jalrarel.ui.adapter.base.DefaultAdapter;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.chat.ProtocolUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 使用adapter模式
 */
public class UserIdeasActivity extends NewBaseActivity {


  @BindView(R.id.recylist)
  RecyclerView recylist;
  MyAdapter myAdapter;

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle(getString(R.string.system_msgs));
    // The list is read once here; after that, rows change only through the status updates made by
    // the buttons.
    myAdapter = new MyAdapter(DBHelper.getAddUserResponse());
    recylist.setAdapter(myAdapter);
    recylist.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  public int getLayoutId() {

    return R.layout.activity_user_ideas;
  }

  @Override
  public void initListener() {

  }


  private class MyAdapter extends DefaultAdapter<AddUserResponse> {

    public MyAdapter(List<AddUserResponse> infos) {
      super(infos);
    }

    @Override
    public BaseHolder<AddUserResponse> getHolder(View v, int viewType) {

      return new MyHolderView(v);
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.layout_item_chat_ideas;
    }
  }

  /**
   * Non-static, so it can reach myAdapter, setResult and getString of the enclosing activity.
   */
  class MyHolderView extends BaseHolder<AddUserResponse> {
    @BindView(R.id.tv_add_friend_tips)
    RxRunTextView tvAddFriendTips;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.btn_reject)
    Button btnReject;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    public MyHolderView(View itemView) {
      super(itemView);

      // Listeners are set once per holder and read the position at click time, so a recycled
      // holder acts on whichever row it currently shows.
      btnAgree.setOnClickListener(v -> {
        int pos = getAdapterPosition();
        // -1 means the holder has no adapter position, for example while its row is being removed,
        // so the click is ignored.
        if (pos == -1) {
          return;
        }
        AddUserResponse data = myAdapter.getInfos().get(pos);
        Log.e(TAG, "data info:" + data.toString());
        HttpHelper.getInstance().agreeFrend(new Observer<BaseResponse<AddUserResponse>>() {

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(BaseResponse<AddUserResponse> baseResponse) {

            if (baseResponse.isSuccess()) {
              // Status 1 marks the request as agreed; after the DAO update, the redraw makes
              // setData hide both buttons and show the agreed label.
              data.setStatus(1);
              DBHelper.getDaoSession().getAddUserResponseDao().update(data);
             // Result 889 makes SpeakUserListActivity reload its friend list when this screen
             // returns.
             setResult(889);
              myAdapter.notifyItemChanged(pos);
              //发送带用户id, nickname
              MT2511Controller.getInstance().sendCommand(ProtocolUtils.getAddUserBytes(
                  data.getUserId(), data.getNickname()
              ));
            } else {
              // On this path the error object's toString is shown directly instead of going
              // through HttpErrorTips.
              ToastUtils.showShort(baseResponse.getError().toString());
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtils.showShort(e.toString());
          }

          @Override
          public void onComplete() {

          }
        }, data.getUserId());
      });
      btnReject.setOnClickListener(v -> {
        int pos = getAdapterPosition();
        if (pos == -1) {
          return;
        }
        AddUserResponse data = myAdapter.getInfos().get(pos);
        Log.e(TAG, "data info:" + data.toString());

        HttpHelper.getInstance().rejectFrend(new Observer<BaseResponse>() {


          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(BaseResponse baseResponse) {
            if (baseResponse.isSuccess()) {

              // Status 2 marks the request as rejected; no result code is set, so the list screen
              // does not reload friends.
              data.setStatus(2);
              DBHelper.getDaoSession().getAddUserResponseDao().update(data);

              myAdapter.notifyItemChanged(pos);
            } else {
              HttpErrorTips.showHttpError(baseResponse.getError(), true);
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtils.showShort(e.toString());
          }

          @Override
          public void onComplete() {

          }
        }, data.getUserId());
      });
    }

    /**
     * Any status above zero hides both buttons and shows the label. 1 and 2 choose the label text,
     * and any other positive value leaves whatever text the label already had. Zero or less shows
     * the buttons again.
     */
    @Override
    public void setData(AddUserResponse data, int position) {

      tvAddFriendTips.setText(getString(R.string.add_user_list_label, data.getNickname()));
      Integer status = data.getStatus();
      if (status > 0) {
        btnAgree.setVisibility(View.GONE);
        btnReject.setVisibility(View.GONE);
        tvLabel.setVisibility(View.VISIBLE);

        if (status == 1) {
          tvLabel.setText(R.string.already_agree2);
        } else if (status == 2) {
          tvLabel.setText(R.string.already_reject);
        }
      } else {
        btnAgree.setVisibility(View.VISIBLE);
        btnReject.setVisibility(View.VISIBLE);
        tvLabel.setVisibility(View.GONE);
      }
    }
  }
}
