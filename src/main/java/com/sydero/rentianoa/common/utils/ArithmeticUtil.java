/*
 * Adds and subtracts decimal strings exactly with BigDecimal and returns plain notation, for
 * example add("0.1", "0.2") gives "0.3". Text that is not a number throws NumberFormatException.
 */
package com.sydero.rentianoa.common.utils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on decimal strings.
 */
public class ArithmeticUtil {

    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }
}
