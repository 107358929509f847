/*
 * Screen that shows a fixed FAQ web page: initView loads a constant URL into the bound WebView,
 * the layout comes from provideContentViewId, and no presenter is created.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;

public class CommonProblemActivity extends BaseActivity {

	@Bind(R.id.webv_common_problem)
	WebView webvCommonProblem;


	/**
	 * param1 is put into the intent, but the loaded page does not depend on it.
	 */
	public static void actionStart(Context context, String param1) {
		Intent intent = new Intent(context, CommonProblemActivity.class);
		intent.putExtra("param1", param1);
		context.startActivity(intent);
	}

	private void getIntentValues() {
		Intent intent = getIntent();
		String param1 = intent.getStringExtra("param1");
	}


	@Override
	public void initView() {
		super.initView();

		webvCommonProblem.loadUrl("http://www.newsapp.example/toutiao/faq/index.html");
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.activity_common_problem;
	}

	@Override
	protected BasePresenter createPresenter() {
		// Returning null means this screen runs without a presenter.
		return null;
	}
}
