/*
 * Contract for tracking RxJava subscriptions by tag so they can be cancelled singly or all
 * together.
 */
package cn.mivarex.toutiao.rx;

import rx.Subscription;

public interface RxActionManager<T> {
    void add(T tag, Subscription subscription);

    void remove(T tag);

    void cancel(T tag);

    void cancelAll();
}
