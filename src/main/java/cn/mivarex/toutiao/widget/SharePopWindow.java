/*
 * A full-width popup offering three share targets: the constructor inflates the layout, routes
 * every clickable row to this window, then sets focus and outside-tap dismissal. A tap closes the
 * window first and then, if a PopShareListener was registered through setShareClickListener,
 * reports a fixed code for the chosen row; tapping the root area only closes it.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.PopShareListener;
import cn.mivarex.toutiao.utils.LogUtil;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "SharePopWindow";
    private Context mContext;

    LinearLayout llyFriends;
    LinearLayout llyWechat;
    LinearLayout llyQq;
    private RelativeLayout rllRoot;
    int tag;
    /**
     * Optional; when null, share taps still close the window but report nothing.
     */
    PopShareListener mListener;

    public SharePopWindow(Context mContext) {
        this.mContext = mContext;
        initView();
        setPopConfig();
    }

    public void setShareClickListener(PopShareListener mListener) {
        this.mListener = mListener;
    }

    private View mParentView;

    private void initView() {
        mParentView = View.inflate(mContext, R.layout.pop_share, null);
        setContentView(mParentView);

        llyFriends = mParentView.findViewById(R.id.lly_friends);
        llyWechat = mParentView.findViewById(R.id.lly_wechat);
        llyQq = mParentView.findViewById(R.id.lly_qq);
        rllRoot = mParentView.findViewById(R.id.rll_pop_share);

        llyFriends.setOnClickListener(this);
        llyWechat.setOnClickListener(this);
        llyQq.setOnClickListener(this);
        rllRoot.setOnClickListener(this);
    }

    private void setPopConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //响应点击事件
        setFocusable(true);
        //设置响应触摸事件
        setTouchable(true);
        //点击外部消失
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // A background drawable (here fully transparent, alpha 0) is paired with outside-touchable
        // so that taps outside the content close the popup.
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every tap closes the popup, including ids not listed
        // below. Codes sent: lly_friends 3, lly_wechat 2, lly_qq 1.
        dismiss();
        switch (v.getId()) {
            case R.id.lly_friends:
                LogUtil.d(TAG, "click:llyfriends");
                if (mListener != null) {
                    mListener.onClickShare(3);
                }
                break;
            case R.id.lly_wechat:
                if (mListener != null) {
                    mListener.onClickShare(2);
                }
                break;
            case R.id.lly_qq:
                if (mListener != null) {
                    mListener.onClickShare(1);
                }
                break;
            case R.id.rll_pop_share:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
