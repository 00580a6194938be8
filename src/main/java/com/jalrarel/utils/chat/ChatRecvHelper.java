/*
 * Receives chat data from the watch in checked frames and uploads it once complete. startChat must
 * come first: it stores the announced size and total sum, starts a fresh ChatModel for the
 * logged-in user, and sends the 98 command. Each frame given to dataChange is checked against its
 * own sum, then either appended and acknowledged with state 0, or rejected with state 1. When the
 * collected bytes match both the announced length and the total sum, they are Base64-encoded and
 * sent through HttpHelper.sendWatchMsg. All state is then cleared, so frames arriving before the
 * next startChat are dropped.
 */
package com.jalrarel.utils.chat;

import android.util.Log;

import com.blankj.utilcode.util.EncodeUtils;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.websocket.ChatSendMsgBody;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.model.ChatModel;
import com.jalrarel.utils.NumberUtils;

import java.util.Arrays;

public class ChatRecvHelper {
    private final String TAG = "ChatRecvHelper";
    private static ChatRecvHelper instance = new ChatRecvHelper();
    private ChatModel mChat;

    //接受的index
    private short index;
    //接收数据的长度
    private int mFileSize;
    //接受数据的校验和
    private int mTotalCheckCode;



    public static ChatRecvHelper getInstance() {
        return instance;
    }

    public void dataChange(byte[] datas){
        if (mChat == null){
            Log.e(TAG,"chat is empty");
            return;
        }

        // Byte 0 is skipped, bytes 1–2 give the index, bytes 3 to length−5 are payload, and the
        // last four bytes hold the sum read by bytesToInt_Big. A 20-byte frame carries 13 payload
        // bytes. Frames shorter than 7 bytes make indexing or copyOfRange throw.
        index = NumberUtils.bytesToShort(new byte[]{datas[1],datas[2]});
        byte[] chatDatas = Arrays.copyOfRange(datas,3,datas.length - 4);
        byte[] checkCodesBytes = Arrays.copyOfRange(datas,datas.length - 4,datas.length);
        int checkCode = NumberUtils.bytesToInt_Big(checkCodesBytes);

        int localCheckCode = ChatHelper.calCheckCode(chatDatas);

        if (localCheckCode == checkCode){
            Log.e(TAG,"recv pass index:" + index);
            // Accepted payloads are appended in arrival order.
            mChat.setChatData(NumberUtils.combineBytes(mChat.getChatData(),chatDatas));
            // The ack is built before the completion check, so it carries this frame's index.
            MT2511Controller.getInstance().sendCommand(getReplyProtocol((byte) 0));
            checkRecvFinish();
        }else {
            Log.e(TAG,"recv not pass localCheckCode:" + localCheckCode + ";checkCode:" + checkCode);
            // A failed frame adds nothing to mChat; the reply still carries its index.
            MT2511Controller.getInstance().sendCommand(getReplyProtocol((byte) 1));
        }
    }


    /**
     * 开始与手表交互接收聊天内容
     * @param targetUserId 发送给的用户
     * @param chatType 聊天类型
     * @param fileSize  发送的大小
     * @param checkCodes 校验和
     */
    public void startChat(long targetUserId,byte chatType , int fileSize, int checkCodes){
        // Replaces any chat in progress, discarding its partial data.
        mChat = new ChatModel(DBHelper.getUserId(),targetUserId,chatType,new byte[0]);

        mFileSize = fileSize;
        mTotalCheckCode = checkCodes;
        index = 0;

        Log.i(TAG,"start send chat data mFileSize:" + mFileSize + ";mTotalCheckCode:" + mTotalCheckCode + mChat.toString() + ";");

        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol1Bytes("98"));
    }

    private byte[] getReplyProtocol(byte state){
        // Reply body is 0x01, the index from shortToBytesLittle, then the state byte, sent under
        // type 99.
        return MyPeripheral.getProtocol2Bytes(99,NumberUtils.combineBytes(new byte[]{0x01},NumberUtils.shortToBytesLittle(index),new byte[]{state}));
    }

    private void checkRecvFinish(){
        if (isSentComplete()){
            Log.e(TAG,"recv single chat file complete");
            // Clearing mChat below makes dataChange ignore frames until the next startChat.
            HttpHelper.getInstance().sendWatchMsg(new ChatSendMsgBody(EncodeUtils.base64Encode2String(mChat.getChatData()),mChat.getTargetUserId(),0));
            //清空所有数据
            mFileSize = 0;
            mTotalCheckCode = 0;
            index = 0;
            mChat = null;
        }
    }

    /**
     * 检测数据传输是否正确
     * @return
     */
    private boolean isSentComplete(){
        byte[] datas = mChat.getChatData();
        int localTotalCheckCode = ChatHelper.calCheckCode(datas);

        Log.i(TAG, "localTotalCheckCode:" + localTotalCheckCode + ";mTotalCheckCode:" + mTotalCheckCode + ";localLen:" + datas.length + ";mFileSize:" + mFileSize);

        // Both must match; otherwise the chat stays open for more frames. Once the data grows past
        // mFileSize, the length can never match again.
        return datas.length == mFileSize && localTotalCheckCode == mTotalCheckCode;
    }
}
