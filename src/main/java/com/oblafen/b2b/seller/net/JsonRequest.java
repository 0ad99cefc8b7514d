/*
 * Builds OkHttp requests for a JSON API and feeds response headers back into shared signing state.
 * create() yields an HTTPS request with default connect timeouts. getOKHttpRequest turns a POST
 * into a JSON body plus authorization token, and a GET into a URL request carrying the token and a
 * sign header computed from the public parameters, method, body and secret key. processHeaders
 * stores the authorization and private_key headers of a response in SignerHelper, where the next
 * request reads them, and requestJson logs the user out when a ResponseJson carries code 930.
 */
package com.oblafen.b2b.seller.net;

import android.text.TextUtils;

import rx.Observable;

import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.http.BaseRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;
import com.oblafen.http.SignerHelper;
import com.oblafen.http.sign.Signer;
import com.oblafen.util.ConvertUtil;
import com.oblafen.util.DebugLog;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class JsonRequest<T> extends BaseRequest<T> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType
              .parse("application/json;");

    public static <T> BaseRequest<T> create() {
        BaseRequest<T> request = new JsonRequest<T>();
        request.https(true);
        request.setDefaultConnectTime();
        return request;
    }

    @Override
    public Request getOKHttpRequest() {
        Request okHttpRequest = null;

        // Methods other than POST and GET build nothing, so null is returned for them.
        if (getRestMethodEnum() == RestMethodEnum.POST) {
            String strBody = getBodyObj();
            RequestBody requestBody;
            // A null or empty body becomes a zero-byte JSON body, since RequestBody.create would
            // fail on a null string.
            if (TextUtils.isEmpty(strBody)) {
                requestBody = RequestBody.create(MEDIA_TYPE_JSON, new byte[]{});
            } else {
                requestBody = RequestBody.create(MEDIA_TYPE_JSON, strBody);
            }
            String url = getUrl();
            // POST sends only the authorization header; the sign header is added on GET alone.
            okHttpRequest = new Request.Builder()
                                  .url(url)
                                  .header("authorization", SignerHelper.getInstance().getToken())
                                  .post(requestBody)
                                  .build();
        } else if (getRestMethodEnum() == RestMethodEnum.GET) {
            String requestUrl = getUrl();

            // The sign uses whatever secret key processHeaders stored last, so it depends on an
            // earlier response having set it.
            okHttpRequest = new Request.Builder().url(requestUrl).header("authorization", SignerHelper.getInstance().getToken())
                                .header("sign", Signer
                                        .toSign(getParaPublic(), getRestMethodEnum(), getBodyObj(),
                                                SignerHelper.getInstance().getSecretKey()))
                                .get()
                                .build();
        }
        return okHttpRequest;
    }

    @Override
    public BaseRequest<T> userId(final Object userId) {
        return super.userId(userId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Map<String, Object> getParaPublic() {
        try {
            // The id must be non-empty and parse to a positive number: "42" adds memberId, while
            // "0" or an id whose parsing throws leaves the map as it was.
            if (userId != null && !TextUtils.isEmpty(userId.toString()) && ConvertUtil.parseLong(userId.toString()) > 0) {
                if (paraPublic.containsKey("memberId")) {
                    paraPublic.remove("memberId");
                }
                // The original userId object is stored, not the parsed long.
                paraPublic.put("memberId", userId);
            }
        } catch (Exception e) {
        }
        return paraPublic;
    }

    @Override
    public Observable<T> requestJson() {
        return super.requestJson()
                  .map((t) -> {
                      // Items that are not ResponseJson, and codes other than 930, pass through
                      // unchanged.
                      if (t instanceof ResponseJson) {
                          ResponseJson json = (ResponseJson) t;
                          final int code = json.code;
                          // 930: the login is no longer valid
                          if (code == 930) {
                              UserModel.getInstance().loginOut();
                          }
                      }
                      return t;
                  });
    }

    @Override
    protected void processHeaders(Headers headers) {
        String token = headers.get("authorization");
        // Spaces are stripped from the key, and a missing header stores an empty key over the
        // previous one, whereas a missing token keeps the old token.
        String sk = headers.get("private_key");
        if (sk == null) {
            sk = "";
        } else {
            sk = sk.replaceAll(" ", "");
        }
        // Only presence flags are logged, not the token or key values.
        DebugLog.logPretty("header----authorization:" + !TextUtils.isEmpty(token) + ",sk:" + !TextUtils.isEmpty(sk));
        if(!TextUtils.isEmpty(token)) {
            SignerHelper.getInstance().setToken(token);
        }
        SignerHelper.getInstance().setSecretKey(sk);

    }
}
