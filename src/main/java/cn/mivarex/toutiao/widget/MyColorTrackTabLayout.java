/*
 * Shows tab titles as ColorTrackView custom views whose text color fills from an unselected color
 * to a selected color as a linked ViewPager scrolls. addTab wraps each tab's text in such a view
 * and fixes the tab width to the measured text. setupWithViewPager reads TabLayout's own page
 * listener by reflection and replaces it with the nested listener, which calls tabScrolled during
 * swipes and setSelectedView when a page is picked. getSelectedTabPosition falls back to the
 * position saved by removeAllTabs, so a rebuilt tab set can highlight the old selection.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import me.weyye.library.colortrackview.ColorTrackView;

/**
 * 包含文字"颜色渐变"的TabLayout
 */
public class MyColorTrackTabLayout extends TabLayout {
    private static final int INVALID_TAB_POS = -1;//无效的tab位置
    /**
     * Fallback returned by getSelectedTabPosition while the base class reports no selection; it is
     * -1 until removeAllTabs or setLastSelectedTabPosition sets it.
     */
    private int mLastSelectedTabPosition = -1;
    private int mTabTextColor;//未选中的文字颜色
    private int mTabSelectedTextColor;//选中时的文字颜色
    private ViewPager mViewPager;
    /**
     * Kept so a later setupWithViewPager call can detach it from the previous pager.
     */
    private ColorTrackTabLayoutOnPageChangeListener mPageChangeListenter;
    private int mTabTextSize;

    public MyColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public MyColorTrackTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When there are no attributes, the text size and both colors stay 0.
        if (attrs != null) {
            // Reads TabLayout's own styleable, so the tabTextAppearance given in XML, or the
            // design default style, decides the tab text size.
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.TabLayout, defStyleAttr,
                    cn.mivarex.toutiao.R.style.Widget_Design_TabLayout);
            try {
                int tabTextAppearance = ta.getResourceId(R.styleable.TabLayout_tabTextAppearance,
                        cn.mivarex.toutiao.R.style.TextAppearance_Design_Tab);
                TypedArray textAppearance =
                        context.obtainStyledAttributes(tabTextAppearance,
                                android.support.v7.appcompat.R.styleable.TextAppearance);
                try {
                    this.mTabTextSize = textAppearance.getDimensionPixelSize(
                            android.support.v7.appcompat.R.styleable.TextAppearance_android_textSize, 0);
                    // Both text colors come from app color resources, not from the XML attributes.
                    mTabTextColor = getResources().getColor(
                            cn.mivarex.toutiao.R.color.channel_title_black);
                } finally {
                    textAppearance.recycle();
                }
                mTabSelectedTextColor = getResources().getColor(cn.mivarex.toutiao.R.color.channel_selected_red);
            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * 添加tab时以ColorTrackView作为自定义视图，用于文字颜色渐变。
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        ColorTrackView colorTrackView = new ColorTrackView(getContext());
        // Progress 1 paints the whole text in the selected color, and 0 leaves it all in the
        // unselected color.
        colorTrackView.setProgress(setSelected ? 1.0f : 0);
        colorTrackView.setText(tab.getText() + "");
        colorTrackView.setTextSize(mTabTextSize);
        colorTrackView.setTag(position);
        colorTrackView.setTextChangeColor(mTabSelectedTextColor);
        colorTrackView.setTextOriginColor(mTabTextColor);
        colorTrackView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setCustomView(colorTrackView);
        super.addTab(tab, position, setSelected);
        //若该tab为当前选中位置（或尚无选中且为第一个），同步其选中状态
        int curItem = getSelectedTabPosition();
        // getSelectedTabPosition is the overridden one, so after removeAllTabs the tab re-added at
        // the old selected position gets the full selected color.
        if ((curItem == INVALID_TAB_POS && position == 0)
                || curItem == position) {
            setSelectedView(position);
        }
        setTabWidth(position, colorTrackView);
    }

    /**
     * Fixes the tab view's width to its text plus horizontal padding and lets its height fill the
     * row. For example, text measuring 48 px with 12 px padding on each side gives a 72 px wide
     * tab.
     */
    private void setTabWidth(int pos, ColorTrackView colorTrackView) {
        // The first child of the layout holds the tab views in order, so the tab at pos must
        // already be there; addTab ensures this by calling this method after super.addTab.
        ViewGroup tabView = (ViewGroup) ((ViewGroup) this.getChildAt(0)).getChildAt(pos);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // UNSPECIFIED on both axes lets the view report its natural, unwrapped text width.
        colorTrackView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = colorTrackView.getMeasuredWidth();
        params.width = width + tabView.getPaddingLeft() + tabView.getPaddingRight();
        tabView.setLayoutParams(params);
    }

