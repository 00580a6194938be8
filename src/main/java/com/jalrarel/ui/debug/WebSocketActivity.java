/*
 * Debug screen whose button handlers exercise the WebSocket service, a JSON round trip of a
 * BaseWebSocketModel, QR-code based watch-user requests, friend-request HTTP calls and sending a
 * chat payload to a friend. The handlers share state through fields. model2Json fills json2str for
 * json2Model. A successful scan in startQrcode sets userId for agreeFrendRequest and
 * rejectFrendRequest. queryWatchUserList fills friends for sendMsg. initData builds the chat model
 * that sendMsg sends. For meaningful results, run each producer before its consumer. An incoming
 * RequestAddFriendEvent opens a dialog that answers the request over HTTP.
 */
package com.jalrarel.ui.debug;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.QRUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.api.model.WatchUserResponse;
import com.jalrarel.api.model.websocket.BaseWebSocketModel;
import com.jalrarel.api.model.websocket.ChatSendMsgBody;
import com.jalrarel.api.model.websocket.WebSocketUserBody;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.eventbus.chat.RequestAddFriendEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.model.ChatModel;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.chat.ProtocolUtils;
import com.jalrarel.websocket.WebSocketHelper;

import io.reactivex.observers.ResourceObserver;

import java.io.File;
import java.util.List;

public class WebSocketActivity extends NewBaseActivity {

    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * JSON text written by model2Json; it stays null until that handler runs, which json2Model
     * checks for.
     */
    private String json2str;
    /**
     * Files found in the app's external music directory when initData runs; may be empty.
     */
    private List<File> musics;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_socket;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Configure the QR scanner here, before any scan, so that startQrcode uses these options.
        initZxing();

        // The QR code is only drawn for a logged-in user; otherwise the ImageView stays empty. The
        // encoded text ends with '#' plus the user id, the same shape that startQrcode splits on.
        if (DBHelper.isLogin()) {
            Bitmap myBitmap = QRUtils.getInstance().createQRCode("https://watch-vendor.example/watch/uwatch.html#" + DBHelper.getUserId());
            qrcode.setImageBitmap(myBitmap);
        }

        // Fallback chat payload of 100 bytes holding the values 0 through 99 in order.
        byte[] chatData = new byte[100];
        for (int i = 0; i < 100; i++) {
            chatData[i] = (byte) i;
        }
        // Create the music directory if needed, so the listing below reads an existing folder.
        FileUtils.createOrExistsDir(PathUtils.getExternalAppMusicPath());
        musics = FileUtils.listFilesInDir(PathUtils.getExternalAppMusicPath());
        // If at least one music file exists, the bytes of the first listed file become the
        // payload; otherwise the 100-byte pattern is used. The sender and receiver ids are fixed
        // at 10000 and 10001 in both cases.
        if (!CollectionUtils.isEmpty(musics)) {
            model = new ChatModel(10000L, 10001L, (byte) 0, FileIOUtils.readFile2BytesByStream(musics.get(0)));
        } else {
            model = new ChatModel(10000L, 10001L, (byte) 0, chatData);
        }
        // Shows how many music files were found; CollectionUtils.size yields 0 for a null list.
        ToastUtils.showLong("" + CollectionUtils.size(musics));
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void bindService(View view) {
        WebSocketHelper.getmInstance().bindWebSocketService();
    }

    public void json2Model(View view) {
        // Gson returns null for null JSON, so calling this before model2Json ends at the toast
        // below instead of reading fields.
        BaseWebSocketModel baseWebSocketModel = new Gson().fromJson(json2str, BaseWebSocketModel.class);
        if (baseWebSocketModel == null) {
            ToastUtils.showShort("json2str is empty, run model2Json first");
            return;
        }
        Log.i(TAG, "str json2:" + baseWebSocketModel.toString());
        // The body is parsed a second time from its string form into WebSocketUserBody, so this
        // step depends on getBody().toString() yielding JSON that Gson can read.
        WebSocketUserBody body = new Gson().fromJson(baseWebSocketModel.getBody().toString(), WebSocketUserBody.class);
        Log.i(TAG, "str json3:" + body.toString());

    }

