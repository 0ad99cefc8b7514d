/*
 * Wraps Gson for converting objects to and from JSON. fromJson registers a lenient Long
 * deserializer that accepts a JSON number, an [hours, minutes] array, a numeric string, or a date
 * string in one of three patterns. Any value it cannot read becomes 0 instead of failing the whole
 * parse. toJson writes pretty-printed output.
 */
package com.oblafen.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

    public static <T> T fromJson(String s, Type pt) {
        GsonBuilder gson = new GsonBuilder();
        // The adapter is registered for boxed Long only; Gson handles primitive long fields with
        // its own adapter.
        gson.registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {

            @Override
            public Long deserialize(JsonElement jsonElement, Type type,
                JsonDeserializationContext context) {
                Long ret = 0L;
                try {
                    ret = jsonElement.getAsJsonPrimitive().getAsLong();
                } catch (Exception e) {
                    // a two-element array is read as [hours, minutes]
                    try {
                        JsonArray array = jsonElement.getAsJsonArray();
                        List<Integer> parts = ListUtils.newArrayList();
                        for (JsonElement next : array) {
                            parts.add(next.getAsInt());
                        }
                        if (parts.size() == 2) {
                            // The array is converted to milliseconds using int arithmetic. For
                            // example, [2, 30] gives 2*3600000 + 30*60000 = 9000000. Arrays of
                            // other lengths fall through to the string step, which fails on an
                            // array and yields 0.
                            int hourMillis = parts.get(0) * 60 * 60 * 1000;
                            ret = (long) (parts.get(1) * 60 * 1000 + hourMillis);
                            return ret;
                        }
                    } catch (Exception e2) {
                    }
                    try {
                        String dateString = jsonElement.getAsJsonPrimitive().getAsString();
                        // A numeric string such as "1500" is returned as 1500. A result of 0 from
                        // this step means the string was either non-numeric or literally zero, and
                        // the date patterns are tried next.
                        long date = ConvertUtil.parseLong(dateString);
                        if (date != 0) {
                            ret = date;
                        } else {
                            try {
                                // Patterns are tried from longest to shortest. A full timestamp is
                                // therefore matched with its time part before the shorter
                                // date-only patterns could parse just its leading date. A parse
                                // result of 0 counts as a failure and moves on to the next
                                // pattern.
                                date = DateUtil.parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
                            } catch (Exception e3) {

                            }
                            if (date > 0) {
                                ret = date;
                            } else {
                                try {
                                    date = DateUtil.parseDate(dateString, "yyyy-MM-dd");
                                } catch (Exception e3) {

                                }
                                if (date > 0) {
                                    ret = date;
                                } else {
                                    // The last pattern's result is used as-is, which is 0 when
                                    // this parse also fails.
                                    ret = DateUtil.parseDate(dateString, "yyyy-MM");
                                }
                            }
                        }
                    } catch (Exception e1) {
                        ret = 0L;
                    }
                }
                return ret;
            }
        });
        // A new Gson is built on every call, so the adapter is registered fresh each time.
        return gson.create().fromJson(s, pt);
    }

    public static String toJson(Object obj) {
        GsonBuilder gson = new GsonBuilder();
        gson.setPrettyPrinting();
        return gson.create().toJson(obj);
    }
}
