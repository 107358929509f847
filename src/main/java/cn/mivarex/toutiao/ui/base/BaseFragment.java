package cn.mivarex.toutiao.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.nukc.stateview.StateView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import cn.mivarex.toutiao.R;

/**
 * Base of the pages: creates the presenter, then, for each content view, inflates and binds it,
 * puts a StateView into getStateViewRoot() and runs initView, initData, initListener and loadData
 * in that order.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;
    protected Activity mActivity;
    protected StateView mStateView;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(provideContentViewId(), container, false);
        ButterKnife.bind(this, mRootView);
        View stateViewRoot = getStateViewRoot();
        if (stateViewRoot instanceof ViewGroup) {
            mStateView = StateView.inject((ViewGroup) stateViewRoot);
            mStateView.setLoadingResource(R.layout.page_loading);
            mStateView.setRetryResource(R.layout.page_net_error);
        }
        initView(mRootView);
        initData();
        initListener();
        loadData();
        return mRootView;
    }

    protected abstract int provideContentViewId();

    /** May return null for a page without a presenter. */
    protected abstract P createPresenter();

    /** The view the loading / retry / empty pages cover; by default the whole page. */
    public View getStateViewRoot() {
        return mRootView;
    }

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    protected void loadData() {
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
