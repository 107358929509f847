// Replacement of the MultipleItemRvAdapter library's item provider, written from the app's calls.
package com.chaychan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/** One kind of row of a MultipleItemRvAdapter: its view type, its layout and how an item is bound. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** The list's context, set by the adapter before each convert. */
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
