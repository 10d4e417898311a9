/*
 * Tests MoreActivity, the extra-info form reached from both the give-name and explain-name pages.
 * fillMore clicks a page's "more" link, checks the request code, and runs MoreActivity with that
 * Intent. It fills in the parents' names, blood type, hour and minute, confirms, and delivers the
 * result back to HomeActivity through receiveResult. The tests then submit the page and check that
 * the extra info rides along in the detail Intent, so HomeActivity must keep the result between
 * the two steps.
 */
package com.zalvorix.yuanli.givemenamebmf.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        // Built after the reset, so neither page carries extra info from an earlier test.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String s) {
        ((EditText) home.findViewById(id)).setText(s);
    }

    /** 点页面的“更多信息”，在 MoreActivity 里填好后按确定，结果送回 HomeActivity；返回 MoreActivity 的结果码 */
    private int fillMore(int moreId, int requestCode) {
        click(moreId);
        // The link must use startActivityForResult; a plain start would leave this null.
        ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MoreActivity.class.getName(), req.intent.getComponent().getClassName());
        // Give-name asks with 211 and explain-name with 212; MoreActivity is expected to answer
        // 201 and 202 respectively.
        assertEquals(requestCode, req.requestCode);

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, req.intent).setup().get();
        ((EditText) more.findViewById(R.id.more_ffname_et)).setText("张");
        ((EditText) more.findViewById(R.id.more_flname_et)).setText("三");
        ((EditText) more.findViewById(R.id.more_mfname_et)).setText("王");
        ((EditText) more.findViewById(R.id.more_mlname_et)).setText("芳");
        more.findViewById(R.id.more_blood_rb4).performClick();
        ((NumberPicker) more.findViewById(R.id.more_hour_np)).setValue(8);
        ((NumberPicker) more.findViewById(R.id.more_min_np)).setValue(30);
        // Confirm must set the result Intent checked below; the values typed and picked above map
        // to the extras one for one, with rb4 becoming "AB".
        more.findViewById(R.id.more_sure_btn).performClick();

        Intent data = shadowOf(more).getResultIntent();
        assertEquals("张", data.getStringExtra("ffname"));
        assertEquals("三", data.getStringExtra("flname"));
        assertEquals("王", data.getStringExtra("mfname"));
        assertEquals("芳", data.getStringExtra("mlname"));
        assertEquals("AB", data.getStringExtra("blood"));
        assertEquals(8, data.getIntExtra("hour", -1));
        assertEquals(30, data.getIntExtra("min", -1));
        // The request Intent, result code and data are handed back to HomeActivity as an activity
        // result, the same way the platform would deliver them.
        shadowOf(home).receiveResult(req.intent, shadowOf(more).getResultCode(), data);
        return shadowOf(more).getResultCode();
    }

    /** 选出生日期（公历） */
    private void pickDate(int rowId) {
        click(rowId);
        // Month 4 is May, because DatePicker months are zero-based.
        ShadowDialog.getLatestDialog().<DatePicker>findViewById(R.id.glc_date_picker).updateDate(2020, 4, 17);
        ShadowDialog.getLatestDialog().findViewById(R.id.glc_sure_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreFromGiveNameReturnsToGiveName() {
        assertEquals(201, fillMore(R.id.givename_more, 211));

        type(R.id.givename_fname_et, "李");
        pickDate(R.id.givename_time_layout);
        click(R.id.givename_sure_btn);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GiveNameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AB", detail.getStringExtra("blood"));
        assertEquals("张", detail.getStringExtra("ffname"));
        // Both the blood type and the minute from the More form must reach the give-name detail
        // extras.
        assertEquals(30, detail.getIntExtra("min", 0));
    }

    @Test
    public void moreFromExNameReturnsToExName() {
        // The page switch must happen first, because exname_more exists only on the explain-name
        // page.
        TestSupport.openPage(home, "JieMing");

        assertEquals(202, fillMore(R.id.exname_more, 212));

        type(R.id.exname_fname_et, "李");
        type(R.id.exname_lname_et, "明");
        pickDate(R.id.exname_time_layout);
        click(R.id.exname_sure_btn);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ExNameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AB", detail.getStringExtra("blood"));
        assertEquals("芳", detail.getStringExtra("mlname"));
    }

    @Test
    public void backReturnsNoResult() {
        // MoreActivity is built with no Intent; the back button alone must finish it with
        // RESULT_CANCELED.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(more).getResultCode());
        assertEquals(true, more.isFinishing());
    }
}
