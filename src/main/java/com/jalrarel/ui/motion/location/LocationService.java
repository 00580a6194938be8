/*
 * A service that relays GPS status events from a GpsStatusProxy to one InterfaceLocationed
 * callback and runs a one-second exercise timer on the main looper. onCreate starts the foreground
 * notification and registers the proxy listener. A client binds through LocalBinder, sets the
 * callback, then drives the timer with sportStart, sportPause, sportContinue and sportStop.
 * mSeconds is the shared counter: binding and unbinding reset it to zero, setmSeconds overrides
 * it, and each tick increments and reports it. Unbinding stops the service; onDestroy removes the
 * tick, the listener and notification 1500.
 */
package com.jalrarel.ui.motion.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.gps.GpsStatusListener;
import com.jalrarel.ui.widget.gps.GpsStatusProxy;

//定位和计时
public class LocationService extends Service {

    public static final String TAG = "LocationService";
    private final static int LOCATION_SPAN = 10*1000;

    /**
     * Holds at most one receiver, so a later setter call replaces the earlier one; each forwarding
     * point checks for null, so no callback may be set.
     */
    private InterfaceLocationed interfaceLocationed = null;

    private GpsStatusProxy mGpsProxy;


    public final IBinder mBinder = new LocalBinder();
    private long mSeconds = 0;
    /**
     * Bound to the main looper, so ticks and onSecondRefresh run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while the timer is running or resumable; sportPause and sportStop null it, so a
     * fresh runnable is created next time.
     */
    private MyRunnable mRunnable = null;

    /**
     * Each GPS event is passed through unchanged; onPosition is the only one not logged, as it may
     * fire often.
     */
    private GpsStatusListener mGpsStatusListener = new GpsStatusListener() {
        @Override
        public void onStart() {
            Log.i(TAG, "gps status onstart");
            if (interfaceLocationed != null) {
                interfaceLocationed.onStart();
            }
        }

        @Override
        public void onStop() {
            Log.i(TAG, "gps status onStop");
            if (interfaceLocationed != null) {
                interfaceLocationed.onStop();
            }
        }

        @Override
        public void onFixed() {
            Log.i(TAG, "gps status onFixed");
            if (interfaceLocationed != null) {
                interfaceLocationed.onFixed();
            }
        }

        @Override
        public void onUnFixed() {
            Log.i(TAG, "gps status onUnFixed");
            if (interfaceLocationed != null) {
                interfaceLocationed.onUnFixed();
            }
        }

        @Override
        public void onSignalStrength(int inUser, int count) {
            Log.i(TAG, "gps onSignalStrength inUser:"+inUser+":count:"+count);
            if (interfaceLocationed != null) {
                interfaceLocationed.onSignalStrength(inUser,count);
            }
        }

        @Override
        public void onPosition(Location location) {
            if (interfaceLocationed != null) {
                interfaceLocationed.onPosition(location);
            }
        }

    };

    // 通知渠道的id
    public static final String NOTIFICATION_CHANNEL_ID = AppUtils.getAppPackageName() + ".LocationService";

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before GPS registration so that, on Android O and later, the service is in the
        // foreground before location work begins.
        startNotifi();
        mGpsProxy = GpsStatusProxy.getInstance(getApplicationContext());
        mGpsProxy.register();
        mGpsProxy.addListener(mGpsStatusListener);
        mGpsProxy.refreshStatus();
    }

    //绑定时回调
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(TAG,"绑定服务 The service is binding!");

        // Each new binding starts the elapsed count from zero.
        mSeconds = 0;
        return mBinder;
    }

    //解除绑定时回调
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.i(TAG,"解除绑定服务 The service is unbinding!");
        mSeconds = 0;
        // Unbinding also stops the service, so its lifetime ends when the client unbinds.
        stopSelf();

        return super.onUnbind(intent);
    }

    //销毁时回调
    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.i(TAG,"service onDestroy!");
        // The runnable re-posts itself every second, so it must be removed or ticks would keep
        // running after destruction.
        if (mRunnable != null)
            mHandler.removeCallbacks(mRunnable);

        mGpsProxy.removeListener(mGpsStatusListener);
        mGpsProxy.unRegister();

        // This id matches the one passed to startForeground.
        NotificationUtils.cancel(1500);
    }

    public void setInterfaceLocationed(InterfaceLocationed interfaceLocationed) {
        this.interfaceLocationed = interfaceLocationed;
    }

    private class MyRunnable implements Runnable{
        @Override
        public void run() {
            // Example: sportStart posts with zero delay, so the callback gets 1 at once, then 2
            // about a second later. The next tick is scheduled before the callback runs.
            mSeconds ++;
            mHandler.postDelayed(this, 1000);
            if (interfaceLocationed != null) {

            interfaceLocationed.onSecondRefresh(mSeconds);
        }

        }
    }

    //定位、计时
    public void sportStart(){

        if (mRunnable == null)
            mRunnable = new MyRunnable();

        // Zero delay makes the first tick immediate rather than one second after starting.
        mHandler.postDelayed(mRunnable,0);

        mGpsProxy.location();

    }

    public void sportPause(){

        if (mRunnable != null) {
            // Removing the pending post breaks the self-rescheduling chain; mSeconds is kept, so a
            // pause does not lose elapsed time.
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    public void sportContinue(){

        if (mRunnable == null)
            mRunnable = new MyRunnable();
        // The count carries on from its current value, e.g. paused at 45, the next report is 46.
        mHandler.postDelayed(mRunnable,0);

    }

    public void sportStop(){

        // Stops ticking but does not reset mSeconds; only bind, unbind or setmSeconds change it.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
    }

    /**
     * Lets a client restore elapsed time, e.g. setmSeconds(120) then sportContinue reports 121
     * first.
     */
    public void setmSeconds(long seconds){
        this.mSeconds = seconds;
    }

    //定位、计时的接口
    public interface InterfaceLocationed {
        void onStart();
        void onStop();
        void onFixed();
        void onUnFixed();
        void onSignalStrength(int inUser, int count);
        void onPosition(Location location);
        /**
         * Receives the counter after it has been incremented for the current tick.
         */
        void onSecondRefresh(long seconds);
    }

    //Binder实现一个本地的Binder，该对象在onBind返回，然后客户端就可以用它去直接调用Service的公共方法。
    public class LocalBinder extends Binder {
        /**
         * Returns the running instance itself, so a client bound in the same process calls the
         * sport methods directly.
         */
        public LocationService getService(){
            return LocationService.this;
        }
    }

    private void startNotifi() {

        // Channel creation and startForeground run only on O and later; on older versions the
        // service runs as an ordinary started or bound service with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的名称
            String name = "MainService";
            // 通知渠道的重要度
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // 构建通知渠道
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name,importance);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            // setOnlyAlertOnce keeps the high-importance channel from alerting again if this
            // notification is reposted.
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(" exercising...")
                    .setOnlyAlertOnce(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .build();

            // 开启前台服务
            startForeground(1500, notification);
        }
    }

}