    /**
     * Builds a fixed sample "addFriendRequest" message with sample ids and the current time, then
     * keeps its JSON for json2Model.
     */
    public void model2Json(View view) {
        WebSocketUserBody body = new WebSocketUserBody();
        body.setAvatar("dddd");
        body.setNickname("hhaaa");
        body.setUserId(545454L);
        BaseWebSocketModel baseWebSocketModel = new BaseWebSocketModel();
        baseWebSocketModel.setFrom(1236L);
        baseWebSocketModel.setTo(989897L);
        baseWebSocketModel.setTimestamp(TimeUtils.getNowMills());
        baseWebSocketModel.setBody(body);
        baseWebSocketModel.setTopic("addFriendRequest");
        json2str = CommonUtils.convertJson(baseWebSocketModel);
        Log.i(TAG, "str json:" + json2str);
    }

    public void sendData(View view) {
        // Sends a fixed text string over the WebSocket.
        WebSocketHelper.getmInstance().sendData("ddddddddd");
    }

    @BindView(R.id.qrcode)
    ImageView qrcode;

    public void startQrcode(View view) {
        QrManager.getInstance().startScan(
                this, result -> {
                    Log.i(TAG, "origin result:" + result);
                    // Example: a result ending in "#12345" splits into two parts, and str[1]
                    // "12345" becomes userId 12345. A result with no '#' has one part and goes to
                    // the else branch. Text after a second '#' is ignored.
                    String[] str = result.split("#");
                    if (str.length > 1) {
                        try {
                            // On a non-numeric id the exception text is shown and the lambda
                            // returns, so userId keeps its earlier value and no request is sent.
                            userId = Long.valueOf(str[1]);
                        } catch (NumberFormatException e) {
                            ToastUtils.showLong(e.toString());
                            return;
                        }
                        Log.e(TAG, "==============>>userId:" + userId);
                        // Requests adding the scanned user as a watch user; the outcome is only
                        // logged.
                        HttpHelper.getInstance().requestAddWatchUser(new ResourceObserver<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse addfriendRequestResponseBaseResponse) {
                                Log.i(TAG, "onNext:" + addfriendRequestResponseBaseResponse.toString());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.i(TAG, "onError:" + e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }, userId);
                    } else {
                        ToastUtils.showLong("没有用户id");
                    }
                    // The raw scan text is shown whenever parsing did not fail, whether or not an
                    // id was found.
                    ToastUtils.showShort(result);

                }
        );
    }

    private void initZxing() {
        // Scanner look and behaviour, stored by QrManager.init below for later startScan calls.
        QrConfig options = new QrConfig.Builder()
                .setDesText(getString(org.litepal.R.string.app_name))//扫描框下文字
                .setShowDes(true)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(false)//显示从相册选择按钮
                .setCornerColor(0)//设置扫描框颜色
                .setLineColor(getResources().getColor(R.color.main_color))//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(13)
                .setPlaySound(true)//是否扫描成功后bi~的一声
                .setNeedCrop(true)//从相册选择二维码之后再次截取二维码
                .setIsOnlyCenter(true)
                .setTitleText(getString(R.string.scan_qrcode))//设置Tilte文字
                .setTitleBackgroudColor(getResources().getColor(R.color.main_color))//设置状态栏颜色
                .setTitleTextColor(0xffffffff)//设置Title文字颜色
                .setShowZoom(false)//是否手动调整焦距
                .setAutoZoom(false)//不需要自动变焦
                .setFingerZoom(true)//双指缩放
                .setScreenOrientation(1)//设置屏幕方向
                .create();

        QrManager.getInstance().init(options);
    }

