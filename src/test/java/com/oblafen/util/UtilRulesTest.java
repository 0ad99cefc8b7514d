/*
 * Pins the util package's parsing, formatting and validation rules with fixed inputs and exact
 * expected outputs, run under Robolectric because the input filter works on Android text types
 * such as SpannedString.
 */
package com.oblafen.util;

import android.text.SpannedString;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void jsonUtilReadsLongsFromNumbersHourMinuteArraysAndDates() {
        // One map covers each form the Long reading must accept: a number, an [hour, minute]
        // array, a numeric string, a date string and non-numeric text.
        Map<String, Long> map = JsonUtil.fromJson(
                "{\"n\":5,\"hm\":[2,30],\"s\":\"123\",\"d\":\"2020-01-02 03:04:05\",\"x\":\"abc\"}",
                new TypeToken<Map<String, Long>>() {
                }.getType());
        assertEquals(5L, (long) map.get("n"));
        // [2,30] is read as milliseconds: 2 × 3,600,000 + 30 × 60,000 = 9,000,000.
        assertEquals(2 * 3600000L + 30 * 60000L, (long) map.get("hm"));
        assertEquals(123L, (long) map.get("s"));
        assertEquals(DateUtil.parseDate("2020-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss"), (long) map.get("d"));
        // Text that is neither a number nor a date gives 0 rather than an exception.
        assertEquals(0L, (long) map.get("x"));
    }

    @Test
    public void moneyIsFormattedFromCents() {
        // Cents become yuan with trailing zeros dropped, 1990 giving 19.9 and 2000 giving 20,
        // while the symbol form keeps two decimals.
        assertEquals("19.9", MoneyFormatter.formatCents(1990));
        assertEquals("20", MoneyFormatter.formatCents(2000));
        assertEquals("-0.05", MoneyFormatter.formatCents(-5));
        assertEquals("¥20.00", MoneyFormatter.formatCentsWithSymbol(2000));
    }

    @Test
    public void asciiFilterKeepsLettersDigitsAndSymbolsOnly() {
        InputPatternFilter filter = new InputPatternFilter(2);
        // Under Android's InputFilter contract, null keeps the typed text unchanged and an empty
        // string drops it.
        assertNull(filter.filter("a1!", 0, 3, new SpannedString(""), 0, 0));
        assertEquals("", filter.filter("中", 0, 1, new SpannedString(""), 0, 0));
    }

    @Test
    public void phonesAndPasswordsAreChecked() {
        // ValidateUtil accepts 12345678901, which PhoneValidator rejects, so PhoneValidator checks
        // more than the 11-digit length.
        assertTrue(ValidateUtil.isPhoneNumber("12345678901"));
        assertFalse(ValidateUtil.isPhoneNumber("1234567890"));
        assertFalse(ValidateUtil.isPhoneNumber("1234567890a"));
        assertTrue(PhoneValidator.isPhoneNumber("13812345678"));
        assertFalse(PhoneValidator.isPhoneNumber("12345678901"));
        assertFalse(PhoneValidator.isPhoneNumber(""));
        assertFalse(ValidateUtil.isPasswordValid("12345"));
        assertTrue(ValidateUtil.isPasswordValid("123456"));
    }

    @Test
    public void idCardNeedsRegionBirthDateAndCheckDigit() {
        IdCardValidator validator = IdCardValidator.getInstance();
        // The next three change the valid number in its last character, in its date digits (12
        // becomes 13), and in its first two digits.
        assertTrue(validator.isValidIdCard("11010519491231002X"));
        assertFalse(validator.isValidIdCard("110105194912310021"));
        assertFalse(validator.isValidIdCard("110105194913310029"));
        assertFalse(validator.isValidIdCard("99010519491231002X"));
        assertFalse(validator.isValidIdCard(""));
    }

    @Test
    public void datesRoundTripAndBadTextGivesZero() {
        long time = DateUtil.parseDate("2020-01-02", "yyyy-MM-dd");
        assertEquals("2020-01-02", DateUtil.formatDate(time, "yyyy-MM-dd"));
        assertEquals(0L, DateUtil.parseDate("bad", "yyyy-MM-dd"));
    }
}
