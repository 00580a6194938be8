/*
 * Wraps runtime permission requests for callers holding an RxPermissions instance.
 * requestPermission drops the permissions that are already granted and reports success at once
 * when none are left. Otherwise it asks for the rest and turns the grouped results into one of
 * three RequestPermission callbacks. The named helpers each pass a fixed permission set to it, and
 * isGrantedOfLocation checks the two location permissions through a separate utility without
 * prompting.
 */
package com.jalrarel.utils;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * <pre>
 *     desc   : 软件权限的申请
 * </pre>
 */

public class AppPermissionUtil {

    public static final String TAG = "Permission";

    /**
     * Receives the outcome of requestPermission: success when every requested permission is
     * granted, otherwise a single failure call naming the first denied permission, split by
     * whether the system would still show a rationale.
     */
    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    /**
     * Static helpers only; the constructor throws, so no instance can be made.
     */
    private AppPermissionUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 请求权限
     * @param requestPermission 请求权限结果回调
     * @param rxPermissions 软件权限管理库
     * @param permission 对应的权限
     */
    public static void requestPermission(final RequestPermission requestPermission, final RxPermissions rxPermissions,
                                         RxErrorHandler rxErrorHandler, final String... permission) {
        // Null or empty permission arguments return without calling any callback.
        if (permission == null || permission.length == 0) { return; }
        List<String> needArrays = new ArrayList<>();
        for (String s : permission) {
            // Only permissions not yet granted are requested, so an already granted set never
            // shows a dialog and goes straight to onRequestPermissionSuccess.
            if (!rxPermissions.isGranted(s)) {
                needArrays.add(s);
            }
        }
        if (needArrays.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            String[] strings = needArrays.toArray(new String[needArrays.size()]);
            // The buffer count is the full argument count, which is never smaller than the number
            // actually requested, so the per-permission results are gathered into a list before
            // onNext judges them together.
            rxPermissions
                    .requestEach(strings)
                    .buffer(permission.length)
                    .subscribe(new ErrorHandleSubscriber<List<Permission>>(rxErrorHandler) {
                                   @Override
                                   public void onNext(List<Permission> value) {
                                       // Starts true and flips at the first denied entry. The loop
                                       // breaks there, so at most one failure callback fires per
                                       // list and later denials are not reported.
                                       boolean granted = true;
                                       for (Permission permission : value) {
                                           if (!permission.granted) {
                                               granted = false;
                                               // A rationale flag that is still set means the user
                                               // denied normally and can be asked again; a cleared
                                               // flag on a denial is treated as never-ask-again.
                                               if (permission.shouldShowRequestPermissionRationale) {
                                                   // 拒绝
                                                   requestPermission.onRequestPermissionFailure(Arrays.asList(permission.name));
                                               } else {
                                                   //禁止询问
                                                   requestPermission.onRequestPermissionFailureWithAskNeverAgain(Arrays.asList(permission.name));
                                               }
                                               break;
                                           }
                                       }
                                       if (granted) {
                                           requestPermission.onRequestPermissionSuccess();
                                       }
                                   }
                    });
        }
    }

    public static void launchCamera(RequestPermission requestPermission, RxPermissions
            rxPermissions, RxErrorHandler rxErrorHandler) {
        // Camera capture is paired with external storage write access, so both are requested
        // together and a failure reports whichever is denied first.
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    public static void externalStorage(RequestPermission requestPermission, RxPermissions
            rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void sendSms(RequestPermission requestPermission, RxPermissions
            rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.SEND_SMS);
    }

    public static void callPhone(RequestPermission requestPermission, RxPermissions
            rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.CALL_PHONE);
    }

    public static void readPhonestate(RequestPermission requestPermission, RxPermissions
            rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 监测位置权限是否打开
     */
    public static boolean isGrantedOfLocation(){
        // GROUP_LOCATION is declared below, but as a static field it is initialised before any
        // call. The check only reads the current state and shows no dialog.
        return PermissionUtils.isGranted(GROUP_LOCATION);
    }

    public static final String[] GROUP_LOCATION = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

}
