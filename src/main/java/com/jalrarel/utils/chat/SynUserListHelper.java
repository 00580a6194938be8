/*
 * Transfers a contact list to the watch in numbered batches of ten. syncUserList splits the list,
 * records its total encoded size and sends batch 1 under type 96. Each response whose index equals
 * the current batch number sends the next batch. When the batches run out, the 97 command is sent
 * with the total size and the state is cleared. A new syncUserList call restarts at batch 1 and
 * replaces any unfinished transfer.
 */
package com.jalrarel.utils.chat;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.model.WatchUser;
import com.jalrarel.utils.ListSplitUtil;
import com.jalrarel.utils.NumberUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SynUserListHelper {
    private final String TAG = "SynUserListHelper";
    private static SynUserListHelper mInstance = new SynUserListHelper();


    //单次同步的联系人数量
    private final int ITEM_NUM_SEND = 10;
    private List<List<WatchUser>> mWatchUserLists;
    private int mCurIndex = 1;
    private int totalSize;

    public static SynUserListHelper getInstance(){
        return mInstance;
    }

    public void syncUserList(WatchUser... watchUsers){
        syncUserList(Arrays.asList(watchUsers));
    }

    synchronized public void syncUserList(List<WatchUser> watchUsers){
        mWatchUserLists = ListSplitUtil.split(watchUsers,ITEM_NUM_SEND);
        totalSize = calWatchUsersSize(watchUsers);
        mCurIndex = 1;

        nextOperation();
    }

    private void nextOperation(){
        // mCurIndex is 1-based: batch n is list element n−1. With three batches, the ack for 3
        // moves mCurIndex to 4 and ends the sync.
        int index = mCurIndex - 1;

        if (index < 0){
            Log.e(TAG,"index error:" + index);
            return;
        }
        if (index < CollectionUtils.size(mWatchUserLists)){
            byte[] data = MyPeripheral.getProtocol2Bytes(96,watchUsers2Bytes(mWatchUserLists.get(index)));
            MT2511Controller.getInstance().sendCommand(data);
        }else {
            Log.e(TAG,"sync userList finish");
            MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol1Bytes("97",String.valueOf(totalSize)));
            finish();
        }
    }

    //将聊天列表信息转成bytes
    private byte[] watchUsers2Bytes(List<WatchUser> watchUsers){
        // Batch header is the batch number and the contact count, each cast to one byte, followed
        // by the encoded contacts.
        byte[] lastBytes = new byte[]{(byte) mCurIndex,(byte) watchUsers.size()};
        Iterator<WatchUser> iterator = watchUsers.iterator();
        while (iterator.hasNext()){
            WatchUser watchUser = iterator.next();
            byte[] addIn = watchUser2Bytes(watchUser);
            lastBytes = NumberUtils.combineBytes(lastBytes,addIn);
        }

        return lastBytes;
    }

    //将单个联系人转成bytes
    private byte[] watchUser2Bytes(WatchUser value){
        Log.i(TAG,"watchUser:" + value.toString());
        byte[] id = NumberUtils.longToBytes_Little(value.getUserId());
        // getBytes() uses the platform default charset, which is UTF-8 on Android. The length is
        // then written in a single byte.
        byte[] nickName = value.getNickName().getBytes();

        return NumberUtils.combineBytes(id,new byte[]{(byte) nickName.length},nickName,new byte[]{value.getUserType()});
    }

    //计算联系人列表所占的字节数
    private int calWatchUsersSize(List<WatchUser> watchUsers){
        int size = 0;
        for (WatchUser watchUser : watchUsers){
            size += calWatchUserSize(watchUser);
        }

        return size;
    }

    //计算单个联系人所占的字节数
    private int calWatchUserSize(WatchUser watchUser){
        // 8 id bytes, 1 length byte, the nickname bytes and 1 type byte, so a 6-byte nickname
        // counts 16. Batch headers are not included in the total.
        return  8 + 1 + watchUser.getNickName().getBytes().length + 1;
    }

    public void response(int index){
        if (index == mCurIndex){
            mCurIndex ++;
            nextOperation();
        }
    }

    private void finish(){
        mWatchUserLists = null;
        // With mCurIndex at 0, acknowledgements for old batch numbers no longer match.
        mCurIndex = 0;
        totalSize = 0;
    }

}
