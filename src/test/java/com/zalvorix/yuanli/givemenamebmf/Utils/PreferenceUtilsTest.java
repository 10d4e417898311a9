/*
 * Checks that getExAll returns stored name-reading records newest first and drops incomplete ones.
 * The preferences are cleared by resetPrefs, then four records are written through
 * TestSupport.addRecord.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import static org.junit.Assert.assertEquals;

import com.zalvorix.yuanli.givemenamebmf.TestSupport;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * 解名记录的编号槽位
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
    }

    @Test
    public void exAllIsNewestFirstAndSkipsIncomplete() {
        TestSupport.addRecord("张", "三", 2020, 1, 1, true);
        // Empty given name: this record must not appear in getExAll.
        TestSupport.addRecord("李", "", 2021, 2, 2, true);
        // Day 0: this record must not appear either.
        TestSupport.addRecord("王", "五", 2022, 3, 0, true);
        TestSupport.addRecord("赵", "六", 2023, 4, 4, false);

        PreferenceUtils p = PreferenceUtils.getInstance();
        p.setRecordCount(p.getRecordCount());
        List<ExPerson> all = p.getExAll();
        // Of the four records written, 李 (empty given name) and 王 (day 0) drop out, leaving 赵六
        // (written last) ahead of 张三.
        assertEquals(2, all.size());
        assertEquals("赵六", all.get(0).getExfname() + all.get(0).getExlname());
        assertEquals("张三", all.get(1).getExfname() + all.get(1).getExlname());
    }
}
