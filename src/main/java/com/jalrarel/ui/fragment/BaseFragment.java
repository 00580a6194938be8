/*
 * Base fragment that keeps its host as a HomeActivity, registers with EventBus in onCreate and
 * unregisters in onDestroy. It also tracks delayed Handler messages by their what code. Subclasses
 * start a timeout with startTimeOut and receive it in localHandleMessage, and pending timeouts are
 * cancelled in onDestroyView.
 */
package com.jalrarel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.jalrarel.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected HomeActivity mContext;
    private List<Integer> mDelayWhats = new ArrayList<>();
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            localHandleMessage(msg);
            if (mDelayWhats.contains(msg.what)) {
                // The cast to Integer makes List.remove drop the value rather than the element at
                // that index.
                mDelayWhats.remove((Integer) msg.what);
            }
        }
    };

    private long mLastClickTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not a HomeActivity.
        mContext = (HomeActivity) getActivity();
        EventBus.getDefault().register(this);
    }

    protected void enterActivity(Class clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    protected boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - mLastClickTime;
        mLastClickTime = currentTime;
        // The timestamp updates even on a hit, so taps that keep coming under 800 ms apart all
        // count as double clicks. Taps at 1000 and 1500 give a delta of 500 and return true, while
        // a first tap measured against 0 returns false.
        if (0 < delta && delta < 800) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending timeouts so that none reaches localHandleMessage after the view is gone.
        stopAllTimeOut();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void startTimeOut(int what, long ms) {
        mDelayWhats.add(what);
        mHandler.sendEmptyMessageDelayed(what, ms);
    }

    protected void stopTimeOut(int what) {
        mDelayWhats.remove((Integer) what);
        mHandler.removeMessages(what);
    }

    protected void stopAllTimeOut() {
        if (!mDelayWhats.isEmpty()) {
            // iterate over a copy, stopTimeOut removes entries from the list
            for (int current : new ArrayList<>(mDelayWhats)) {
                stopTimeOut(current);
            }
        }
    }

    public void notifyChangeData(Activity activity) {
    }

    protected void localHandleMessage(Message messege) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }
}