    /**
     * 通过反射设置选项卡左右padding
     */
    public void setTabPaddingLeftAndRight(int stertDp, int endDp) {
        Field mTabPaddingStart;
        Field mTabPaddingEnd;
        // Writes private TabLayout fields by name. If they are missing or inaccessible, the
        // exception is only printed and the padding stays as it was.
        try {
            mTabPaddingStart = TabLayout.class.getDeclaredField("mTabPaddingStart");
            mTabPaddingEnd = TabLayout.class.getDeclaredField("mTabPaddingEnd");
            mTabPaddingStart.setAccessible(true);
            mTabPaddingEnd.setAccessible(true);
            mTabPaddingStart.set(this, stertDp);
            mTabPaddingEnd.set(this, endDp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在父类基础上，通过反射取出TabLayout自带的页面监听并移除，
     * 换成能更新文字颜色渐变的自定义监听。
     */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // The base call attaches its own page listener first; the rest of the method takes that
        // listener off and attaches the color-tracking listener instead.
        super.setupWithViewPager(viewPager, autoRefresh);
        try {
            // The listener of an earlier call leaves its pager, as super does with its own.
            if (mViewPager != null && mPageChangeListenter != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListenter);
            }
            // A null pager leaves the previously remembered pager in place for setCurrentItem.
            if (viewPager != null) {
                this.mViewPager = viewPager;
            }
            Field mPageChangeListenerField = TabLayout.class.getDeclaredField("mPageChangeListener");
            mPageChangeListenerField.setAccessible(true);
            TabLayoutOnPageChangeListener listener =
                    (TabLayoutOnPageChangeListener) mPageChangeListenerField.get(this);
            // When the base class holds no listener in that field, no color-tracking listener is
            // attached.
            if (listener != null) {
                viewPager.removeOnPageChangeListener(listener);
                mPageChangeListenter =
                        new ColorTrackTabLayoutOnPageChangeListener(this);
                // Starts both scroll states as idle, so the first scroll updates colors.
                mPageChangeListenter.reset();
                viewPager.addOnPageChangeListener(mPageChangeListenter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tabScrolled(int position, float positionOffset) {
        // At offset 0 the page is at rest, and there may be no tab at position + 1 (for example on
        // the last page), so nothing changes.
        if (positionOffset == 0) {
            return;
        }
        // Example: position 1 with offset 0.3 leaves tab 1 at progress 0.7 and gives tab 2
        // progress 0.3, so the color moves across the two titles in step with the swipe.
        ColorTrackView left = getColorTrackView(position);
        ColorTrackView right = getColorTrackView(position + 1);
        left.setDirection(1);
        left.setProgress(1 - positionOffset);
        right.setDirection(0);
        right.setProgress(positionOffset);
    }

    /**
     * The position must be a valid tab index whose custom view was set by addTab.
     */
    public ColorTrackView getColorTrackView(int position) {
        return (ColorTrackView) getTabAt(position).getCustomView();
    }

    /**
     * 将指定位置的文字设为选中颜色，其余tab设为未选中颜色。
     */
    protected void setSelectedView(int position) {
        // A position at or past the tab count changes nothing, and a negative one sets every tab
        // to the unselected color.
        int tabCount = getTabCount();
        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                ColorTrackView text = getColorTrackView(i);
                float progress = i == position ? 1 : 0;
                text.setProgress(progress);
            }
        }
    }

    @Override
    public void removeAllTabs() {
        //获取最后一个选择的位置
        mLastSelectedTabPosition = getSelectedTabPosition();
        // Saved before the base call, because afterwards the base class reports no selection.
        super.removeAllTabs();
    }

    @Override
    public int getSelectedTabPosition() {
        int currPos = super.getSelectedTabPosition();
        // Example: after removeAllTabs with tab 2 selected, this returns 2 until the base class
        // has a selection again.
        return currPos == INVALID_TAB_POS ? mLastSelectedTabPosition : currPos;
    }

    public void setLastSelectedTabPosition(int position) {
        this.mLastSelectedTabPosition = position;
    }

    public void setCurrentItem(int currentItem) {
        // Does nothing until setupWithViewPager has been given a non-null pager.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * 基本TabLayoutOnPageChangeListener overriden OnPageScrolled -调用tabScrolled的新方法。
     */
    public static class ColorTrackTabLayoutOnPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
        /**
         * 当前Viewpager滚动状态//滚动中，拖动或者空闲(没有滚动)
         */
        private int mScrollState;
        /**
         * 之前的Viewpager状态
         */
        private int mPreviousScrollState;
        /**
         * Held weakly, so a pager holding this listener does not keep the layout alive; scroll
         * callbacks stop once the layout is collected.
         */
        private final WeakReference<MyColorTrackTabLayout> mTabLayoutRef;

        public ColorTrackTabLayoutOnPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
            mTabLayoutRef = new WeakReference<>((MyColorTrackTabLayout) tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The last two states are kept so onPageScrolled can tell a settle that follows a drag
            // from a settle started in code.
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            MyColorTrackTabLayout layout = mTabLayoutRef.get();
            if (layout == null) {
                return;
            }
            //只有不在惯性滑动中，或是拖动后的惯性滑动时才更新
            boolean updateIndicator = !(mScrollState == ViewPager.SCROLL_STATE_SETTLING
                    && mPreviousScrollState != ViewPager.SCROLL_STATE_DRAGGING);
            if (updateIndicator) {
                layout.tabScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            MyColorTrackTabLayout tabLayout = mTabLayoutRef.get();
            // Marks the rest of the current settle as not following a drag. onPageScrolled then
            // stops repainting until the next state change, and the colors set by setSelectedView
            // stay.
            mPreviousScrollState = ViewPager.SCROLL_STATE_SETTLING;
            tabLayout.setSelectedView(position);
        }

        void reset() {
            mScrollState = ViewPager.SCROLL_STATE_IDLE;
            mPreviousScrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }
}
