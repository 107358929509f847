package cn.mivarex.toutiao.ui.base;

/**
 * Base of the presenters. The view is held until detachView, after which callbacks find it null.
 */
public class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
