// Replacement of the Android-PickerView library, written from the app's calls: hands on to the
// framework's DatePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final DatePickerDialog mDialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, String submitText, String cancelText, String titleText,
                          boolean outSideCancelable) {
        final Calendar picked = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        mDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            picked.set(year, month, dayOfMonth);
            listener.onTimeSelect(picked.getTime(), view);
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            mDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            mDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        // The dialog is its own click listener: OK still reports the date.
        if (submitText != null) {
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, mDialog);
        }
        if (cancelText != null) {
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, mDialog);
        }
        if (!TextUtils.isEmpty(titleText)) {
            mDialog.setTitle(titleText);
        }
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /**
     * Only show() is offered here; the library's picker view also has methods such as dismiss()
     * and setDate().
     */
    public void show() {
        mDialog.show();
    }
}
