/*
 * Lazily created singleton of common request fields. The device id is read once from
 * Settings.Secure ANDROID_ID when the instance is built, and Token starts as an empty string.
 */
package com.oblafen.http;

import android.provider.Settings;

import com.oblafen.app.BaseApp;
import com.oblafen.http.sign.SignIgnore;

/**
 * 公共签名参数: Signer 通过反射读取这里的字段
 */
public class ParaConfig {

    @SignIgnore
    private static ParaConfig instance;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ParaConfig getInstance() {
        if (instance == null) {
            instance = new ParaConfig();
        }
        return instance;
    }

    /**
     * 设备号
     */
    public String deviceId;

    /**
     * 签名密钥, 拼在参数之后参与 md5, 本身不作为参数
     */
    public String Token = "";

    private ParaConfig() {
        deviceId = Settings.Secure.getString(BaseApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null; storing "" instead spares later readers a
        // null check.
        if (deviceId == null) {
            deviceId = "";
        }
    }
}
