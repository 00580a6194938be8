/*
 * Lets the user send a friend request, either by scanning a QR code or by typing a user id into a
 * dialog. Both paths end in httpAddFriend, which parses the id as a Long, refuses the signed-in
 * user's own id and asks the server to add the user. initData installs the scan configuration on
 * the shared QrManager singleton before any scan can start. After a successful request the
 * activity sets result code 890, which the list screen treats as a cue to reload its friend list.
 */
package com.jalrarel.ui.speak;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.HttpErrorTips;

import io.reactivex.observers.ResourceObserver;

public class AddUserActivity extends NewBaseActivity {


    @BindView(R.id.searchView)
    SearchView searchView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setTitle(getString(R.string.add_friend));

        initZxing();
    }

    /**
     * Builds one scan configuration and installs it on the QrManager singleton; startScan in
     * onClick uses whatever configuration was last installed there.
     */
    private void initZxing() {

        QrConfig qrConfig = new QrConfig.Builder()
                .setShowDes(true)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(false)//显示从相册选择按钮
                .setCornerColor(Color.TRANSPARENT)//设置扫描框颜色
                .setLineColor(getResources().getColor(R.color.main_color))//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(13)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setNeedCrop(true)//从相册选择二维码之后再次截取二维码
                .setIsOnlyCenter(true)//是否只识别framing区域内的二维码
                .setTitleText(getString(R.string.scan_qrcode))//设置Qcode的标题
                .setTitleBackgroudColor((getResources().getColor(R.color.main_color)))//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .setShowZoom(false)//是否需要支持缩放
                .setAutoZoom(false)//识别二维码是否自动缩放
                .setFingerZoom(true)//双指缩放
                .setScreenOrientation(1)//设置横屏或者竖屏
                .create();

        QrManager.getInstance().init(qrConfig);
    }

    /**
     * Only the second '#'-separated segment is used. Example: "abc#12345#x" splits into three
     * parts, so "12345" is sent. "12345" on its own gives one part and shows the not-found toast.
     */
    private void handleQrcodeResult(String originResult) {
        // 二维码内容以 # 分隔，第二段为用户 id
        String[] split = originResult.split("#");
        if(split.length > 1){
            String userId = split[1];
            httpAddFriend(userId);

        }else{
            ToastUtils.showLong(R.string.not_find_userid);
        }
    }

    /**
     * Parses, filters and submits the friend request; each failure before the call ends in a
     * toast, and no request is sent.
     */
    private void httpAddFriend(String useridStr) {

        Long userId;
        // Long.valueOf throws for input such as "12a" or a number beyond the long range; the
        // exception text is shown and the method stops.
        try{
            userId= Long.valueOf(useridStr);
        }catch (Exception e){
            ToastUtils.showLong(e.toString());
            return;
        }

        // Comparing against the stored id of the signed-in user blocks adding oneself before any
        // network call is made.
        if(DBHelper.getUserId() == userId.longValue()){
            ToastUtils.showShort(R.string.not_add_self_friend);
            return;
        }

        HttpHelper.getInstance().requestAddWatchUser(new ResourceObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {

                Log.i(TAG, "onNext:" + baseResponse.toString());

                if(baseResponse.isSuccess()){
                    // Result 890 tells SpeakUserListActivity.onActivityResult to reload the watch
                    // user list; this activity itself stays open.
                    setResult(890);
                    ToastUtils.showShort(R.string.already_sent_add_friends_idea);
                }else{
                    // A server-side rejection carries an error object, which HttpErrorTips turns
                    // into a message for the user.
                    HttpErrorTips.showHttpError(baseResponse.getError(), true);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError:" + e.toString());
                ToastUtils.showShort(e.toString());

            }

            @Override
            public void onComplete() {

            }
        }, userId);
    }

    @Override
    public void initListener() {

    }

    /**
     * Clicks from all three bound views arrive here; only the add and qrcode ids lead to an
     * action.
     */
    @OnClick({R.id.searchView, R.id.tv_input_friend_id_add, R.id.tv_qrcode})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_input_friend_id_add) {
            showAddFriendDialog();
        } else if (id == R.id.tv_qrcode) {
            // The callback receives the decoded text of the scanned code, which is logged and then
            // parsed by handleQrcodeResult.
            QrManager.getInstance().startScan(this, result -> {
                Log.i(TAG, "origin result:" + result);
                handleQrcodeResult(result);

            });
        }
    }

    private void showAddFriendDialog() {
        // Inflated without a parent, because the dialog supplies the container for the input
        // layout.
        View inputview = LayoutInflater.from(mContext).inflate(R.layout.layout_input_userid_add_friend, null);
        EditText editText = inputview.findViewById(R.id.userid);
        AlertDialog.Builder aleBuilder = new AlertDialog.Builder(mContext);
        aleBuilder.setCancelable(true);
        aleBuilder.setTitle(R.string.add_friend);
        aleBuilder.setView(inputview);
        // Blank or whitespace-only input closes the dialog without a request. Any other text is
        // passed on untrimmed, and httpAddFriend does the numeric check.
        aleBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {

            if (StringUtils.isTrimEmpty(editText.getText().toString())) {
                return;
            }
            httpAddFriend(editText.getText().toString());

        });
        aleBuilder.show();

    }
}
