/*
 * Drives the give-name form on HomeActivity under Robolectric. It checks the validation toasts and
 * how the date and hour dialogs render what was picked. It also checks that a valid submit starts
 * GiveNameDetailActivity with the form's extras and saves the values, so a freshly built
 * HomeActivity shows them again. Every test starts from reset preferences and a new activity. The
 * helpers click a view and then drain the main looper, so dialogs and toasts posted by a click
 * exist before the assertions read them.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;
import com.zalvorix.yuanli.givemenamebmf.Utils.DialogGLC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiveNameFormTest {
    /**
     * Rebuilt in setUp for every test, and once more inside validFormOpensDetailAndIsKept to check
     * the restored values.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The reset has to happen before the activity is built, because the form fills its fields
        // from saved values at creation; values left by another test would change the starting
        // state.
        TestSupport.resetPrefs();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, so a dialog shown or a toast
        // raised by the handler is visible to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 从出生日期一行打开 DialogGLC，选公历或农历显示 */
    private void pickDate(int year, int month, int day, boolean lunar) {
        click(R.id.givename_time_layout);
        // The date row must open a DialogGLC; the instanceof check fails the test early if a
        // different dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogGLC);
        ((DatePicker) dialog.findViewById(R.id.glc_date_picker)).updateDate(year, month - 1, day);
        ((RadioButton) dialog.findViewById(lunar ? R.id.glc_nl_rb : R.id.glc_gl_rb)).setChecked(true);
        // The date is set with month - 1 because DatePicker months are zero-based, so
        // pickDate(2020, 5, 17, ...) sets May. Confirm is pressed after the date and radio are
        // set, so the dialog reads the chosen calendar mode at that moment. The assertion below
        // checks that confirming dismisses it.
        dialog.findViewById(R.id.glc_sure_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void submitRejectsBadForm() {
        // The checks run in a fixed order: an empty surname is reported first, then a missing
        // date, then a non-Chinese surname. Each step fixes only the previous problem, so the next
        // message surfaces.
        click(R.id.givename_sure_btn);
        assertEquals("姓不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.givename_fname_et)).setText("李");
        click(R.id.givename_sure_btn);
        assertEquals("时间不能为空", ShadowToast.getTextOfLatestToast());

        pickDate(2020, 5, 17, false);
        ((EditText) home.findViewById(R.id.givename_fname_et)).setText("Li");
        click(R.id.givename_sure_btn);
        assertEquals("姓必须为中文", ShadowToast.getTextOfLatestToast());
        // After three rejected submits, no activity has been started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void dateDialogShowsSolarOrLunarDate() {
        pickDate(2020, 5, 17, false);
        // For the same day, solar mode prints year, month and day separated by spaces, while lunar
        // mode prints the cyclic year and the lunar month and day.
        assertEquals("2020 年 5 月 17 日", text(R.id.givename_time_tv));
        pickDate(2020, 5, 17, true);
        assertEquals("庚子 年 四月廿五", text(R.id.givename_time_tv));
    }

    @Test
    public void validFormOpensDetailAndIsKept() {
        ((EditText) home.findViewById(R.id.givename_fname_et)).setText("李");
        // The girl and double-character radios must come out as isBoy false and isOne false in the
        // extras checked below.
        click(R.id.givename_girl_btn);
        click(R.id.givename_double_btn);
        pickDate(2020, 5, 17, false);

        // 时辰：滚到 13 点显示未时，23 点为子时
        click(R.id.givename_hour);
        // This dialog reference is reused after the row is clicked again later, so the test relies
        // on the same dialog instance being shown again.
        Dialog hourDialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = hourDialog.findViewById(R.id.dialog_hour);
        // The listener is called directly instead of scrolling, so the picker's own value never
        // changes. The dialog must therefore track the last value handed to its listener, because
        // 13 is what confirm later writes to the row.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 23);
        assertEquals("子时", ((TextView) hourDialog.findViewById(R.id.dialog_nl)).getText().toString());
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 23, 13);
        hourDialog.findViewById(R.id.dialog_timesure).performClick();
        assertEquals("13  点   （未时）", text(R.id.givename_hour_tv));
        // 再滚到 20 点却取消：仍是 13 点
        click(R.id.givename_hour);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 13, 20);
        // Cancel must leave the row text untouched, so the 20 passed to the listener is discarded.
        hourDialog.findViewById(R.id.dialog_timecancel).performClick();
        assertEquals("13  点   （未时）", text(R.id.givename_hour_tv));

        click(R.id.givename_blood);
        // The fourth blood radio is AB: the row shows "AB 型", while the extra below carries just
        // "AB".
        ShadowDialog.getLatestDialog().findViewById(R.id.more_blood_rb4).performClick();
        assertEquals("AB 型", text(R.id.givename_blood_tv));

        click(R.id.givename_sure_btn);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GiveNameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("李", detail.getStringExtra("fname"));
        // Defaulting to true makes these assertFalse checks fail if the extra is missing
        // altogether.
        assertFalse(detail.getBooleanExtra("isBoy", true));
        assertFalse(detail.getBooleanExtra("isOne", true));
        assertEquals(2020, detail.getIntExtra("year", 0));
        assertEquals(5, detail.getIntExtra("month", 0));
        assertEquals(17, detail.getIntExtra("day", 0));
        assertEquals(13, detail.getIntExtra("hour", 0));
        assertEquals("AB", detail.getStringExtra("blood"));

        // 重新打开的页面显示保存的值
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The new HomeActivity is built without a preference reset, so every field, including the
        // two radio groups, must be restored from what the submit saved.
        assertEquals("李", text(R.id.givename_fname_et));
        assertEquals("2020 年 5 月 17 日", text(R.id.givename_time_tv));
        assertEquals("13  点   （未时）", text(R.id.givename_hour_tv));
        assertEquals("AB 型", text(R.id.givename_blood_tv));
        assertTrue(((RadioButton) home.findViewById(R.id.givename_double_btn)).isChecked());
        assertTrue(((RadioButton) home.findViewById(R.id.givename_girl_btn)).isChecked());
    }
}
