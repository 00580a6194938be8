/*
 * Fetches the logged-in user's watch contact list from the server and passes it to
 * SynUserListHelper for transfer to the watch. requestWatchUser does nothing when no user is
 * logged in, or when the previous call came within 5 seconds. A successful reply with contacts is
 * converted to WatchUser entries and synced only while WearableManager reports the connection
 * available. A successful empty reply sends the 105 command instead. A failed reply is shown
 * through HttpErrorTips.
 */
package com.jalrarel.utils.chat;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.WatchUserResponse;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.model.WatchUser;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.observers.ResourceObserver;

import java.util.ArrayList;
import java.util.List;

public class ChatHttpUtils {
    private static final String TAG = "ChatHttpUtils";

    private static long lastClickTime2;
    private static int spaceTime2 = 5000;


    /**
     * Returns true when called within 5000 ms of the previous call. The stamp is updated on every
     * call, rejected ones included, so calls at t, t+4 s and t+8 s are all refused after the
     * first.
     */
    private static boolean isFastHttp() {
        long now = System.currentTimeMillis();
        boolean currentClick = now - lastClickTime2 <= spaceTime2;
        lastClickTime2 = now;
        return currentClick;
    }

    public static void requestWatchUser(){
        if (!DBHelper.isLogin()){
            Log.e(TAG,"not login can not requestWatchUser");
            return;
        }

        if (isFastHttp()){
            Log.e(TAG,"is too fast sync watch user");
            return;
        }
        HttpHelper.getInstance().queryWatchUserList(new ResourceObserver<BaseResponse<List<WatchUserResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<WatchUserResponse>> listBaseResponse) {
                Log.i(TAG,"queryWatchUserList onNext:" + listBaseResponse.toString());

                if (listBaseResponse.isSuccess()){
                    List<WatchUserResponse> watchUserResponses = listBaseResponse.getData();
                    // CollectionUtils.size counts a null data list as zero, so it takes the empty
                    // branch.
                    int size = CollectionUtils.size(watchUserResponses);
                    Log.i(TAG,"watch user size:" + size);

                    if (size > 0){
                        List<WatchUser> watchUsers = convertWatchUser(watchUserResponses);
                        // Contacts fetched while the watch is unavailable are logged and dropped.
                        if (WearableManager.getInstance().isAvailable()){
                            SynUserListHelper.getInstance().syncUserList(watchUsers);
                        }else {
                            Log.e(TAG,"设备已断开,同步手表联系人失败");
                        }
                    }else {
                        // With zero contacts nothing goes through SynUserListHelper; the 105
                        // command is sent directly.
                        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol1Bytes("105"));
                    }
                }else {
                    HttpErrorTips.showHttpError(listBaseResponse.getError(), true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged; the throttle stamp stays set, so a retry within 5 s is
                // refused.
                Log.i(TAG,"queryWatchUserList onError:" + throwable.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private static List<WatchUser> convertWatchUser(List<WatchUserResponse> watchUserResponses){
        List<WatchUser> target = new ArrayList<>();
        for (WatchUserResponse watchUserResponse:watchUserResponses) {
            // Server order is kept, and the third constructor argument is fixed at (byte) 0 for
            // every entry.
            target.add(new WatchUser(watchUserResponse.getFriendUserId(),watchUserResponse.getFriendNickname(),(byte) 0));
        }
        return target;
    }

}
