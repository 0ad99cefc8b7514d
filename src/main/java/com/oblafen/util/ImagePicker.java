/*
 * Starts the system camera or gallery to choose a picture and turns the returned Uris into file
 * paths. pickImage asks for storage permissions, then for the camera. When both are granted it
 * creates an empty temp file in the external cache and launches the camera with request code 2082.
 * The callback gets that file's Uri at once, before the photo is written, so the caller reads the
 * file when its onActivityResult sees 2082. pickFromGallery reports through request code 2083.
 */
package com.oblafen.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.oblafen.http.R;

import java.io.File;
import java.io.IOException;

public class ImagePicker {

    public static void pickImage(final Activity activity, final rx.functions.Action1<Uri> callBack) {
        if(activity==null) return;
        final com.tbruyelle.rxpermissions.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // When storage is refused a toast is shown and the camera permission is
                        // never asked for.
                        if (granted) {
                            // 权限授权成功
                            requestCameraAndCapture(rxPermissions, activity, callBack);
                        } else {
                            ToastUtil.showLongRes(activity, R.string.text_error_permission_storage);
                        }
                    }
                });
    }

    private static void requestCameraAndCapture(com.tbruyelle.rxpermissions.RxPermissions rxPermissions, final Activity activity, final rx.functions.Action1<Uri> callBack) {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Uri uri = captureImage(activity);
                    // A null callback still launches the camera; only the Uri is dropped.
                    if (callBack != null) {
                        callBack.call(uri);
                    }
                } else {
                    ToastUtil.showLongRes(activity, R.string.text_error_permission_photo);
                }
            }
        });
    }

    public static void pickFromGallery(Activity activity) {
        if(activity==null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Below KitKat any openable image content is requested; from KitKat on, the pick runs
        // directly on the external images collection. The Intent created first is replaced in both
        // branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // 相册选图的请求码
        activity.startActivityForResult(intent, 2083);
    }

    //调用系统相机拍照
    private static Uri captureImage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return captureImageWithProvider(activity);
        } else {
            return captureImageRaw(activity);
        }
    }

    /**
     * A file Uri gives its path directly, and other Uris are looked up in the MediaStore DATA
     * column. The result is "" for a null Uri or when no row or column is found, and may be null if
     * the column holds null.
     */
    public static String getPathFromUri(Activity activity , Uri uri){
        String imagePath = "";
        if(uri!=null && uri.getScheme().equals("file")){
            imagePath = uri.getPath().toString();
        }else if(uri!=null){
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested, and the cursor is closed whether or not a row was
            // found.
            Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null,null);
            if(null!=cursor){
                if(cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if(columnIndex>-1){
                        imagePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return imagePath;
    }


    private static Uri captureImageRaw(Activity activity) {
        // The name comes from the current time in milliseconds. An existing file of that name is
        // deleted and an empty one is created; an IOException is only printed, and the camera is
        // launched anyway.
        File tempFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri localTempImgDir = Uri.fromFile(tempFile);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, localTempImgDir);
        // 拍照的请求码
        activity.startActivityForResult(intent, 2082);
        return localTempImgDir;
    }

    private static Uri captureImageWithProvider(Activity activity) {

        File tempFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri localTempImgDir = Uri.fromFile(tempFile);
        // The authority is the package name, so a FileProvider with that authority whose paths
        // cover the external cache directory must be declared, or getUriForFile throws
        // IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), tempFile);
        // android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 拍照的请求码
        activity.startActivityForResult(intent, 2082);
        return localTempImgDir;
    }
}
