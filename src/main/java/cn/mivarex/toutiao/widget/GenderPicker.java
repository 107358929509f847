/*
 * Dialog with a two-entry wheel for choosing a gender, plus cancel and confirm buttons. The
 * starting index comes from the constructor and is applied when the dialog is first created.
 * Button taps go to the caller's ClickListenerInterface, and the caller then reads the chosen
 * label through getValue.
 */
package cn.mivarex.toutiao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class GenderPicker extends AlertDialog {

    private String[] gender = {"男", "女"};
    private NumberPicker numberPicker;
    private String positive_text;
    private String negative_text;
    private int mPosition;
    private Context context;
    private TextView alertNegative;
    private TextView alertPositive;
    private ClickListenerInterface clickListenerInterface;

    /**
     * position indexes the gender array, so it should be 0 or 1.
     */
    public GenderPicker(@NonNull Context context, @NonNull String positive, @NonNull String negative, int position) {
        super(context);
        this.context = context;
        this.positive_text = positive;
        this.negative_text = negative;
        this.mPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.gender_select, null);
        setContentView(view);
        numberPicker = findViewById(R.id.gender_picker);
        // The range 0 to gender.length - 1 makes each picker value an index into gender, so value
        // 1 shows the second label.
        numberPicker.setDisplayedValues(gender);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(gender.length - 1);
        numberPicker.setValue(mPosition);
        alertPositive = findViewById(R.id.alert_positive);
        alertNegative = findViewById(R.id.alert_negative);
        alertNegative.setText(negative_text);
        alertPositive.setText(positive_text);
        alertNegative.setOnClickListener(new clickListener());
        alertPositive.setOnClickListener(new clickListener());
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Only valid after the dialog has been shown, since numberPicker is assigned in onCreate. For
     * example, after confirming with the wheel on index 1 it returns gender[1].
     */
    public String getValue() {
        return gender[numberPicker.getValue()];
    }

    public NumberPicker getNumberPicker() {
        return numberPicker;
    }


    /**
     * The listener is invoked without a null check, so setClicklistener must be called before
     * either button is tapped.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.alert_negative:
                    clickListenerInterface.onCancel();
                    break;
                case R.id.alert_positive:
                    clickListenerInterface.onConfirm();
                    break;
                default:
                    break;

            }
        }
    }

    public interface ClickListenerInterface {

        public void onCancel();

        public void onConfirm();

    }
}
