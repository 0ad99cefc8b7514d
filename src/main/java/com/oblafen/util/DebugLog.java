/*
 * Writes debug text to the Android log at error level under the tag LOG:, pretty-printing JSON
 * that starts at the first '{' and keeping any text before it as a heading line.
 */
package com.oblafen.util;

import android.text.TextUtils;
import android.util.Log;

import com.oblafen.http.BaseRequest;

public class DebugLog {

    /**
     * Logs only while BaseRequest.isDebug() is true; a null argument becomes the text "null"
     * through concatenation.
     */
    public static void logDebug(Object data) {
        if (BaseRequest.isDebug()) {
            logPretty(data + "");
        }
    }

    // 文本中含有JSON时，将JSON部分格式化后输出
    public static void logPretty(String data) {
        if (TextUtils.isEmpty(data)) {
            Log.e("LOG:", "" + data);
        } else {
            String message = null;
            String json = data;
            // For resp: {"a":1} the message is "resp: " and the JSON part is {"a":1}; with '{' at
            // index 0 the whole text is parsed and message stays null.
            if (data.indexOf("{") > 0) {
                message = data.substring(0, data.indexOf("{"));
                json = data.substring(data.indexOf("{"));
            }
            if (data.indexOf("{") > -1) {
                try {
                    String prettyJsonString = new com.google.gson.GsonBuilder().setPrettyPrinting().create()
                        .toJson(new com.google.gson.JsonParser().parse(json));
                    if (!TextUtils.isEmpty(message)) {
                        prettyJsonString = message + "\n" + prettyJsonString;
                    }
                    Log.e("LOG:", "" + prettyJsonString);
                } catch (Exception e) {
                    Log.e("LOG:", "" + data);
                }
            } else {
                Log.e("LOG:", "" + data);
            }
        }
    }
}
