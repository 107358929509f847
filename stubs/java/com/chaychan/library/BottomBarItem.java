// Replacement of the BottomBarLayout library's tab item, written from the app's calls.
package com.chaychan.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom tab: an icon over a text; the selected status shows the selected icon. */
public class BottomBarItem extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private int mIconSelectedResourceId;
    private Drawable mNormalIcon;
    private boolean mSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mTextView = new TextView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIconSelectedResourceId(int resId) {
        mIconSelectedResourceId = resId;
        if (mSelected) {
            mImageView.setImageResource(resId);
        }
    }

    /** true shows the selected icon; false brings back the icon the item had before. */
    public void setStatus(boolean isSelected) {
        if (isSelected && !mSelected) {
            mNormalIcon = mImageView.getDrawable();
        }
        if (isSelected && mIconSelectedResourceId != 0) {
            mImageView.setImageResource(mIconSelectedResourceId);
        } else if (!isSelected && mSelected) {
            mImageView.setImageDrawable(mNormalIcon);
        }
        mSelected = isSelected;
        mImageView.setSelected(isSelected);
        mTextView.setSelected(isSelected);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
