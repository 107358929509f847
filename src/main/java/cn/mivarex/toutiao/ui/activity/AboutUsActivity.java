/*
 * Shows the about screen and fills the version text from the app's version name once the layout is
 * set up.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.Tools;

/**
 * About screen: the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Starts the screen from any Context, passing param1 to it as an intent extra.
     */
    public static void actionStart(Context context, String param1) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.putExtra("param1", param1);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no presenter; it only shows text built from local resources.
        return null;
    }

    @Override
    public void initView() {
        // super.initView runs first; after it, the version text is formatted from the
        // about_us_version string resource with the version name from Tools.
        super.initView();
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_us_version, Tools.getAppVersionName(this)));
    }
}
