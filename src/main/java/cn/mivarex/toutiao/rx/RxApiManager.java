/*
 * Process-wide registry mapping tags to RxJava subscriptions, reached through a lazily created
 * singleton. add stores a subscription under a tag; cancel unsubscribes it if it is still active
 * and drops the entry, and cancelAll does this for every tag. remove and removeAll only forget
 * entries and never unsubscribe.
 */
package cn.mivarex.toutiao.rx;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;

/**
 * 封装目的：将不用的Rx的观察者与被观察者取消关联和引用；
 * 思路：将观察者与被观察者相关联，添加到Item中：<观察者tag,被观察者subscription>...
 */
public class RxApiManager implements RxActionManager<Object> {
    private static RxApiManager sInstance;
    private ArrayMap<Object, Subscription> maps;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxApiManager() {
        maps = new ArrayMap<>();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Subscription subscription) {
        // An existing entry under the same tag is replaced without being unsubscribed.
        maps.put(tag, subscription);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        if (!maps.isEmpty()) {
            maps.remove(tag);
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (maps.isEmpty()) {
            return;
        }
        // Unknown tags, and tags stored with a null subscription, return here and leave the map
        // unchanged.
        if (maps.get(tag) == null) {
            return;
        }
        if (!maps.get(tag).isUnsubscribed()) {
            maps.get(tag).unsubscribe();
        }
        maps.remove(tag);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        // cancel() removes entries, so iterate over a copy of the keys
        Set<Object> set = new HashSet<>(maps.keySet());
        for (Object key : set) {
            cancel(key);
        }
    }
}
