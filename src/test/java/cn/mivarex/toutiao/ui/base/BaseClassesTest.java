/*
 * Robolectric checks that the base activity and base fragment run their setup hooks in a fixed
 * order, and that they drop the presenter's view when torn down. A further check confirms that a
 * swipe starting at the left edge finishes the activity. HookActivity and HookFragment append one
 * entry per hook call to the shared calls list, and the ordering tests compare that list's
 * toString with the expected sequence.
 */
package cn.mivarex.toutiao.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {
    /**
     * Static and shared by both hook classes and every test, so each test that reads it clears it
     * first; the swipe test never reads it and so leaves it as it is.
     */
    static final List<String> calls = new ArrayList<>();

    public static class HookActivity extends BaseActivity<BasePresenter<Object>> {
        @Override
        protected int provideContentViewId() {
            return R.layout.page_loading;
        }

        @Override
        protected BasePresenter<Object> createPresenter() {
            return new BasePresenter<Object>(this);
        }

        @Override
        public void initView() {
            // Records whether the presenter already exists and whether the content view is found
            // when initView runs, so "true true" shows that both are set up before this hook.
            calls.add("initView " + (mPresenter != null) + " " + (findViewById(android.R.id.content) != null));
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }
    }

    public static class HookFragment extends BaseFragment<BasePresenter<Object>> {
        @Override
        protected int provideContentViewId() {
            return R.layout.page_loading;
        }

        @Override
        protected BasePresenter<Object> createPresenter() {
            return new BasePresenter<Object>(this);
        }

        @Override
        public void initView(View rootView) {
            // The third flag is true only when mStateView's direct parent is the root view handed
            // to initView, meaning the state view was placed before this hook.
            calls.add("initView " + (mPresenter != null) + " " + (mActivity != null) + " " + (mStateView.getParent() == rootView));
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }
    }

    @Test
    public void activityRunsItsHooksInOrderAndDetachesThePresenter() {
        calls.clear();
        // setup() drives the activity through create, start and resume, so all three hooks have
        // run by the time it returns.
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        assertEquals("[initView true true, initData, initListener]", calls.toString());

        // The presenter is read before destroy because its view reference is what destroy is
        // expected to clear.
        BasePresenter<Object> presenter = controller.get().mPresenter;
        controller.destroy();
        assertNull(presenter.mView);
    }

    @Test
    public void fragmentRunsItsHooksInOrderWithTheStateViewInPlace() {
        calls.clear();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        // commitNow runs the add synchronously, so every hook has fired before the next assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // loadData is expected last, after initListener, with the presenter, host activity and
        // state view already in place during initView.
        assertEquals("[initView true true true, initData, initListener, loadData]", calls.toString());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.mPresenter.mView);
    }

    @Test
    public void swipeFromTheLeftEdgeClosesTheScreen() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // The decor width comes from the laid-out window, and the assertion below also requires it
        // to be positive, so a zero-width layout cannot pass.
        int width = activity.getWindow().getDecorView().getWidth();
        long now = SystemClock.uptimeMillis();
        // Down at x=5, close to the left edge, then up at half the width: a rightward swipe that
        // starts at the edge.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width / 2f, 300, 0));
        assertTrue(width > 0 && activity.isFinishing());

        // A second activity gets a swipe of the same length that starts mid-screen; it must stay
        // open, so the start point decides the outcome, not the distance.
        HookActivity other = Robolectric.buildActivity(HookActivity.class).setup().get();
        other.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 2f, 300, 0));
        other.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width, 300, 0));
        assertFalse(other.isFinishing());
    }
}
