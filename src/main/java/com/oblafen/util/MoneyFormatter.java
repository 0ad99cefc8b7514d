/*
 * Turns amounts into display strings. Each helper divides the double by 100 into a BigDecimal with
 * two places, rounding half up. It then prints the result with exactly two decimals or up to two,
 * optionally behind a ¥ sign.
 */
package com.oblafen.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyFormatter {

    private static BigDecimal centsToYuan(double cents) {
        BigDecimal bd = new BigDecimal(cents);
        // 12345 gives 123.45, and 0.5 gives 0.005, which rounds half up to 0.01.
        bd = bd.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    private static BigDecimal yuanToYuan(double yuan) {
        BigDecimal bd = new BigDecimal(yuan);
        bd = bd.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    public static String formatTwoDecimals(Number value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }

    public static String formatOptionalDecimals(Number value) {
        // The pattern 0.## drops trailing zeros: 120.50 prints as 120.5 and 3.00 as 3.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(value);
    }

    public static String formatCents(double cents) {
        BigDecimal bd = centsToYuan(cents);
        return formatOptionalDecimals(bd);
    }

    public static String formatCentsWithSymbol(long cents) {
        BigDecimal bd = centsToYuan(cents);
        return "¥" + formatTwoDecimals(bd);
    }

    public static String formatYuanWithSymbol(double yuan) {
        BigDecimal bd = yuanToYuan(yuan);
        return "¥" + formatTwoDecimals(bd);
    }

    public static String formatYuan(double yuan) {
        BigDecimal bd = yuanToYuan(yuan);
        return formatTwoDecimals(bd);
    }
}
