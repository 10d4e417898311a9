/*
 * Checks NLDataUtils at calendar boundaries. The year's stem-branch changes on the lunar new year,
 * 2024-02-10, not on January 1. Clock hours map to two-hour 时辰 through the index formula callers
 * use. Sun signs change on March 21 and December 22.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 农历、干支、时辰、生肖、星座
 */
public class NLDataUtilsTest {
    private final NLDataUtils utils = new NLDataUtils();

    @Test
    public void lunarYearDateAndAnimal() {
        // 2024 年春节是 2 月 10 日
        assertEquals("癸卯", utils.cyclical(2024, 2, 9));
        assertEquals("甲辰", utils.cyclical(2024, 2, 10));
        assertEquals("正月初一", utils.getLunarString(2024, 2, 10));
        assertEquals("鼠", utils.animalsYear(2020));
        assertEquals("龙", utils.animalsYear(2024));
    }

    @Test
    public void hourAndSign() {
        assertEquals("子时", hour(0));
        assertEquals("丑时", hour(1));
        assertEquals("丑时", hour(2));
        assertEquals("子时", hour(23));
        assertEquals("双鱼座", utils.getConstellation(3, 20));
        assertEquals("白羊座", utils.getConstellation(3, 21));
        assertEquals("射手座", utils.getConstellation(12, 21));
        assertEquals("摩羯座", utils.getConstellation(12, 22));
    }

    /**
     * 调用方的写法：钟点 hour 换成 (hour + 1) / 2 - 1
     */
    private static String hour(int clock) {
        // Worked values: clock 0 gives (0+1)/2-1 = -1, clocks 1 and 2 give 0, and clock 23 gives
        // 11. getChineseHour must therefore return 子时 for both -1 and 11.
        return NLDataUtils.getChineseHour((clock + 1) / 2 - 1);
    }
}
