/*
 * Checks an 18-character ID number in a fixed order: format, province prefix, birth date, then the
 * weighted checksum. The first step that fails returns false. A single shared instance with no
 * state is exposed through getInstance.
 */
package com.oblafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位居民身份证号码校验：地区码、出生日期、校验码
 */
public class IdCardValidator {

    private static final IdCardValidator INSTANCE = new IdCardValidator();

    // 省级行政区代码（前两位）
    private static final String PROVINCE_CODES =
        ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    // 前 17 位的加权因子
    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    // 加权和对 11 取模后对应的校验码
    private static final String CHECK_CODES = "10X98765432";

    public static IdCardValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValidIdCard(String idCard) {
        // Accepts seventeen digits plus a digit or X in either case. Null and any other length
        // fail here, which keeps the later substring and charAt calls in range.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // The commas around the two digits force an exact code match, so two digits that span two
        // neighbouring codes cannot pass.
        if (!PROVINCE_CODES.contains("," + idCard.substring(0, 2) + ",")) {
            return false;
        }
        if (!isValidBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X or x.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    // yyyyMMdd，须是真实日期，不早于 1900 年且不晚于今天
    private boolean isValidBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // The date parses to midnight, so a birthday of today still passes the not-after-now
            // check.
            return Integer.parseInt(birthday.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
