package com.pelretor.lwb;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * <p/>
 * 承载 BaseFragment 的 activity，页签标题与 Constants 中的一致
 */
public abstract class BaseFragmentActivity extends SupportActivity {
    /**
     * 0 个人 1 合同 2 安全 3 考勤 4 生活费 5 工资 6 退场；前 6 项即 Constants.TITLES_FOR_MANAGE
     */
    public static final String[] TITLES_ALL = {"个人", "合同", "安全", "考勤", "生活费", "工资", "退场"};
    public static final String[] TITLES_MONEY = Constants.TITLES_FOR_MONEY;
    public static final String[] TITLES_ALL_COMPANY = {"公司"};
}
