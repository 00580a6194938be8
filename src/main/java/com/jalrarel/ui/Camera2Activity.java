/*
 * Remote shutter screen: opens the camera in initData, starts the preview once the surface exists
 * and stops it when the surface goes away. Pictures come from the button or from a
 * TakePictureEvent with true, while an event with false closes the screen. isTaking and
 * isPreviewStopped drop commands that arrive mid-capture or without a preview, and onDestroy
 * releases the camera.
 */
package com.jalrarel.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.eventbus.TakePictureEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.PathUtils;

import java.io.IOException;

/**
 * 遥控拍照：手表进入拍照后打开，收到 TakePictureEvent(true) 拍一张，TakePictureEvent(false) 退出
 */
public class Camera2Activity extends NewBaseActivity implements SurfaceHolder.Callback {
    private Camera mCamera;
    private boolean isTaking = false;
    private boolean isPreviewStopped = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.remote_camera);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        // Camera.open() without an id opens the first back-facing camera and returns null if the
        // device has none.
        mCamera = Camera.open();
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_take_picture).setOnClickListener(v -> takePicture());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview can only start after the holder has a surface, so it starts here and not
            // in initData.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreviewStopped = false;
        } catch (IOException e) {
            Log.e(TAG, "preview failed:" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCamera.stopPreview();
        // Marks the preview as stopped so capture requests are ignored until the surface is
        // recreated.
        isPreviewStopped = true;
    }

    /**
     * 拍照完成前或预览停止(界面在后台)时收到拍照命令忽略
     */
    private void takePicture() {
        if (isTaking || mCamera == null || isPreviewStopped) {
            return;
        }
        // Set before the asynchronous capture so a second command in between is dropped.
        isTaking = true;
        mCamera.takePicture(null, null, (data, camera) -> {
            // Names the file by the current milliseconds, for example 1700000000000.jpg in the
            // camera directory.
            String path = PathUtils.getCameraDir() + System.currentTimeMillis() + ".jpg";
            if (FileIOUtils.writeFileFromBytesByStream(path, data)) {
                ToastUtils.showShort(getString(R.string.picture_saved, path));
            }
            // The preview stops after a capture, so it is restarted before new commands are
            // accepted.
            camera.startPreview();
            isTaking = false;
        });
    }

    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof TakePictureEvent) {
            if (((TakePictureEvent) event).isTakePicture()) {
                takePicture();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            // Released and cleared so the camera is free for other apps once the screen is gone.
            mCamera.release();
            mCamera = null;
        }
    }
}
