package com.mediatek.leprofiles;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.watch.StandInWatch;

/**
 * Stand-in for the MediaTek LE profiles (proximity and find-me), which no registry serves. The
 * proximity status follows the wearable link: "in range" (2) while it is up, "out of range" (3)
 * once the watch is lost, 0 when the link was closed or never opened; the find-me status is 0
 * with no watch connected, 1 for a connected watch and 2 while it rings. Both kinds of listener
 * hear of the link's changes, the find-me ones also of each alert written; they run on the main
 * thread.
 */
public class PxpFmStatusRegister {
    public static final int PXP_STATUS_IN_RANGE = 2;
    public static final int PXP_STATUS_OUT_OF_RANGE = 3;
    public static final int FIND_ME_ENABLED = 1;
    public static final int FIND_ME_ALERT_HIGH = 2;

    private static PxpFmStatusRegister sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<PxpFmStatusChangeListener> mPxpListeners = new CopyOnWriteArrayList<>();
    private final List<PxpFmStatusChangeListener> mFmListeners = new CopyOnWriteArrayList<>();
    private int mPxpStatus;

    private PxpFmStatusRegister() {
        WearableManager.getInstance().registerWearableListener(new WearableListener() {
            @Override
            public void onDeviceChange(BluetoothDevice device) {
            }

            @Override
            public void onDeviceScan(BluetoothDevice device) {
            }

            @Override
            public void onConnectChange(int oldState, int newState) {
                int status = newState == WearableManager.STATE_CONNECTED ? PXP_STATUS_IN_RANGE
                        : newState == WearableManager.STATE_CONNECT_LOST ? PXP_STATUS_OUT_OF_RANGE : 0;
                if (status != mPxpStatus) {
                    mPxpStatus = status;
                    tell(mPxpListeners);
                    tell(mFmListeners);
                }
            }

            @Override
            public void onModeSwitch(int newMode) {
            }
        });
    }

    public static synchronized PxpFmStatusRegister getInstance() {
        if (sInstance == null) {
            sInstance = new PxpFmStatusRegister();
        }
        return sInstance;
    }

    public void registerPxpListener(PxpFmStatusChangeListener listener) {
        mPxpListeners.add(listener);
    }

    public void unregisterPxpListener(PxpFmStatusChangeListener listener) {
        mPxpListeners.remove(listener);
    }

    public void registerFmListener(PxpFmStatusChangeListener listener) {
        mFmListeners.add(listener);
    }

    public void unregisterFmListener(PxpFmStatusChangeListener listener) {
        mFmListeners.remove(listener);
    }

    public int getPxpAlertStatus() {
        return mPxpStatus;
    }

    public int getFindMeStatus() {
        StandInWatch watch = connectedWatch();
        if (watch == null) {
            return 0;
        }
        return watch.getAlertLevel() == FIND_ME_ALERT_HIGH ? FIND_ME_ALERT_HIGH : FIND_ME_ENABLED;
    }

    /**
     * Writes the find-me alert level to the connected watch; false when no watch is reachable.
     */
    public boolean setFindMeStatus(int level) {
        StandInWatch watch = connectedWatch();
        if (watch == null) {
            return false;
        }
        watch.setAlertLevel(level);
        mHandler.post(() -> tell(mFmListeners));
        return true;
    }

    private StandInWatch connectedWatch() {
        if (!WearableManager.getInstance().isAvailable()) {
            return null;
        }
        return StandInWatch.find(WearableManager.getInstance().getRemoteDevice().getAddress());
    }

    private static void tell(List<PxpFmStatusChangeListener> listeners) {
        for (PxpFmStatusChangeListener listener : listeners) {
            listener.onStatusChange();
        }
    }
}
