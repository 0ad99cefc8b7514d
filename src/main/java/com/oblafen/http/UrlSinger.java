/*
 * Builds a request URL by prefixing relative paths with the configured base URL and appending the
 * GET signature from Signer as a query parameter.
 */
package com.oblafen.http;

import com.oblafen.app.BaseApp;
import com.oblafen.http.sign.Signer;
import com.oblafen.util.PathUtil;

public final class UrlSinger {

    private String url;  // url 地址
    /**
     * Read from app resources for each instance; the constructor appends a slash if one is
     * missing, so relative paths join cleanly.
     */
    private String head = BaseApp.getInstance().getString(R.string.defualt_http_url);    // baseUrl
    private String userId; // 用户id


    public UrlSinger() {
        if(!PathUtil.endsWith(head,"/")){
            head = PathUtil.ensureTrailingSlash(head);
        }
    }

    public static UrlSinger builder(){
        return new UrlSinger();
    }


    public UrlSinger userId(String userId) {
        this.userId = userId;
        return this;
    }

    public UrlSinger url(String url) {
        this.url = url;
        return this;
    }

    public String toUrl(){
        // Any url containing "http" is used as is; otherwise it is joined to head. The separator
        // depends on whether a "?" is already present, so "list?p=1" becomes head + "list?p=1&" +
        // signature.
        if(null != url && url.indexOf("http") > -1) {
            return url.indexOf("?") > -1 ?
                    url + "&" + Signer.toSign(userId, RestMethodEnum.GET) :
                    url + "?" + Signer.toSign(userId, RestMethodEnum.GET);
        }else {
            return url.indexOf("?") > -1 ?
                    head + url + "&" + Signer.toSign(userId, RestMethodEnum.GET) :
                    head + url + "?" + Signer.toSign(userId, RestMethodEnum.GET);
        }
    }


}
