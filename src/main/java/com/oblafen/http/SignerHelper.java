/*
 * Holds the process-wide secret key and token in a lazily created singleton that callers set and
 * read.
 */
package com.oblafen.http;

/**
 * 签名的 secretKey ,和 token
 */

public class SignerHelper {

    private SignerHelper(){}

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance, and
     * the second null check inside the lock stops two threads from each creating one.
     */
    private static volatile SignerHelper signerHelper;
    public static SignerHelper getInstance(){
        if(null == signerHelper){
            synchronized (SignerHelper.class){
                if(null == signerHelper){
                    signerHelper = new SignerHelper();
                }
            }
        }
        return signerHelper;
    }

    /**
     *  rest请求密钥
     */
    private String secretKey;

    /**
     * token
     */
    private String token = "YOUR_DEFAULT_TOKEN";


    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
