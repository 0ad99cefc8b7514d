/*
 * Uploads one local file to an OSS bucket under a random key and emits the object's public URL
 * through an RxJava Observable. Nothing runs until subscription, and then it runs on the
 * subscribing thread. An exception from building the client, uploading or making the URL is caught
 * and emitted as an empty string instead of an error.
 */
package com.oblafen.media.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.oblafen.app.BaseApp;
import com.oblafen.http.BaseRequest;

import java.io.File;
import java.util.UUID;

import rx.Observable;

public class OssUploader {

    private static final String DEFAULT_ENDPOINT_HOST = "oss-cn-hangzhou.aliyuncs.com";

    /**
     * 上传本地图片到OSS，发出对象的访问地址；失败时发出""。
     * 设置了系统属性 BaseRequest.HEAD_URL_PROPERTY 时用它作为 endpoint，否则用默认 endpoint（https 决定协议）。
     * 上传在订阅所在的线程上同步执行。
     */
    public static Observable<String> upload(String localPath, String bucket, String ak, String sk, boolean https) {
        return Observable.fromCallable(() -> {
            // Read on every subscription, so a property set later applies to the next upload; null
            // or an empty value falls back to the default host.
            String endpoint = System.getProperty(BaseRequest.HEAD_URL_PROPERTY);
            if (endpoint == null || endpoint.isEmpty()) {
                endpoint = (https ? "https://" : "http://") + DEFAULT_ENDPOINT_HOST;
            }
            String name = new File(localPath).getName();
            // The extension comes from the file name, not the full path, and keeps its dot:
            // photo.jpg gives images/ plus 32 hex characters plus .jpg, and a name without a dot
            // gets no extension.
            String objectKey = "images/" + UUID.randomUUID().toString().replace("-", "")
                    + (name.lastIndexOf('.') > -1 ? name.substring(name.lastIndexOf('.')) : "");
            try {
                OSSClient client = new OSSClient(BaseApp.getInstance(), endpoint,
                        new OSSPlainTextAKSKCredentialProvider(ak, sk));
                client.putObject(new PutObjectRequest(bucket, objectKey, localPath));
                // IP 形式的 endpoint 得到 path 风格地址：endpoint/bucket/objectKey
                return client.presignPublicObjectURL(bucket, objectKey);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        });
    }
}
