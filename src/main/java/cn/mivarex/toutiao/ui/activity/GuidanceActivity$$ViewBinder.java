/*
 * Binds the three views GuidanceActivity uses, looking each one up in the source by its id and
 * casting it to the field's type, and clears them again on unbind. The quoted field names are
 * passed along with each lookup so that a failed lookup can name the field it was for.
 */
package cn.mivarex.toutiao.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class GuidanceActivity$$ViewBinder<T extends GuidanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for each lookup and then cast into the target's field.
        view = finder.findRequiredView(source, R.id.guidance_vp, "field 'guidanceVp'");
        target.guidanceVp = finder.castView(view, R.id.guidance_vp, "field 'guidanceVp'");
        view = finder.findRequiredView(source, R.id.point_dot, "field 'pointDot'");
        target.pointDot = finder.castView(view, R.id.point_dot, "field 'pointDot'");
        view = finder.findRequiredView(source, R.id.iv_close_guide, "field 'ivCloseGuide'");
        target.ivCloseGuide = finder.castView(view, R.id.iv_close_guide, "field 'ivCloseGuide'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views from the bound layout.
        target.guidanceVp = null;
        target.pointDot = null;
        target.ivCloseGuide = null;
    }
}
