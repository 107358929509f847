package cn.mivarex.toutiao.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning wait dialog with a message, shown at once.
 */
public class MyProgressDialog {

    public static ProgressDialog createProgressDialog(Context context, String msg, boolean cancelable) {
        return ProgressDialog.show(context, null, msg, true, cancelable);
    }
}
