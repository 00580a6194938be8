package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.watch.SppClient;
import standin.watch.StandInWatch;

/**
 * Stand-in for the MediaTek wearable SDK (WearableManager), which no registry serves. It holds
 * the one wearable link of the app: the remote device, the connection state, the registered
 * controllers and listeners. The devices it reaches are the stand-in watches
 * (standin.watch.StandInWatch). Listener and controller callbacks run on the main thread.
 */
public class WearableManager {
    private static final String TAG = "WearableManager";
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_FAIL = 4;
    public static final int STATE_CONNECT_LOST = 5;
    public static final int STATE_DISCONNECTING = 6;
    public static final int MODE_SPP = 0;
    public static final int MODE_DOGP = 1;

    private static WearableManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<WearableListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<Controller> mControllers = new CopyOnWriteArrayList<>();
    private BluetoothDevice mRemoteDevice;
    private StandInWatch mPeer;
    private volatile int mState = STATE_NONE;
    private int mMode = MODE_SPP;
    private final SppClient mClient = new SppClient() {
        @Override
        public void onReceive(byte[] data) {
            mHandler.post(() -> dispatch(data));
        }

        @Override
        public void onDisconnected() {
            mPeer = null;
            setState(STATE_CONNECT_LOST);
        }
    };

    public static synchronized WearableManager getInstance() {
        if (sInstance == null) {
            sInstance = new WearableManager();
        }
        return sInstance;
    }

    /**
     * Starts the controller; it then hears of state changes and gets its packets.
     */
    public void addController(Controller controller) {
        if (!mControllers.contains(controller)) {
            mControllers.add(controller);
            controller.init();
        }
    }

    public void registerWearableListener(WearableListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterWearableListener(WearableListener listener) {
        mListeners.remove(listener);
    }

    public void setRemoteDevice(BluetoothDevice device) {
        mRemoteDevice = device;
        mHandler.post(() -> {
            for (WearableListener listener : mListeners) {
                listener.onDeviceChange(device);
            }
        });
    }

    public BluetoothDevice getRemoteDevice() {
        return mRemoteDevice;
    }

    /**
     * The LE side of the connected watch, which has the same address here; null when no watch is
     * connected.
     */
    public BluetoothDevice getLERemoteDevice() {
        return isAvailable() ? mRemoteDevice : null;
    }

    public void connect() {
        if (mRemoteDevice == null || mState == STATE_CONNECTING || mState == STATE_CONNECTED) {
            return;
        }
        setState(STATE_CONNECTING);
        mHandler.post(() -> {
            StandInWatch peer = StandInWatch.find(mRemoteDevice.getAddress());
            if (peer != null && peer.sppConnect(mClient)) {
                mPeer = peer;
                setState(STATE_CONNECTED);
            } else {
                setState(STATE_CONNECT_FAIL);
            }
        });
    }

    public void disconnect() {
        StandInWatch peer = mPeer;
        if (peer == null) {
            return;
        }
        setState(STATE_DISCONNECTING);
        mPeer = null;
        peer.sppDisconnect(mClient);
        setState(STATE_NONE);
    }

    public boolean isAvailable() {
        return mState == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return mState == STATE_CONNECTING;
    }

    /**
     * The stand-in never reconnects by itself.
     */
    public boolean isReConnecting() {
        return false;
    }

    public int getConnectState() {
        return mState;
    }

    /**
     * Starts a scan, which reports every watch in range through onDeviceScan; stopping needs
     * nothing, as the stand-in's scan ends at once.
     */
    public void scanDevice(boolean start) {
        if (!start) {
            return;
        }
        mHandler.post(() -> {
            for (StandInWatch watch : StandInWatch.inRange()) {
                BluetoothDevice device = watch.advertise();
                for (WearableListener listener : mListeners) {
                    listener.onDeviceScan(device);
                }
            }
        });
    }

    public void switchMode() {
        mMode = mMode == MODE_SPP ? MODE_DOGP : MODE_SPP;
        mHandler.post(() -> {
            for (WearableListener listener : mListeners) {
                listener.onModeSwitch(mMode);
            }
        });
    }

    public void getDeviceInfo(DeviceInfoListener listener) {
        StandInWatch peer = mPeer;
        mHandler.post(() -> listener.notifyDeviceInfo(peer == null ? null
                : new DeviceInfo(peer.getName(), peer.getMac(), String.valueOf(peer.getVersionCode()))));
    }

    public void modifyDeviceName(String name, DeviceNameListener listener) {
        StandInWatch peer = mPeer;
        if (peer != null) {
            peer.setName(name);
        }
        mHandler.post(() -> listener.notifyDeviceName(peer == null ? null : name));
    }

    void send(Controller controller, byte[] packet) {
        StandInWatch peer = mPeer;
        if (peer == null || !controller.isStarted()) {
            Log.w(TAG, "send dropped, link not available: " + controller.getControllerTag());
            return;
        }
        peer.sppReceive(packet);
    }

    /**
     * A packet reads "<sender> <receiver> ..."; it goes to the started controllers that listen to
     * its receiver tag.
     */
    private void dispatch(byte[] packet) {
        String[] words = new String(packet).split(" ", 3);
        String receiver = words.length > 1 ? words[1] : "";
        for (Controller controller : mControllers) {
            if (controller.isStarted() && controller.getReceiverTags().contains(receiver)) {
                controller.onReceive(packet);
            }
        }
    }

    private void setState(int state) {
        int old = mState;
        mState = state;
        mHandler.post(() -> {
            for (WearableListener listener : mListeners) {
                listener.onConnectChange(old, state);
            }
            for (Controller controller : mControllers) {
                controller.onConnectionStateChange(state);
            }
        });
    }
}
