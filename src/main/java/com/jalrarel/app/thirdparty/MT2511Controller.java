/*
 * Runs a single shared controller that talks to the wearable's BP, HR and HRV channels through the
 * MediaTek Controller base class. When the base class reports connection state 3, it sends
 * handshake messages and starts a one-minute timer. A reply ending in "0 2 ok" or containing
 * "calibration" cancels the timer and broadcasts MT2511_HANDSHAKE_ACTION; if no such reply
 * arrives, the timer broadcasts the same action when it fires. Any other reply is parsed for a
 * length field, and that many trailing bytes are handed to MyPeripheral.handleNotify.
 */
package com.jalrarel.app.thirdparty;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.mediatek.wearable.Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.main.BTNotificationApplication;

import java.util.HashSet;

public class MT2511Controller extends Controller {

    private static final String sControllerTag = "MT2511Controller";
    private static MT2511Controller sInstance = null;

    private static final String TAG = "[2511]"+sControllerTag;

    private static final String HRV_SENDER = "hrv_sender";
    private static final String HRV_RECEIVER = "hrv_receiver";
    private static final String HR_SENDER = "hr_sender";
    private static final String HR_RECEIVER = "hr_receiver";
    private static final String BP_SENDER = "bp_sender";
    private static final String BP_RECEIVER = "bp_receiver";

    /**
     * 1 × 60 × 1000 = 60,000 ms, the delay before mStopRunnable broadcasts the handshake action by
     * itself.
     */
    private static final long STOP_PERIOD = 1 * 60 * 1000;// 1min

    private MT2511Controller() {
        super(sControllerTag, 9);
        // These receiver tags are registered with the base class as soon as the single instance is
        // built.
        HashSet<String> receiverTags = new HashSet<String>();
        receiverTags.add(HR_RECEIVER);
        receiverTags.add(BP_RECEIVER);
        receiverTags.add(HRV_RECEIVER);
        super.setReceiverTags(receiverTags);
    }

    /**
     * Creates the instance lazily on first call, and every later call returns that same object.
     */
    public static MT2511Controller getInstance() {
        if (sInstance == null) {
            sInstance = new MT2511Controller();
        }

        return sInstance;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }

    public static final String MT2511_HANDSHAKE_ACTION= "com.jalrarel.btnotification.action.MT2511_HANDSHAKE_ACTION";
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the instance, so
     * mStopRunnable runs on that thread.
     */
    private Handler mMT2511Handler  = new Handler();

    private Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG,"mStopRunnable begin");
            Intent intent = new Intent(MT2511_HANDSHAKE_ACTION);
            BTNotificationApplication.getInstance().sendBroadcast(intent);
        }
    };

    /**
     * Removing the pending runnable before posting restarts the one-minute timer, so repeated
     * calls never queue more than one broadcast.
     */
    public void sendHankShake(){
        Log.d(TAG,"sendHankShake");
        mMT2511Handler.removeCallbacks(mStopRunnable);
        mMT2511Handler.postDelayed(mStopRunnable,STOP_PERIOD);
        try {
            // Each header is "sender receiver 0 0 len ", where len is the payload size: 9 for
            // "handshake" and 11 for "calibration". All four sends share one try, so an exception
            // skips the sends after it.
            super.send(BP_SENDER + " " + BP_RECEIVER +" 0 0 " + 9 + " ", "handshake".getBytes(), true, false, 2);
            super.send(HR_SENDER+" "+HR_RECEIVER+" 0 0 "+9+" ", "handshake".getBytes(), true, false, 2);
            super.send(HRV_SENDER+" "+HRV_RECEIVER+" 0 0 "+9+" ", "handshake".getBytes(), true, false, 2);
            super.send(BP_SENDER+" "+BP_RECEIVER+" 0 0 "+11+" ", "calibration".getBytes(), true, false, 2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendCommand(byte[] data){
        // data must not be null, because it is dereferenced here, outside the try.
        Log.d(TAG,"sendCommand, data="+new String(data));
        try {
            super.send(BP_SENDER + " " + BP_RECEIVER + " 0 0 " + data.length + " ", data, true, false, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onConnectionStateChange(int newState) {
        super.onConnectionStateChange(newState);

        Log.d(TAG,"onConnectionStateChange, state = "+newState);
        // Only state value 3 starts the handshake; the base class handles every state first.
        if (newState == 3) {
            getInstance().sendHankShake();
        }
    }


    @Override
    protected void onReceive(byte[] data) {
        super.onReceive(data);
        // Lower-casing makes the "ok" and "calibration" checks case-insensitive.
        String str = new String(data).toLowerCase();
        Log.d(TAG,"onReceive, command = "+str+" len = "+ str.length());
        if(str.endsWith("0 2 ok") || str.contains("calibration")){
            mMT2511Handler.removeCallbacks(mStopRunnable);
            Intent intent = new Intent(MT2511_HANDSHAKE_ACTION);
            BTNotificationApplication.getInstance().sendBroadcast(intent);
        } else {//<sender> <receiver> <status_ack> <status_value> <data_length> <data>
            int packetLift_index = 0;
            int packetRight_index = 0;
            int space_index = 0;
            // Records the index just after the third space and the index of the fourth space,
            // which marks the fourth space-separated field.
            for(int i = 0; i < data.length; i++){
                if(data[i] == ' '){
                    space_index++;
                    if(space_index == 3){
                        packetLift_index = i+1;
                    }else if(space_index == 4){
                        packetRight_index = i;
                        break;
                    }
                }
            }
            // With fewer than four spaces, packetRight_index stays 0, so len is zero or negative
            // and the message is dropped.
            int len  = packetRight_index - packetLift_index ;
            if(len > 0) {
                int length;
                try {
                    length = Integer.valueOf(new String(data, packetLift_index, len).trim()).intValue();
                } catch (NumberFormatException e) {
                    Log.d(TAG, "onReceive, invalid data length");
                    return;
                }
                // The payload is taken from the end of the array. For "a b c 5 hello": len = 1,
                // the field is "5", position = 13 − 5 = 8, and the bytes copied are "hello".
                if(length > 0 && length <= data.length){
                    byte[] dataReceive = new byte[length];
                    int position = data.length - length;
                    System.arraycopy(data, position,dataReceive, 0, length);
                    MyPeripheral.getInstance().handleNotify(dataReceive);
                }
            }
        }
    }
}
