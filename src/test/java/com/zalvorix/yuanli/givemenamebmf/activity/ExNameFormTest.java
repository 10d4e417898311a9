/*
 * Drives the 解名 page of HomeActivity. setUp clears the preferences, builds the activity and
 * switches to the JieMing page. submit fills both name fields, clicks the confirm button and
 * returns the latest toast. Date, blood and hour are chosen through their dialogs, found with
 * ShadowDialog. The tests check the order of the validation messages, and that a valid form starts
 * ExNameDetailActivity with matching extras and stores one record. A fresh HomeActivity then
 * pre-selects that record's sex.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static com.zalvorix.yuanli.givemenamebmf.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;
import com.zalvorix.yuanli.givemenamebmf.Utils.PreferenceUtils;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 解名页的表单：各项校验，和合格时打开解名详情并存下记录
 */
@RunWith(RobolectricTestRunner.class)
public class ExNameFormTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.openPage(home, "JieMing");
    }

    @Test
    public void rejectsIncompleteForm() {
        assertEquals("解名", text(R.id.toolbar_title));
        // Expected check order: surname empty, given name empty, time missing, then Chinese-only
        // checks. The Chinese checks are only reached once a date is picked.
        assertEquals("姓不能为空", submit("", ""));
        assertEquals("名不能为空", submit("张", ""));
        assertEquals("时间不能为空", submit("张", "三"));
        pickDate(2024, 2, 10);
        assertEquals("姓必须为中文", submit("Z", "三"));
        assertEquals("名必须为中文", submit("张", "s1"));

        // After every rejected submit, no activity was started and no record was stored.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(records().isEmpty());
    }

    @Test
    public void validFormOpensDetailAndStoresRecord() {
        pickDate(2024, 2, 10);
        assertEquals("2024 年 2 月 10 日", text(R.id.exname_time_tv));
        home.findViewById(R.id.exname_girl_btn).performClick();
        home.findViewById(R.id.exname_blood).performClick();
        // Picking the third option in the blood dialog is expected to show B 型.
        ShadowDialog.getLatestDialog().findViewById(R.id.more_blood_rb3).performClick();
        assertEquals("B 型", text(R.id.exname_blood_tv));
        // 时辰选 13 点；再滚到 20 点却取消，仍是 13 点
        for (int hour : new int[]{13, 20}) {
            home.findViewById(R.id.exname_hour).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            NumberPicker picker = dialog.findViewById(R.id.dialog_hour);
            // Calls the value-change listener directly, from 0 to the target hour, to imitate
            // scrolling the picker.
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, hour);
            // Hour 13 is confirmed; hour 20 is cancelled, so 20 must not stick.
            dialog.findViewById(hour == 13 ? R.id.dialog_timesure : R.id.dialog_timecancel).performClick();
        }
        // Hour 13 maps to (13+1)/2-1 = 6, which under the mapping checked in NLDataUtilsTest is
        // 未时.
        assertEquals("13  点   （未时）", text(R.id.exname_hour_tv));
        submit("张", "三");

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExNameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("张", intent.getStringExtra("fname"));
        assertEquals("三", intent.getStringExtra("lname"));
        // The default is true, so reading false proves the girl button took effect.
        assertFalse(intent.getBooleanExtra("isBoy", true));
        assertEquals(2024, intent.getIntExtra("year", 0));
        assertEquals(2, intent.getIntExtra("month", 0));
        assertEquals(10, intent.getIntExtra("day", 0));
        // The default is -1 so that a missing extra cannot pass as hour 0.
        assertEquals(13, intent.getIntExtra("hour", -1));
        assertEquals("B", intent.getStringExtra("blood"));

        List<ExPerson> records = records();
        assertEquals(1, records.size());
        ExPerson p = records.get(0);
        assertEquals("张三", p.getExfname() + p.getExlname());
        assertEquals("B", p.getExblood());
        assertFalse(p.isExisBoy());
        assertEquals(10, p.getExday());

        // 再打开解名页：选中的是存下的性别
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.openPage(home, "JieMing");
        assertTrue(((RadioButton) home.findViewById(R.id.exname_girl_btn)).isChecked());
    }

    /**
     * 填姓名、点解名按钮，返回最后一条提示
     */
    private String submit(String fname, String lname) {
        ((EditText) home.findViewById(R.id.exname_fname_et)).setText(fname);
        ((EditText) home.findViewById(R.id.exname_lname_et)).setText(lname);
        home.findViewById(R.id.exname_sure_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * 点出生日期，在日期对话框里选公历日期并确定
     */
    private void pickDate(int year, int month, int day) {
        home.findViewById(R.id.exname_time_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.glc_date_picker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.glc_sure_btn).performClick();
        // Runs the work posted by the confirm click so the time text is updated before asserting.
        idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Reads back the records with the count call first, then getExAll, as PreferenceUtilsTest
     * does.
     */
    private static List<ExPerson> records() {
        PreferenceUtils p = PreferenceUtils.getInstance();
        p.setRecordCount(p.getRecordCount());
        return p.getExAll();
    }
}
