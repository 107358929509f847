package cn.mivarex.toutiao.ui.adapter.base;

/**
 * A header/footer list whose rows may also carry a tag. Item rows take view types from 2 up.
 */
public abstract class BaseRVAdapter<T> extends BaseHeaderFooterRVAdapter<T> {

    protected String mTag;
}
