/*
 * Inflates the unbind-success layout when the dialog is first created and sends a tap on its
 * confirm view to the listener stored by setClicklistener.
 */
package cn.mivarex.toutiao.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.mivarex.toutiao.R;

/**
 * Tells that a QQ / WeChat account was unbound; its button reports onConfirm.
 */
public class UnbindSuccessDialog extends AlertDialog {
    /**
     * Kept so that onCreate can inflate the layout with the same context the dialog was built
     * with.
     */
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public UnbindSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs when the dialog is first shown, so the layout and the click handler exist only from
     * then on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_unbind_success, null));
        findViewById(R.id.tv_unbind_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setClicklistener must have been called
                // before the user taps confirm.
                clickListenerInterface.onConfirm();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void onConfirm();
    }
}
