/*
 * Hosts the friend list screen: two fragments under a tab layout, a badge counting unhandled
 * friend requests, and toolbar icons that open AddUserActivity and UserIdeasActivity. initData
 * adds the fragments, builds the tabs and starts two server queries. The watch user list goes to
 * the first fragment, while pending add requests are saved through DBHelper and then counted for
 * the badge. Event bus messages, result codes 889 and 890, and onResume all trigger refreshes, and
 * the badge is always computed from the local database rather than from a server response.
 */
package com.jalrarel.ui.speak;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.api.model.WatchUserResponse;
import com.jalrarel.eventbus.chat.AgreeAddFriendEvent;
import com.jalrarel.eventbus.chat.DeleteFriendEvent;
import com.jalrarel.eventbus.chat.RequestAddFriendEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.speak.fragment.FriendsFragment;
import com.jalrarel.ui.speak.fragment.FriendsGroupFragment;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.observers.ResourceObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SpeakUserListActivity extends NewBaseActivity {
  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.toolbar_back)
  RelativeLayout toolbarBack;
  @BindView(R.id.toolbar_title)
  RxRunTextView toolbarTitle;
  @BindView(R.id.img_left)
  ImageView imgLeft;
  @BindView(R.id.img_right)
  ImageView imgRight;
  @BindView(R.id.img_btn_right)
  ImageButton imgBtnRight;
  @BindView(R.id.tv_finish)
  TextView tvFinish;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.searchView)
  SearchView searchView;
  @BindView(R.id.tablayout)
  TabLayout tablayout;
  @BindView(R.id.fragmentContainer)
  FrameLayout fragmentContainer;
  private Badge mBadge;
  /**
   * Order matters. Index 0 receives the watch user list, and showHide uses tab positions as
   * indexes, so the tab titles must list the fragments in this order.
   */
  NewBaseFragment[] mFragments = new NewBaseFragment[]{
      new FriendsFragment(),
      new FriendsGroupFragment()
  };
  @Override
  public int getLayoutId() {
    return R.layout.activity_speak_user_list;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle(getString(R.string.voice_speak_talk));
    // Adds both fragments to the container with index 0 shown; the other is added hidden until its
    // tab is selected.
    FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fragmentContainer, 0);

    imgRight.setVisibility(View.VISIBLE);
    imgBtnRight.setVisibility(View.VISIBLE);
    imgRight.setImageResource(R.mipmap.voin_ifo);
    imgBtnRight.setImageResource(R.mipmap.voin_adto);
    // Bound to the icon that opens the request list, so the count sits on that icon.
    mBadge = new QBadgeView(mContext)
        .setGravityOffset(-5, false)
        .bindTarget(imgRight);


    String[] tab_titles = getResources().getStringArray(R.array.speak_list_tab_titles);
    // Tabs are added in title order, so tab i matches mFragments[i]; the second loop then sets the
    // same text again on the existing tabs.
    for (int i = 0; i < tab_titles.length; i++) {
      tablayout.addTab(tablayout.newTab().setText(tab_titles[i]));
    }
    for (int i = 0; i < tab_titles.length; i++) {
      tablayout.getTabAt(i).setText(tab_titles[i]);
    }

    httpWatchUserList();
    httpAddFriendEvent();
  }

  @Override
  public void initListener() {

    tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Shows the fragment at the selected tab's position and hides the other.
        FragmentUtils.showHide(tab.getPosition(), mFragments);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    // Request codes 800 and 888 are never checked on return; onActivityResult looks only at result
    // codes.
    imgBtnRight.setOnClickListener(v -> startActivityForResult(new Intent(mContext, AddUserActivity.class),
        800));

    imgRight.setOnClickListener(v -> startActivityForResult(new Intent(mContext, UserIdeasActivity.class),
        888));

  }

  public void httpWatchUserList() {
    HttpHelper.getInstance().queryWatchUserList(new ResourceObserver<BaseResponse<List<WatchUserResponse>>>() {
      @Override
      public void onNext(BaseResponse<List<WatchUserResponse>> baseResponse) {
        if (baseResponse.isSuccess()) {
          List<WatchUserResponse> rows = baseResponse.getData();

          // A null or empty list becomes a new empty ArrayList, so the fragment never receives
          // null.
          mFragments[0].setData(CollectionUtils.isEmpty(rows) ? new ArrayList<>() : rows);
        } else {
          HttpErrorTips.showHttpError(baseResponse.getError(), true);
        }
      }

      @Override
      public void onError(Throwable e) {
        // Any transport failure shows the same network error toast, whatever the exception.
        ToastUtils.showShort(R.string.network_error);
      }

      @Override
      public void onComplete() {

      }
    });

  }


  @Override
  public void onResume() {
    super.onResume();
    // Recounting on resume picks up requests handled in UserIdeasActivity, which writes their new
    // status to the database.
    setNotifMsg();
  }



  public void httpAddFriendEvent() {
    HttpHelper.getInstance().queryAddUserList(new ResourceObserver<BaseResponse<List<AddUserResponse>>>() {
      @Override
      public void onNext(BaseResponse<List<AddUserResponse>> baseResponse) {
        if (baseResponse.isSuccess()) {
          List<AddUserResponse> rows = baseResponse.getData();
          // With no rows the badge is not recounted here; onResume still recounts it.
          if (CollectionUtils.isEmpty(rows)) {
            return;
          }

          // Every received request is stored locally first; the badge then counts the stored
          // requests still undone, not the rows just received.
          for (AddUserResponse item : rows) {
            DBHelper.saveAddUserResponse(item);
          }
          setNotifMsg();

        }

      }


      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onMessageEvent(Object event) {
    if (event instanceof RequestAddFriendEvent) {

      httpAddFriendEvent();
    } else if (event instanceof AgreeAddFriendEvent) {

      httpWatchUserList();
    } else if (event instanceof DeleteFriendEvent) {
      httpWatchUserList();
    }
  }

  /**
   * A count of zero or less is set as 0, and QBadgeView hides the badge at 0.
   */
  private void setBadgeView(int unreadMsgCount) {
    if (unreadMsgCount > 0) {
      mBadge.setBadgeNumber(unreadMsgCount);
    } else {
      mBadge.setBadgeNumber(0);
    }
  }

  private void setNotifMsg() {
    int num = CollectionUtils.size(DBHelper.getAddUserResponseOfUnDo());
    setBadgeView(num);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 889 comes from UserIdeasActivity after an agreement, and 890 from AddUserActivity after a
    // request is sent. Either one reloads the friend list, whatever the request code.
    if (resultCode == 889 ||resultCode == 890) {
      httpWatchUserList();
    }
  }
}
