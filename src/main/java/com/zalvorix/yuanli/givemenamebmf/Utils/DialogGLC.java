/*
 * Wraps a DatePicker in a styled dialog and reports the picked date through the Handler passed to
 * the constructor, so the result reaches the caller on that handler's thread.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.zalvorix.yuanli.givemenamebmf.R;

import java.util.Calendar;

/**
 * 出生日期选择对话框：选公历日期，以公历(what 0)或农历(what 1)显示
 */
public class DialogGLC extends Dialog {
    private Handler handler;
    private DatePicker datePicker;
    private RadioButton glRb;

    public DialogGLC(Context context, Handler handler) {
        super(context, R.style.CustomDialog);
        this.handler = handler;
        setContentView(R.layout.dialog_glc);
        datePicker = (DatePicker) findViewById(R.id.glc_date_picker);
        glRb = (RadioButton) findViewById(R.id.glc_gl_rb);
        Button sure = (Button) findViewById(R.id.glc_sure_btn);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把选中的公历日期发给handler
                Message msg = Message.obtain();
                // The bundle holds the same picked Gregorian date for both codes; only what
                // changes, and the receiver decides how to show the date.
                msg.what = glRb.isChecked() ? 0 : 1;
                Bundle bundle = new Bundle();
                bundle.putInt("year", datePicker.getYear());
                // DatePicker months start at 0, so January is sent as 1.
                bundle.putInt("month", datePicker.getMonth() + 1);
                bundle.putInt("day", datePicker.getDayOfMonth());
                msg.setData(bundle);
                // The dialog stays open after sending; whoever handles the message must dismiss it
                // if that is wanted.
                DialogGLC.this.handler.sendMessage(msg);
            }
        });
    }

    /**
     * 日期设为今天，show()之后调用
     */
    public void initCalendar() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is also 0-based, so it goes to updateDate unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
