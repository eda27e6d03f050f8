/*
 * Handles single-permission runtime requests and their results. The requst* methods call onSuccess
 * at once if the permission is already granted, and otherwise start the system request. The
 * activity must pass the grant results it receives for that request code to the matching
 * perMission*Result method. That method calls onSuccess, or shows a dialog that offers app
 * settings or cancel, and cancel calls onDilogCancal.
 */
package com.zalbero.rental.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions of the camera, the album and the location. A request that is already granted
 * calls onSuccess at once; a refused one explains itself in a dialog whose cancel calls onDilogCancal.
 */
public class PermissionUtils {

    public interface OnRequestCarmerCall {
        void onSuccess();

        void onDilogCancal();
    }

    /**
     * On Android 13 (TIRAMISU) and later, READ_MEDIA_IMAGES is requested instead of
     * READ_EXTERNAL_STORAGE.
     */
    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void requstActivityCaramer(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, Manifest.permission.CAMERA, requestCode, call);
    }

    public static void requstAcivityStorage(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, storagePermission(), requestCode, call);
    }

    private static void request(Activity activity, String permission, int requestCode, OnRequestCarmerCall call) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            call.onSuccess();
        } else {
            // The outcome arrives later, in the activity's onRequestPermissionsResult under this
            // requestCode.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /** settingsCode is the request code the settings screen is opened with from the dialog. */
    public static void perMissionCameraResult(Activity activity, int settingsCode, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, settingsCode, grantResults, "拍照需要相机权限，请在设置中允许后再试。", call);
    }

    public static void perMissionStorageResult(Activity activity, int settingsCode, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, settingsCode, grantResults, "选择照片需要读取相册的权限，请在设置中允许后再试。", call);
    }

    public static void perMissionLocationResult(Activity activity, int settingsCode, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, settingsCode, grantResults, "定位当前城市需要位置权限，请在设置中允许，或手动选择城市。", call);
    }

    private static void result(final Activity activity, final int settingsCode, int[] grantResults, String message, final OnRequestCarmerCall call) {
        // An empty result array counts as refused, and every entry must be granted: {GRANTED,
        // DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            call.onSuccess();
            return;
        }
        // The dialog cannot be dismissed without choosing. "去设置" calls neither callback, so the
        // activity has to check the permission again in onActivityResult with settingsCode.
        new AlertDialog.Builder(activity)
                .setTitle("权限被拒绝")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, settingsCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call.onDilogCancal();
                    }
                })
                .show();
    }
}
