package cn.mivarex.toutiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.mivarex.toutiao.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Test host: shows the fragment named by the intent, with the given arguments, as its content. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
        }

        static ActivityController<Host> start(Class<? extends Fragment> fragment, Bundle args) {
            Intent intent = new Intent().putExtra("fragment", fragment.getName()).putExtra("args", args);
            return Robolectric.buildActivity(Host.class, intent).setup();
        }

        @SuppressWarnings("unchecked")
        <T extends Fragment> T page() {
            return (T) getSupportFragmentManager().findFragmentByTag("page");
        }
    }
}
