/*
 * Scans for watches through WearableManager and lists each device found, with its name above its
 * address. Results arrive on the WearableListener, are moved to the UI thread and are
 * de-duplicated by address in addDevice, which keeps mDevices and the adapter rows at matching
 * positions. Picking a row stops the scan and finishes with the chosen BluetoothDevice. onDestroy
 * also stops scanning and unregisters the listener.
 */
package com.jalrarel.main;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.MulPlamTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描手表：列出扫描到的设备，点击后以结果码 1001 返回，extra "device" 为所选设备
 */
public class DeviceScanActivity extends NewBaseActivity {
    public static final int RESULT_DEVICE = 1001;

    private ListView mDeviceList;
    private TextView mTvScanState;
    private Button mBtnScan;
    /**
     * Parallel to the adapter's string list: index i in both refers to the same device, and
     * getView and the click handler rely on this.
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    private WearableListener mScanListener = new WearableListener() {
        @Override
        public void onDeviceChange(BluetoothDevice device) {
        }

        @Override
        public void onDeviceScan(BluetoothDevice device) {
            // Scan callbacks may come from another thread; runOnUiThread ensures addDevice changes
            // mDevices and the views only on the main thread.
            runOnUiThread(() -> addDevice(device));
        }

        @Override
        public void onConnectChange(int state, int error) {
        }

        @Override
        public void onModeSwitch(int newMode) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_scan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.search_device);
        mDeviceList = findViewById(R.id.device_list);
        mTvScanState = findViewById(R.id.tv_scan_state);
        mBtnScan = findViewById(R.id.btn_scan);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text2)).setText(mDevices.get(position).getAddress());
                return view;
            }
        };
        mDeviceList.setAdapter(mAdapter);
        WearableManager.getInstance().registerWearableListener(mScanListener);
        // The listener is registered before the scan starts, so early results reach addDevice.
        startScan();
    }

    @Override
    public void initListener() {
        mBtnScan.setOnClickListener(v -> startScan());
        mDeviceList.setOnItemClickListener((parent, view, position, id) -> {
            WearableManager.getInstance().scanDevice(false);
            Intent data = new Intent();
            data.putExtra("device", mDevices.get(position));
            setResult(RESULT_DEVICE, data);
            finish();
        });
    }

    private void startScan() {
        // Both lists are cleared together so their indexes stay aligned; a rescan starts from an
        // empty list.
        mDevices.clear();
        mAdapter.clear();
        mTvScanState.setText(R.string.scanning);
        WearableManager.getInstance().scanDevice(true);
    }

    /**
     * 同一地址只列一次，名字去掉特征字符串
     */
    private void addDevice(BluetoothDevice device) {
        for (BluetoothDevice d : mDevices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mDevices.add(device);
        String name = device.getName();
        // A device with a null or empty name is shown with the unknown_device string.
        mAdapter.add(TextUtils.isEmpty(name) ? getString(R.string.unknown_device) : MulPlamTools.filterZhanXunPlamFeature(name));
        mTvScanState.setText(R.string.pick_device);
    }

    @Override
    protected void onDestroy() {
        WearableManager.getInstance().scanDevice(false);
        WearableManager.getInstance().unregisterWearableListener(mScanListener);
        super.onDestroy();
    }
}
