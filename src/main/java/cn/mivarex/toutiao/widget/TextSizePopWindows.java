/*
 * A full-screen popup for picking one of three text sizes (14, 18 or 22). initView restores the
 * saved choice from PreUtils key TEXT_SIZE into both the radio buttons and mSize, then a radio
 * listener keeps mSize in step with later picks. Confirm hands mSize to the registered
 * OnItemClickListener without saving it or closing the window; tapping the translucent backdrop
 * closes it, and every dismissal is forwarded to the listener's onDismiss.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.utils.PreUtils;

public class TextSizePopWindows extends PopupWindow implements View.OnClickListener{
    private static final String TAG = "TextSizePopWindows";
    private LinearLayout linearLayout;
    private View view;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private RadioGroup radio_group_text_size;
    private RadioButton btn_small;
    private RadioButton btn_big;
    private RadioButton btn_middle;
    private TextView tv_confirm;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Current pick in the same units as the stored TEXT_SIZE value; this initializer is
     * overwritten in initView by the stored value, which itself defaults to 18.
     */
    private int mSize = 18;

    public TextSizePopWindows(Context context){
        super(context);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        initView();
        setPopupWindow();
    }

    private void initView(){
        view = layoutInflater.inflate(R.layout.text_size_popwindows,null);

        linearLayout =view.findViewById(R.id.linearLayout_translucent);
        linearLayout.setOnClickListener(this);

        radio_group_text_size = view.findViewById(R.id.radio_group_text_size);
        btn_small = view.findViewById(R.id.text_btn_small);
        btn_middle = view.findViewById(R.id.text_btn_middle);
        btn_big = view.findViewById(R.id.text_btn_big);
        // Restores the stored TEXT_SIZE choice. Any value other than 14, 18 or 22 leaves no button
        // checked. mSize takes the stored value too, so confirming without a change keeps it.
        switch (mSize = PreUtils.getInt("TEXT_SIZE", 18)) {
            case 14:
                btn_small.setChecked(true);
                break;
            case 18:
                btn_middle.setChecked(true);
                break;
            case 22:
                btn_big.setChecked(true);
                break;
        }
        // Attached after the initial setChecked calls, so restoring the saved size does not run
        // this listener. Each branch unchecks the other two buttons and sets mSize: big 22, middle
        // 18, small 14.
        radio_group_text_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.text_btn_big:
                        btn_small.setChecked(false);
                        btn_middle.setChecked(false);
                        mSize = 22;
                        Log.d(TAG, "onCheckedChanged: big");
                        break;
                    case R.id.text_btn_middle:
                        btn_small.setChecked(false);
                        btn_big.setChecked(false);
                        mSize = 18;
                        Log.d(TAG, "onCheckedChanged: middle");
                        break;
                    case R.id.text_btn_small:
                        btn_middle.setChecked(false);
                        btn_big.setChecked(false);
                        mSize = 14;
                        Log.d(TAG, "onCheckedChanged: smallsmall");
                        break;
                }

            }
        });
        tv_confirm = view.findViewById(R.id.text_size_confirm);
        tv_confirm.setOnClickListener(this);
    }

    private void setPopupWindow(){
        //设置contentView
        this.setContentView(view);
        this.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions lets the translucent backdrop cover the screen, so a tap
        // outside the options lands on linearLayout_translucent.
        this.setHeight(RadioGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Forwards onDismiss however the window closes, whether from the backdrop tap or a
        // caller's dismiss().
        this.setOnDismissListener( new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            // The window stays open after confirm; closing it is left to the listener.
            case R.id.text_size_confirm: if (mOnItemClickListener != null){
                    mOnItemClickListener.onConfirm(mSize);
                }
                break;
            // The backdrop tap closes the window only when a listener has been set.
            case R.id.linearLayout_translucent: if (mOnItemClickListener != null){
                    dismiss();
                }
                break;

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;

    }


    /**
     * Callers register it through setOnItemClickListener; both callbacks come from click and
     * dismiss events on the UI thread.
     */
    public interface OnItemClickListener{
        /*点击确定时回调*/
        void onConfirm(int size);
        /*popwindow消失回调*/
        void onDismiss();
    }
}
