/*
 * Sends queued chat data to the watch one ChatModel at a time, in a stop-and-wait exchange. The
 * data is split by ListSplitUtil.splitBytes with NUM_SEND 3072. start sends a 98 header holding
 * the target id, chat type, total length and total sum. Each acknowledgement passed to response
 * whose index matches mCurIndex sends the next chunk under type 99, until none remain. A 10 s
 * countdown timer, started again on each send, ends the current chat and starts the next queued
 * one when it fires. If the wearable is disconnected, the queue and the current chat are cleared.
 */
package com.jalrarel.utils.chat;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.model.ChatModel;
import com.jalrarel.utils.CountDownTimerUtils;
import com.jalrarel.utils.ListSplitUtil;
import com.jalrarel.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatSyncHelper {
    private final String TAG = "ChatSyncHelper";

    private static ChatSyncHelper instance = new ChatSyncHelper();

    private List<ChatModel> mChatList = new ArrayList<>();
    private ChatModel mCurChatModel;
    private static long lastSendTime = 0;

    //用于分装指令数据的包
    //单次发送的数据长度
    private final int NUM_SEND = 3072;
    //聊天内容分成的部分
    private byte[][] curChatBytes;
    //记录当前的发送index
    private short mCurIndex = 0;


    //超时时间设置
    private final int SUM_TIME_OUT = 10 * 1000;
    /**
     * Separate from SUM_TIME_OUT: it is used only by isTimeOut, which syncVoice calls to judge
     * whether the active chat has stalled.
     */
    private static final int TIMEOUT_TIME = 30*1000;

    private CountDownTimerUtils mTimeOutTimer;


    public static ChatSyncHelper getInstance(){
        return instance;
    }

    public ChatSyncHelper() {
        mTimeOutTimer =  CountDownTimerUtils.getCountDownTimer();
        mTimeOutTimer.setMillisInFuture(SUM_TIME_OUT);
        mTimeOutTimer.setFinishDelegate(()->{
            Log.e(TAG,"single finish timeout");
            // On disconnect the cache is cleared and no further chat is started.
            if (checkConnectStatusAndClearCache()){
                return;
            }

            //如果还有数据没发完，就结束当前这条并发送下一条
            if (!CollectionUtils.isEmpty(mChatList) || mCurChatModel != null){
                singleChatfinsh();
            }
        });
    }


    public void syncVoice(ChatModel model){
        if (checkConnectStatusAndClearCache()){
            return;
        }

        // A null mCurChatModel means idle. The model is then started directly and never enters
        // mChatList, so the later remove in singleChatfinsh finds nothing for it.
        if (mCurChatModel == null){
            start(model);
        }else {
            if (isTimeOut()){
                Log.e(TAG,"syncVoice timeout");
                mChatList.add(model);
                // The model is queued before finishing, so if the queue was empty it is the one
                // started next.
                singleChatfinsh();
            }else {
                Log.e(TAG,"syncVoice not timeout");
                mChatList.add(model);
            }
        }
    }

    private void start(ChatModel model){
        // Resetting mCurIndex to 0 means the watch's acknowledgement of the header must carry
        // index 0.
        reset();
        mCurChatModel = model;

        curChatBytes = ListSplitUtil.splitBytes(mCurChatModel.getChatData(),NUM_SEND);
        byte[] chatInfo = MyPeripheral.getProtocol2Bytes(98, NumberUtils.combineBytes(NumberUtils.longToBytes_Little(model.getTargetUserId()),
                new byte[]{model.getChatType()},NumberUtils.intToBytes_Little(model.getChatData().length),NumberUtils.intToBytes_Little(ChatHelper.calCheckCode(model.getChatData()))));

        MT2511Controller.getInstance().sendCommand(chatInfo);
        startTimer();
        lastSendTime = TimeUtils.getNowMills();
    }

    private void reset(){
        mCurIndex = 0;
    }

    public void response(short  index,byte response){
        // Acknowledgements whose index differs from mCurIndex are ignored, including repeats of an
        // earlier one.
        if (index == mCurIndex){
            mCurIndex ++;
            continueChatData();
        }
    }

    private void continueChatData(){
        // Chunk k is sent after acknowledgement k, tagged with index k+1. With three chunks, acks
        // 0, 1 and 2 send chunks 0–2 as indices 1–3, and ack 3 reaches the else branch and
        // finishes the chat.
        int arrIndex = mCurIndex - 1;
        if (arrIndex < 0){
            Log.e(TAG,"index not less zero");
            singleChatfinsh();
            return;
        }

        // If the data produced no chunks, the chat ends right after the header is acknowledged.
        if (curChatBytes == null || curChatBytes.length == 0){
            Log.e(TAG,"orgin data is empty");
            singleChatfinsh();
            return;
        }

        if (arrIndex < curChatBytes.length){
            MT2511Controller.getInstance().sendCommand(getChatBytes(curChatBytes[arrIndex]));
            startTimer();
            lastSendTime = TimeUtils.getNowMills();
            Log.e(TAG,"write data mCurIndex:" + mCurIndex);
        }else {
            singleChatfinsh();
        }
    }

    private void singleChatfinsh(){
        Log.e(TAG,"chat data finish");
        // Removal is by equality, so a chat started from the queue head is dropped here.
        mChatList.remove(mCurChatModel);
        mCurChatModel = null;

        mTimeOutTimer.cancel();

        if (!CollectionUtils.isEmpty(mChatList)) {
            // The next chat is taken from the head but stays in mChatList until its own finish
            // removes it.
            start(mChatList.get(0));
        }else {
            Log.e(TAG,"all chat sent finish");
            mCurIndex = 0;
        }
    }

    private byte[] getChatBytes(byte[] datas){
        // Data frame is 0x00, the index from shortToBytesLittle, the chunk, then the chunk's sum
        // from intToBytes_Little.
        return MyPeripheral.getProtocol2Bytes(99,NumberUtils.combineBytes(new byte[]{0x00},NumberUtils.shortToBytesLittle(mCurIndex),datas,NumberUtils.intToBytes_Little(ChatHelper.calCheckCode(datas))));
    }

    private void startTimer(){
        Log.i(TAG,"start timer");
        mTimeOutTimer.start();
    }


    private boolean checkConnectStatusAndClearCache(){
        if (!WearableManager.getInstance().isAvailable()){
            Log.e(TAG,"device disconnected");
            mChatList.clear();
            mCurChatModel = null;
            mCurIndex = 0;
            return true;
        }

        return false;
    }


    /**
     * 检测是否超过了30s
     * @return
     */
    public static boolean isTimeOut() {
        // Returns true only when more than 30 s have passed since lastSendTime and something was
        // sent before. In that case lastSendTime is moved to now, so a second call right after
        // returns false.
        long now = System.currentTimeMillis();
        boolean isTimeOut = now - lastSendTime > TIMEOUT_TIME;
        if (isTimeOut) {
            // A lastSendTime of 0 means nothing was sent yet. That first check returns false but
            // still stamps now.
            isTimeOut = lastSendTime > 0;
            lastSendTime = now;
            return isTimeOut;
        } else {
            return false;
        }
    }
}
