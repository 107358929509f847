/*
 * Shows a two-button confirm dialog built from a custom layout, with the title, message and button
 * labels supplied at construction. The strings are kept in fields and copied into the inflated
 * views only when the dialog is first created. Taps on either button go through one inner listener
 * to the caller's ClickListenerInterface.
 */
package cn.mivarex.toutiao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class CustomAlertDialog extends AlertDialog {

    private ClickListenerInterface clickListenerInterface;
    private String alert_title;
    private String alert_message;
    private String positive_text;
    private String negative_text;
    private Context context;
    TextView alertTitle, alertMessage, alertPositive, alertNegative;

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public String getPositive_text() {
        return positive_text;
    }

    public void setPositive_text(String positive_text) {
        this.positive_text = positive_text;
    }

    public String getNegative_text() {
        return negative_text;
    }

    public void setNegative_text(String negative_text) {
        this.negative_text = negative_text;
    }

    /**
     * message may be null, which leaves the message view empty; the other strings are marked
     * non-null.
     */
    public CustomAlertDialog(@NonNull Context context, @NonNull String title, String message,
                             @NonNull String positive, @NonNull String negative) {
        super(context);
        this.context = context;
        this.alert_title = title;
        this.alert_message = message;
        this.positive_text = positive;
        this.negative_text = negative;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Runs once from onCreate, so setter calls made after the dialog is first shown do not change
     * the visible text. The view ids must exist in custom_alert_dialog, because findViewById
     * returns null for a missing id and the setText calls would then throw.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
        setContentView(view);
        alertTitle = findViewById(R.id.alert_title);
        alertMessage = findViewById(R.id.alert_message);
        alertPositive = findViewById(R.id.alert_positive);
        alertNegative = findViewById(R.id.alert_negative);
        alertTitle.setText(alert_title);
        alertMessage.setText(alert_message);
        alertNegative.setText(negative_text);
        alertPositive.setText(positive_text);
        // Both buttons share one listener class, which tells them apart by view id.
        alertNegative.setOnClickListener(new clickListener());
        alertPositive.setOnClickListener(new clickListener());
    }

    /**
     * Must be called before the user can tap a button, because onClick calls the stored interface
     * without checking it for null.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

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
