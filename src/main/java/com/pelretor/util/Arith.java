/*
 * Adds or subtracts two doubles by turning each into its shortest decimal string and doing the sum
 * in BigDecimal, then returns the nearest double.
 */
package com.pelretor.util;

import java.math.BigDecimal;

/**
 * 精确的加减运算：double 直接相加减会带出二进制误差（0.1 + 0.2 得 0.30000000000000004），
 * 这里按十进制字面值计算，0.1 + 0.2 得 0.3。
 */
public class Arith {

    private Arith() {
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
