/*
 * An OkHttp interceptor that adds the fields of a public parameter object, plus an MD5 "sign"
 * value, to the query string of every request. On each call it reads the object's fields by
 * reflection into a name-sorted map and reads the request body as UTF-8 text. It signs the sorted
 * key=value pairs (without sign and token), followed by the body and then token=TOKEN. It then
 * appends every map entry, sign included, to the URL. The param object must be set through the
 * constructor or setPublicParameter before a request runs. The static TOKEN value is shared by all
 * instances.
 */
package com.oblafen.http.interceptor;

import okio.Buffer;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {
    /**
     * Keys named by Token and KEY are left out of the sorted pairs. Token's name is written again
     * just before TOKEN at the end of the signed string.
     */
    private static String Token = "token";
    private static String KEY = "sign";
    /**
     * Read again on every intercept call, so a later setPublicParameter call changes the
     * parameters of the requests that follow.
     */
    private Object param;
    /**
     * Static, so one value is shared by every instance and is read each time a signature is built.
     */
    public static String TOKEN = "";

    public CommonInterceptor( ) {}

    public CommonInterceptor( Object param) {
        this.param = param;
    }

    public void setPublicParameter (Object param) {
        this.param = param;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Built from the current URL, so existing query parameters stay and the added ones are
        // appended after them.
        HttpUrl.Builder headBuilder = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());
        // Stays empty when there is no body or its length is zero or unknown (-1), so bodiless
        // requests sign only the parameters.
        String rawQuery = "";

        //获取所有公共请求参数
        Map<String, String> headerValues = toSign(param);
        //读取请求体内容，参与签名
        if (request.body() != null && request.body().contentLength() > 0) {
            // The body is written into a separate buffer only to read it as text; the same body
            // object is then passed on with the rebuilt request.
            Buffer body = new Buffer();
            request.body().writeTo(body);
            rawQuery = body.readUtf8();

        }
        // The signature is computed before sign is put into the map, and KEY is skipped during
        // signing anyway.
        headerValues.put(KEY, toSign(headerValues, rawQuery));//签名
        Set<String> keys = headerValues.keySet();
        // The keys come from a TreeMap, so query parameters are added in ascending name order,
        // with sign in its alphabetical place.
        for (String key : keys) {
            headBuilder.addQueryParameter(key, headerValues.get(key));
        }
        return chain.proceed(
                request.newBuilder()
                        .method(request.method(), request.body())
                        .url(headBuilder.build())
                        .build());
    }

    /**
     * 按键排序拼接参数，追加请求体和token后计算MD5签名
     */
    public static String toSign(Map<String, String> map , Object bodyJson) {
        // Only entries with non-empty keys are copied, and "" + value turns a null into the text
        // "null".
        Map<String, String> maps = new HashMap<String, String>();
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    maps.remove(key);
                    maps.put(key, "" + map.get(key));
                }
            }
        }
        Set<String> set = maps.keySet();
        // The TreeSet orders names by String natural order and drops sign and token.
        TreeSet<String> sortSet = new TreeSet<String>();
        for (Object obj : set) {
            String s = obj.toString();
            if (!KEY.equals(s) && !Token.equals(s)) {
                sortSet.add(s);
            }
        }
        List<String> list = new ArrayList<String>();
        Object val;
        for (String key : sortSet) {
            val = maps.get(key);
            try {
                list.add(key +"="+ val.toString());
            } catch (Exception e) {
                list.add(key +"="+ "");
            }
        }
        // For example, {b=2, a=1, token=x} gives "a=1&b=2".
        String join = join(list,"&");
        String postData = null;
        // A String body is used as is. Any other object is turned into text with toString, and
        // Gson then encodes that text as a quoted JSON string.
        if (bodyJson!=null && !TextUtils.isEmpty(bodyJson.toString())) {
            if (bodyJson instanceof String)
                postData = bodyJson.toString();
            else
                postData = new Gson().toJson(bodyJson.toString());
        }
        if(postData == null){
            postData = "";
        }

        // No separators join the parts. For example, "a=1&b=2" with body "{}" and TOKEN "t" gives
        // "a=1&b=2{}token=t".
        join = join + postData + Token + "=" + TOKEN;
        return toMD5(join);
    }

    /**
     * 读取对象的字段值，按字段名排序
     */
    private static Map<String, String> toSign(Object obj) {
        // obj must be non-null. getDeclaredFields returns only this class's own fields, not
        // inherited ones.
        Class<?> clazz = obj.getClass();
        Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {

            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        Object value;
        Method method;
        try {
            Field file[] = clazz.getDeclaredFields();
            if (file == null || file.length == 0) {
                return map;
            }
            for (Field f : file) {
                String name = f.getName();
                // Fields whose name contains $ are never turned into parameters.
                if (name.indexOf("$") > -1) {
                    continue;
                }
                // For a field userId this looks for getUserId(). If the public getter is missing
                // or throws, the field is read directly.
                String methodname = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
                try {
                    method = clazz.getMethod(methodname);
                    value = method.invoke(obj);
                } catch (Exception e) {
                    f.setAccessible(true);
                    value = f.get(obj);
                }
                // Null values are stored as "", so each entry holds a non-null string.
                map.put(name, objectToString(value));
            }
        } catch (Exception e) {
            // A failure on any field drops the whole map and returns null.
            return null;
        }
        return map;
    }

    /**
     * join util
     */
    private static String join(Iterable<?> iterable, String separator) {
        return iterable == null ? null : join(iterable.iterator(), separator);
    }

    /**
     * join util
     */
    private static String join(Iterator<?> iterator, String separator) {
        // Returns null for a null iterator and "" when it is empty. A null element adds nothing
        // but its separators remain: [a, null, b] with "&" gives "a&&b".
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return objectToString(first);
        }
        StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }
        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

    /**
     * objectToString
     */
    private static String objectToString(Object object) {
        return object == null ? "" : object.toString();
    }

    /**
     * Hashes the text's bytes in the platform default charset and returns 32 lowercase hex digits,
     * or "" if MD5 is unavailable.
     */
    private static String toMD5(String plainText) {
        StringBuffer buf = new StringBuffer("");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(plainText.getBytes());

            byte b[] = md.digest();
            int i;

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];

                // Bytes are signed, so adding 256 maps them to 0..255; for example, -1 becomes
                // 255.
                if (i < 0)
                    i += 256;
                // Pads one-digit values so each byte takes two characters; for example, 10 becomes
                // "0a".
                if (i < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return buf.toString();
    }
}
