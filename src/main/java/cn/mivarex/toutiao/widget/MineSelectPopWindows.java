/*
 * Builds a small non-focusable popup holding a select-all checkbox and a count label. The
 * constructor inflates the layout in initView and only then configures the window in
 * setPopupWindow, which needs the inflated view. Checking or unchecking the box only writes a
 * debug log.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class MineSelectPopWindows extends PopupWindow {
    private static final String TAG = "MineSelectPopWindows";
    private Context mContext;
    private LayoutInflater layoutInflater;
    private View view;
    private CheckBox select_all;
    private TextView textView;
    private OnItemClickListener mOnItemClickListener;

    public MineSelectPopWindows(Context context) {
        super(context);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

        initView();
        setPopupWindow();
    }

    /**
     * The layout is inflated with a null parent, so the root's layout params from
     * mineselectpopwindows are not applied; setPopupWindow sets the window size instead.
     */
    private void initView() {
        view = layoutInflater.inflate(R.layout.mineselectpopwindows, null);
        select_all = view.findViewById(R.id.checkbox_select_all);
        textView = view.findViewById(R.id.tv_select_count);
        select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: check");
                }else {
                    Log.d(TAG, "onCheckedChanged: uncheck");
                }
            }
        });

    }

    private void setPopupWindow() {
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Neither outside-touchable nor focusable, so the popup does not take key focus and stays
        // open when touches land outside it.
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        // A transparent background drawable keeps any window background from showing around the
        // layout.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onDismiss();
    }

}