    public void queryWatchUserList(View view) {
        HttpHelper.getInstance().queryWatchUserList(new ResourceObserver<BaseResponse<List<WatchUserResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<WatchUserResponse>> friendListResponseBaseResponse) {
                Log.i(TAG, "queryWatchUserList onNext:" + friendListResponseBaseResponse.toString());
                // The friend list is only replaced on a successful response; a failure leaves the
                // previous list, possibly null, in place.
                if (friendListResponseBaseResponse.isSuccess()) {
                    friends = friendListResponseBaseResponse.getData();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "queryWatchUserList onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Id of the last scanned user. It stays 0 until a scan parses, and agreeFrendRequest and
     * rejectFrendRequest send it.
     */
    long userId = 0;

    public void agreeFrendRequest(View view) {
        HttpHelper.getInstance().agreeFrend(new ResourceObserver<BaseResponse<AddUserResponse>>() {
            @Override
            public void onNext(BaseResponse<AddUserResponse> addfriendRequestResponseBaseResponse) {
                Log.i(TAG, "agreeFrendRequest onNext:" + addfriendRequestResponseBaseResponse.toString());
                // A command reaches the watch only when the server accepted the request and the
                // wearable link reports itself available.
                if (addfriendRequestResponseBaseResponse.isSuccess() && WearableManager.getInstance().isAvailable()) {
                    AddUserResponse body = addfriendRequestResponseBaseResponse.getData();
                    if (body != null) {
                        // Encodes the new user's id and nickname with ProtocolUtils and pushes the
                        // bytes to the device controller.
                        MT2511Controller.getInstance().sendCommand(ProtocolUtils.getAddUserBytes(body.getUserId(), body.getNickname()));
                    } else {
                        Log.e(TAG, "agreeFrendRequest body is null");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "agreeFrendRequest onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        }, userId);
    }

    public void queryAddFrendList(View view) {
        HttpHelper.getInstance().queryAddUserList(new ResourceObserver<BaseResponse<List<AddUserResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<AddUserResponse>> friendListResponseBaseResponse) {
                // The returned request list is only logged; it is not stored.
                Log.i(TAG, "queryAddFrendList onNext:" + friendListResponseBaseResponse.toString());
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "queryAddFrendList onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void rejectFrendRequest(View view) {
        HttpHelper.getInstance().rejectFrend(new ResourceObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse addfriendRequestResponseBaseResponse) {
                Log.i(TAG, "rejectFrendRequest onNext:" + addfriendRequestResponseBaseResponse.toString());
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "rejectFrendRequest onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        }, userId);
    }

    /**
     * Chat payload built once in initData; sendMsg base64-encodes its data.
     */
    private ChatModel model;

    public void sendMsg(View view) {
        if (!CollectionUtils.isEmpty(friends)) {
            // Sends the payload as a base64 string to the first friend in the list, so the list
            // must hold at least one entry.
            HttpHelper.getInstance().sendWatchMsg(new ChatSendMsgBody(EncodeUtils.base64Encode2String(model.getChatData()), friends.get(0).getFriendUserId(), 0));
        } else {
            ToastUtils.showLong("没有好友");
        }
    }

    /**
     * Filled only by a successful queryWatchUserList; null before that.
     */
    private List<WatchUserResponse> friends;

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Only friend-request events get extra handling here, beyond what the superclass does.
        if (event instanceof RequestAddFriendEvent) {
            RequestAddFriendEvent requestAddFriendEvent = (RequestAddFriendEvent) event;
            WebSocketUserBody ws = requestAddFriendEvent.getBody();
            // The dialog cannot be dismissed without choosing, and each button answers the request
            // for the sender's user id using the observer-less HTTP overloads.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setTitle(R.string.tips_txt);
            builder.setMessage(getString(R.string.add_friend_content, ws.getNickname()));
            builder.setNegativeButton(R.string.refuse, (dialog, which) -> {
                HttpHelper.getInstance().rejectFrend(ws.getUserId().longValue());
            });
            builder.setPositiveButton(R.string.agree, (dialog, which) -> {
                HttpHelper.getInstance().agreeFrend(ws.getUserId().longValue());
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    public void openWebSocket(View view) {
        WebSocketHelper.getmInstance().openWebSocket();
    }

    public void closeWebSocket(View view) {
        WebSocketHelper.getmInstance().closeWebSocket();
    }
}
