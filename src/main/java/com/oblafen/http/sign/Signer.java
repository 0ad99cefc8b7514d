/*
 * Builds request parameter strings and, when enabled, signs them. The main three-argument toSign
 * reads ParaConfig's fields by reflection, overlays the caller's parameters, and adds cityId and
 * authToken from LocationCache. It then sorts the keys (without sign and Token) and joins them.
 * When the isSiner boolean resource is true, it appends ParaConfig's Token and the body, stores
 * the MD5 as sign, and URL-encodes every value. The userId overloads delegate to it. The
 * four-argument overload only builds the sorted string, without hashing.
 */
package com.oblafen.http.sign;

import android.text.TextUtils;

import com.oblafen.app.BaseApp;
import com.oblafen.http.LocationCache;
import com.oblafen.http.ParaConfig;
import com.oblafen.http.R;
import com.oblafen.http.RestMethodEnum;
import com.oblafen.util.DebugLog;
import com.oblafen.util.ListUtils;
import com.oblafen.util.MapFactory;
import com.oblafen.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 请求参数拼接与签名
 */
public class Signer {
    public static String KEY = "sign";
    /**
     * Keys named by KEY and Token are left out of the sorted pairs in the three-argument toSign.
     */
    public static String Token = "Token";

    public static String toSign(String userId, RestMethodEnum method) {
        return toSign(userId, method, null);
    }

    public static String toSign(String userId, RestMethodEnum method, Object bodyJson) {
        // userId becomes the only caller parameter; the common parameters are still added by the
        // delegate.
        Map<String, Object> paramsMap = MapFactory.newHashMap();
        paramsMap.put("userId", userId);
        return toSign(paramsMap, method, bodyJson);
    }

    /**
     * 按键排序拼接参数并追加请求体，不计算签名
     */
    public static String toSign(Map<String, Object> paramsMap, RestMethodEnum method, Object bodyJson, String extra) {
        // A GET request always signs an empty body, even when a body is given.
        if(method != null ) {
            if (method == RestMethodEnum.GET)
                bodyJson = "";
        }

        if(bodyJson == null) {
            bodyJson = "";
        }

        Set<String> keySet = paramsMap.keySet();
        ArrayList<String> keyList = new ArrayList<String>(keySet);

        StringBuilder sb = new StringBuilder();
        // Unlike the three-argument overload, every key is kept here, including sign and Token,
        // and keys are sorted by natural order.
        Collections.sort(keyList);
        for(String key : keyList){
            // A null value is written as the text "null".
            sb.append(key).append("=").append(paramsMap.get(key)).append("&");
        }

        sb.append(bodyJson.toString());

        String signDataStr = sb.toString();
        // The trailing & is removed only when the body text is empty. For example, {a=1} with ""
        // gives "a=1", but with "{}" it gives "a=1&{}".
        if (signDataStr.endsWith("&")) {
            signDataStr = signDataStr.substring(0, signDataStr.length() - 1);
        }

        // Newlines are removed everywhere, including inside values and the body.
        signDataStr = signDataStr.replaceAll("\n", "");

        return signDataStr;
    }


    /**
     * 合并公共参数并拼接，开启签名时追加sign并对值进行URL编码
     */
    public static String toSign(Map<String, Object> paramsMap, RestMethodEnum method, Object bodyJson) {
        // canSign is false, so fields marked SignIgnoreAttr are skipped as well as those marked
        // SignIgnore.
        HashMap<String, Object> params = toSign(ParaConfig.getInstance(), false);
        if (paramsMap != null && paramsMap.size() > 0) {
            for (String key : paramsMap.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    params.remove(key);
                    // Caller values replace common ones and are stored as strings, so a null
                    // becomes "null".
                    params.put(key, "" + paramsMap.get(key));
                }
            }
        }
        //如果已选定城市则cityId自动设置为当前城市Id
        if (LocationCache.getInstance().isExistsCity()) {
            // Location values are put after the caller's, so they override any caller-supplied
            // cityId or authToken.
            params.put("cityId", LocationCache.getInstance().cityId());
        }
        if (!TextUtils.isEmpty(LocationCache.getInstance().getAuthToken())) {
            params.put("authToken",LocationCache.getInstance().getAuthToken());
        }

