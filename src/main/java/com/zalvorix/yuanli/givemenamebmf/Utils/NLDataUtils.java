/*
 * Turns Gregorian dates into Chinese calendar text through the lunar library's Solar and Lunar
 * types. Each method converts its own arguments, and the class keeps no state besides the
 * hour-name table.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

/**
 * 农历工具，基于cn.6tail的lunar库
 */
public class NLDataUtils {
    //时辰，从子时开始
    private static final String[] CHINESE_HOUR = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时",
            "午时", "未时", "申时", "酉时", "戌时", "亥时"};

    public NLDataUtils() {
    }

    /**
     * 公历日期所在农历年的干支，如 甲辰
     */
    public String cyclical(int year, int month, int day) {
        // A date before the lunar new year belongs to the previous lunar year, so early January
        // usually returns the earlier year's name.
        return Solar.fromYmd(year, month, day).getLunar().getYearInGanZhi();
    }

    /**
     * 公历日期对应的农历月日，如 正月初一
     */
    public String getLunarString(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /**
     * 时辰
     *
     * @param index (hour + 1) / 2 - 1 ，0点为-1，23点为11，都是子时
     */
    public static String getChineseHour(int index) {
        // Example: hour 0 gives index -1 and slot 0, hour 1 gives index 0 and slot 1, and hour 23
        // gives index 11 and slot 0. Indexes below -1 leave a negative remainder and an
        // out-of-range array access.
        return CHINESE_HOUR[(index + 1) % 12];
    }

    /**
     * 生肖，按农历年份
     */
    public String animalsYear(int year) {
        // year is taken as a lunar year, through the first day of its first month.
        return Lunar.fromYmd(year, 1, 1).getYearShengXiao();
    }

    /**
     * 星座，如 白羊座
     */
    public String getConstellation(int month, int day) {
        //年份不影响星座；星座名要先载入库的中文名称
        I18n.init();
        // 2000 is a leap year, so 29 February is accepted.
        return Solar.fromYmd(2000, month, day).getXingZuo() + "座";
    }

    /**
     * 当月第一天的宜
     */
    public List<String> getyiji1(int year, int month) {
        // Only day 1 is used, so the result depends on the year and month alone.
        return Solar.fromYmd(year, month, 1).getLunar().getDayYi();
    }

    /**
     * 当月第一天的忌
     */
    public List<String> getyiji2(int year, int month) {
        return Solar.fromYmd(year, month, 1).getLunar().getDayJi();
    }

    /**
     * 打印今天的公历、干支年、农历和生肖
     */
    public void logAll() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        LogUtils.i(year + "年" + month + "月" + day + "日 " + cyclical(year, month, day) + "年 "
                + getLunarString(year, month, day) + " " + lunar.getYearShengXiao());
    }
}
