/*
 * Date picker dialog that takes an explicit theme and passes the chosen date to the given
 * OnDateSetListener.
 */
package cn.mivarex.toutiao.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

public class CustomDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener{

    private static final String TAG = "CustomDatePickerDialog";
    public CustomDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);

    }

    /**
     * Overrides the date change hook but only delegates to DatePickerDialog, so behavior matches
     * the base class.
     */
    @Override
    public void onDateChanged(@NonNull DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
    }
}