        Set<String> set = params.keySet();
        TreeSet<String> sortSet = new TreeSet<String>();
        for (Object obj : set) {
            String s = obj.toString();
            if (!KEY.equals(s) && !Token.equals(s)) {
                sortSet.add(s);
            }
        }
        List<String> list = ListUtils.newArrayList();
        Object val;
        for (String key : sortSet) {
            val = params.get(key);
            try {
                list.add(key +"="+ val.toString());
            } catch (Exception e) {
                list.add(key +"="+ "");
            }
        }
        // If signing is off, this unencoded join is the result.
        String join = join(list, "&");
        boolean isSigner = BaseApp.getInstance().getResources().getBoolean(R.bool.isSiner);
        if (isSigner) {
            if(method != null ) {
                if (method == RestMethodEnum.GET)
                    bodyJson = "";
            }

            if(bodyJson == null) {
                bodyJson = "";
            }

            String postData = bodyJson.toString();

            // The order is parameters, then Token, then body, with no separators. For example,
            // "a=1&b=2", Token "k" and body "{}" give "a=1&b=2k{}".
            join = join + ParaConfig.getInstance().Token + postData ;
            DebugLog.logPretty(KEY + ":" + join);
            // Adding KEY to the sorted set places sign in its alphabetical position in the final
            // string, for example "a=1&b=2&sign=...".
            sortSet.add(KEY);
            params.put(KEY, Md5Util.md5(join));
            list.clear();
            for (String key : sortSet) {
                Object obj = params.get(key);
                if (obj != null) {
                    try {
                        // Only the signed output is URL-encoded as UTF-8; for example, "a b"
                        // becomes "a+b". The hash itself was computed over the raw values.
                        list.add(key +"="+ URLEncoder.encode(obj.toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        list.add(key +"="+ "");
                    }
                } else {
                    list.add(key +"="+ "");
                }
            }
            join = join(list, "&");
        }
        return join;
    }

    /**
     * 读取对象的字段值，跳过SignIgnore字段，canSign为false时也跳过SignIgnoreAttr字段
     */
    private static HashMap<String, Object> toSign(Object obj, boolean canSign) {
        // Returns null when the class declares no fields or any field fails to read. Values are
        // kept as raw objects, and SignProperty can rename a key.
        Class<?> clazz = obj.getClass();
        HashMap<String, Object> map = MapFactory.newHashMap();
        Object value;
        Method method;
        try {
            Field file[] = clazz.getDeclaredFields();
            if (file == null || file.length == 0) {
                return null;
            }
            for (Field f : file) {
                if (f.isAnnotationPresent(SignIgnore.class)
                        || (!canSign && f.isAnnotationPresent(SignIgnoreAttr.class))) {
                    continue;
                }
                String name = f.getName();
                if (name.indexOf("$") > -1) {
                    continue;
                }
                // For a field userId this looks for getUserId(). If that fails, the field is read
                // directly even when it is private.
                String methodname = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
                try {
                    method = clazz.getMethod(methodname);
                    value = method.invoke(obj);
                } catch (Exception e) {
                    f.setAccessible(true);
                    value = f.get(obj);
                }
                SignProperty property = f.getAnnotation(SignProperty.class);
                if (property != null && !TextUtils.isEmpty(property.value())) {
                    map.put(property.value(), value);
                } else {
                    map.put(name, value);
                }
            }
        } catch (Exception e) {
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
        // but keeps its separators.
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
    public static String objectToString(Object object) {
        // Turns null into "" instead of "null".
        return object == null ? "" : object.toString();
    }

}
