// Replacement of the MultipleItemRvAdapter library's provider registry, written from the app's calls.
package com.chaychan.adapter;

import android.util.SparseArray;

/** The providers of an adapter, by view type. */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> mProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mProviders.put(provider.viewType(), provider);
    }

    BaseItemProvider get(int viewType) {
        BaseItemProvider provider = mProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider registered for view type " + viewType);
        }
        return provider;
    }
}
