/*
 * Compares numbers by value through BigDecimal.compareTo, so scale is ignored (2.0 equals 2.00),
 * and a null on either side gives false.
 */
package com.oblafen.util;

import java.math.BigDecimal;

/**
 * 小数运算精度问题的解决方案.
 */
public class DecimalUtils {

    public static boolean isEqual(BigDecimal decimalA, BigDecimal decimalB) {
        return decimalA != null && decimalB != null && decimalA.compareTo(decimalB) == 0;
    }

    public static boolean isEqualToFloat(double decimal, float compareTo){
        // new BigDecimal(double) keeps the exact binary value, so 0.1 against 0.1f compares
        // unequal: the float holds a different binary fraction.
        BigDecimal decimalA = new BigDecimal(decimal);
        BigDecimal decimalB = new BigDecimal(compareTo);
        return isEqual(decimalA, decimalB);
    }

    public static boolean isEqualToInt(double decimal, int compareTo){
        BigDecimal decimalA = new BigDecimal(decimal);
        BigDecimal decimalB = new BigDecimal(compareTo);
        return isEqual(decimalA, decimalB);
    }
}
