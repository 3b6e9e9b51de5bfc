package com.pelretor.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: lower case, no tones, ü written v; other characters are kept in lower case. A
 * character with several readings takes the first. The initial is the first letter of the full
 * spelling, so it sorts just before every spelling it starts.
 */
public class ChineseToSpell {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** 首字母，如 "张三" 得 "z" */
    public static String getFirstSpell(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return spell(text.charAt(0)).substring(0, 1);
    }

    /** 全拼，如 "张三" 得 "zhangsan" */
    public static String getFullSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(spell(text.charAt(i)));
        }
        return sb.toString();
    }

    private static String spell(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // the format above is a valid combination
        }
        return String.valueOf(Character.toLowerCase(c));
    }
}
