/*
 * Keeps one Connection per upper-cased MAC in a map with its own lock, and each Connection is also
 * the GattClient through which the peer reports notifications and drops. Most results are posted
 * to the main-thread Handler rather than returned. Unlike FastBle, getInstance() works without an
 * init(Application) call first.
 */
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.watch.GattClient;
import standin.watch.StandInWatch;

/**
 * Stand-in for FastBle (com.clj.fastble), which no registry serves. It keeps the GATT connections
 * the app opens, scans by MAC, sends writes in 20-byte packets and hands notifications on. The
 * peripherals in range are the stand-in watches (standin.watch.StandInWatch); every callback
 * runs on the main thread, as the library's do.
 */
public class BleManager {
    private static final int PACKET_SIZE = 20;
    private static final String NOT_CONNECTED = "This device not connect!";
    private static BleManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new HashMap<>();
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private Runnable mScanTimeout;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public BleDevice convertBleDevice(BluetoothDevice device) {
        return new BleDevice(device);
    }

    /**
     * Scans for the device the scan rule names and connects to it once found. Nothing found
     * before the rule's timeout ends the scan with a null result.
     */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        String mac = mScanRule.getDeviceMac();
        mHandler.post(() -> {
            if (!isAdapterOn()) {
                callback.onScanStarted(false);
                return;
            }
            callback.onScanStarted(true);
            StandInWatch found = mac == null ? null : StandInWatch.find(mac);
            if (found != null) {
                BleDevice device = convertBleDevice(found.advertise());
                callback.onScanning(device);
                callback.onScanFinished(device);
                connect(device, callback);
            } else {
                mScanTimeout = () -> callback.onScanFinished(null);
                mHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
            }
        });
    }

    public void connect(String mac, BleGattCallback callback) {
        // Upper-casing first lets a lower-case MAC through, which BluetoothAdapter.getRemoteDevice
        // on its own rejects with IllegalArgumentException.
        connect(convertBleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.toUpperCase(Locale.ENGLISH))), callback);
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        mHandler.post(() -> {
            callback.onStartConnect();
            // With the adapter off, this ends in onConnectFail with ERROR_CODE_TIMEOUT, the same
            // as an unknown peer. FastBle reports a disabled adapter as an OtherException reading
            // "Bluetooth not enable!".
            StandInWatch peer = isAdapterOn() ? StandInWatch.find(device.getMac()) : null;
            Connection connection = new Connection(device, peer, callback);
            if (peer != null && peer.gattConnect(connection)) {
                synchronized (mConnections) {
                    mConnections.put(key(device), connection);
                }
                // onConnectSuccess gets a null BluetoothGatt and status 0, and both onDisConnected
                // calls pass a null gatt too. FastBle hands over the live BluetoothGatt, so
                // callers here must not rely on the gatt argument.
                callback.onConnectSuccess(device, null, 0);
            } else {
                callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        });
    }

    public boolean isConnected(BleDevice device) {
        return device != null && get(device) != null;
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        mHandler.post(() -> {
            Connection connection = get(device);
            if (connection == null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, NOT_CONNECTED));
            } else if (!connection.peer.hasCharacteristic(serviceUuid, characteristicUuid)) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            } else {
                connection.notifies.put(characteristicUuid.toLowerCase(Locale.ENGLISH), callback);
                callback.onNotifySuccess();
            }
        });
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String characteristicUuid) {
        Connection connection = get(device);
        return connection != null && connection.notifies.remove(characteristicUuid.toLowerCase(Locale.ENGLISH)) != null;
    }

    /**
     * Sends the data in packets of 20 bytes. Each packet reports onWriteSuccess with its number
     * and the packet count; the peripheral gets the whole value after the last one.
     */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = get(device);
        if (connection == null) {
            mHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, NOT_CONNECTED)));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        // A null data array throws NullPointerException at data.length, where FastBle answers
        // onWriteFailure with "data is Null!". An empty array still yields one empty packet here.
        for (int i = 0; i < data.length || i == 0; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        mHandler.post(() -> {
            for (int i = 0; i < packets.size(); i++) {
                if (get(device) == null) {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, NOT_CONNECTED));
                    return;
                }
                callback.onWriteSuccess(i + 1, packets.size(), packets.get(i));
            }
            connection.peer.gattWrite(serviceUuid, characteristicUuid, data);
        });
    }

    public void disconnect(BleDevice device) {
        Connection connection;
        synchronized (mConnections) {
            connection = device == null ? null : mConnections.remove(key(device));
        }
        if (connection != null) {
            connection.peer.gattDisconnect(connection);
            mHandler.post(() -> connection.callback.onDisConnected(true, connection.device, null, 0));
        }
    }

    public void disconnectAllDevice() {
        List<Connection> all;
        synchronized (mConnections) {
            all = new ArrayList<>(mConnections.values());
        }
        for (Connection connection : all) {
            disconnect(connection.device);
        }
    }

    /**
     * Drops every connection and any scan in progress; the callbacks of dropped connections are
     * not called any more.
     */
    public void destroy() {
        if (mScanTimeout != null) {
            mHandler.removeCallbacks(mScanTimeout);
            mScanTimeout = null;
        }
        List<Connection> all;
        synchronized (mConnections) {
            all = new ArrayList<>(mConnections.values());
            mConnections.clear();
        }
        for (Connection connection : all) {
            connection.peer.gattDisconnect(connection);
        }
    }

    private static boolean isAdapterOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private static String key(BleDevice device) {
        return device.getMac().toUpperCase(Locale.ENGLISH);
    }

    private Connection get(BleDevice device) {
        synchronized (mConnections) {
            return device == null ? null : mConnections.get(key(device));
        }
    }

    /**
     * One open connection; the peripheral talks back through it.
     */
    private class Connection implements GattClient {
        final BleDevice device;
        final StandInWatch peer;
        final BleGattCallback callback;
        final Map<String, BleNotifyCallback> notifies = new HashMap<>();

        Connection(BleDevice device, StandInWatch peer, BleGattCallback callback) {
            this.device = device;
            this.peer = peer;
            this.callback = callback;
        }

        @Override
        public void onNotify(String serviceUuid, String characteristicUuid, byte[] value) {
            mHandler.post(() -> {
                BleNotifyCallback notify = notifies.get(characteristicUuid.toLowerCase(Locale.ENGLISH));
                if (notify != null && get(device) == this) {
                    notify.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onDisconnected() {
            boolean removed;
            synchronized (mConnections) {
                removed = mConnections.remove(key(device), this);
            }
            if (removed) {
                mHandler.post(() -> callback.onDisConnected(false, device, null, 8));
            }
        }
    }
}
