/*
 * Title bar that inflates its layout into itself and fills in a title, left and right texts, a
 * back image, an optional right image and a bottom divider from custom XML attributes. Only the
 * two-argument constructor, the one used for XML inflation, builds and binds the child views, so
 * the setters and getters need an instance created that way. Tapping the back area finishes the
 * hosting activity unless setBackListener replaces that listener.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

public class NavigationBar extends RelativeLayout {
    private TextView mTitle;
    private TextView mRightTitle;
    private TextView mLeftTitle;
    private ImageView mMoreImg;
    private ImageView mBackImg;
    private View mBottomLine;

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.navigation_bar, this, true);
        // Every bar gets this fixed id, which replaces any id given in the layout XML.
        setId(R.id.navigation_bar);
        mTitle = findViewById(R.id.title);
        mRightTitle = findViewById(R.id.right_title);
        mLeftTitle = findViewById(R.id.left_title);
        mBackImg = findViewById(R.id.back);
        mMoreImg = findViewById(R.id.more);
        mBottomLine = findViewById(R.id.bottom_line);
        // Attributes that are not set fall back to a black title, the dark color for the left and
        // right texts, the nav_back_black image and no divider.
        TypedArray attr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.NavigationBar, 0, 0);
        try {
            String title = attr.getString(R.styleable.NavigationBar_navTitle);
            String rightTitle = attr.getString(R.styleable.NavigationBar_rightTitle);
            String leftTitle = attr.getString(R.styleable.NavigationBar_leftTitle);
            int backImg = attr.getResourceId(R.styleable.NavigationBar_backImg,
                    R.mipmap.nav_back_black);
            // -1 means no right image was given, and the right text then stays visible.
            int moreImg = attr.getResourceId(R.styleable.NavigationBar_rightImg, -1);
            int textColor = attr.getColor(R.styleable.NavigationBar_titleColor, Color.BLACK);
            int rightColor = attr.getColor(R.styleable.NavigationBar_rightColor,
                    getResources().getColor(R.color.dark));
            int leftColor = attr.getColor(R.styleable.NavigationBar_leftColor,
                    getResources().getColor(R.color.dark));
            boolean showLine = attr.getBoolean(R.styleable.NavigationBar_showLine, false);
            setRightTitle(rightTitle);
            setLeftTitle(leftTitle);
            mRightTitle.setTextColor(rightColor);
            mLeftTitle.setTextColor(leftColor);
            mTitle.setTextColor(textColor);
            setTitle(title);
            // The back image is set as the view's background rather than its image content, and
            // setmBackImg does the same.
            mBackImg.setBackgroundResource(backImg);
            mBottomLine.setVisibility(showLine ? VISIBLE : GONE);
            // A right image takes the place of the right text, so only one of the two shows.
            if (moreImg != -1) {
                mRightTitle.setVisibility(GONE);
                mMoreImg.setVisibility(VISIBLE);
                mMoreImg.setImageResource(moreImg);
            }
        } finally {
            attr.recycle();
        }
        // The context must be an AppCompatActivity when the back area is tapped, because it is
        // cast to one in order to finish it.
        findViewById(R.id.back_container).setOnClickListener(v -> ((AppCompatActivity) context).finish());
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String titleStr) {
        mTitle.setText(titleStr);
    }

    public void setRightTitle(String rightString) {
        mRightTitle.setText(rightString);
    }

    public void setLeftTitle(String leftString) {
        mLeftTitle.setText(leftString);
    }

    /**
     * The same listener serves the right text and the right image, whichever of the two is
     * showing.
     */
    public void setRightTitleClick(OnClickListener clickListener) {
        mRightTitle.setOnClickListener(clickListener);
        mMoreImg.setOnClickListener(clickListener);
    }

    public void setBackListener(OnClickListener clickListener) {
        // Replaces the default finish-on-tap listener set in the constructor.
        findViewById(R.id.back_container).setOnClickListener(clickListener);
    }

    public TextView getRightTitle() {
        return mRightTitle;
    }

    public TextView getmLeftTitle() {
        return mLeftTitle;
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setmBackImg(int res) {
        mBackImg.setBackgroundResource(res);
    }
}
