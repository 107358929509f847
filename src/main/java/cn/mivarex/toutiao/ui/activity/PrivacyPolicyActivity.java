/*
 * Shows a fixed terms page in a WebView. Callers start it through actionStart, which puts the
 * given string under the param1 extra. After the base setup, initView loads the page into the
 * bound WebView. No presenter is created, since createPresenter returns null.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;

public class PrivacyPolicyActivity extends BaseActivity {


    @Bind(R.id.web_privacy_policy)
    WebView webPrivacyPolicy;

    public static void actionStart(Context context, String param1) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtra("param1", param1);
        context.startActivity(intent);
    }

    private void getIntentValues() {
        getIntent().getStringExtra("param1");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        super.initView();
        // The page address is fixed and does not depend on the param1 extra.
        webPrivacyPolicy.loadUrl("http://www.news-app.example/terms/index.html");
    }
}
