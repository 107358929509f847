package cn.mivarex.toutiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.mivarex.toutiao.utils.PreUtils;

/**
 * The launcher: the guide while "first_in" is unset (MainActivity clears it), the main screen after.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PreUtils.getBoolean("first_in", true) ? GuidanceActivity.class : MainActivity.class));
        finish();
    }
}
