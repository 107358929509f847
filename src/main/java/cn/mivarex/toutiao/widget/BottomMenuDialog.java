/*
 * A plain Dialog subclass that adds nothing beyond the platform constructor.
 */
package cn.mivarex.toutiao.widget;

import android.app.Dialog;
import android.content.Context;

public class BottomMenuDialog extends Dialog {

    public BottomMenuDialog(Context context) {
        super(context);
    }
}
