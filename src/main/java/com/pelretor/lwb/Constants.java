/*
 * Holds shared constants: ten chart colours and the tab title sets for management and money
 * screens. The private constructor prevents instances.
 */
package com.pelretor.lwb;

/**
 * 常量
 */
public final class Constants {
    /**
     * 图表配色，至少 10 种
     */
    public static final int[] JOYFUL_COLORS = {
            0xFF4A90E2, 0xFFF5A623, 0xFF7ED321, 0xFFD0021B, 0xFF9013FE,
            0xFF50E3C2, 0xFFF8E71C, 0xFFBD10E0, 0xFF8B572A, 0xFF417505};

    /**
     * 管理页签：人员、合同、安全、考勤、生活费、工资
     */
    public static final String[] TITLES_FOR_MANAGE = {"个人", "合同", "安全", "考勤", "生活费", "工资"};

    /**
     * 工资页签：工资、生活费
     */
    public static final String[] TITLES_FOR_MONEY = {"工资", "生活费"};

    private Constants() {
    }
}
