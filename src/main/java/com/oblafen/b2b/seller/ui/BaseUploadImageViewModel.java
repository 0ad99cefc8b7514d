/*
 * Gives subclass view models one helper that uploads a local image file through OssUploader. The
 * bucket and key strings come from app resources, and the request runs through the base class's
 * submitRequest.
 */
package com.oblafen.b2b.seller.ui;

import android.text.TextUtils;

import common.callback.UploadCallback;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewModel;
import com.oblafen.media.oss.OssUploader;

public class BaseUploadImageViewModel extends BaseViewModel {

    /**
     * 上传图片
     */
    protected void uploadImage(String imagePath, UploadCallback<String> callback) {

        submitRequest(OssUploader.upload(imagePath, getString(R.string.oss_bucket),
                getString(R.string.oss_ak), getString(R.string.oss_sk), false), url -> {
            // A null or empty URL counts as failure: the error is sent and the callback is not
            // called.
            if (TextUtils.isEmpty(url)) {
                sendError(getError(R.string.text_error_upload_image));
            } else {
                // A null callback is allowed, and in that case a successful URL is dropped.
                if (callback != null) {
                    callback.call(url);
                }
            }
        });
    }

}
