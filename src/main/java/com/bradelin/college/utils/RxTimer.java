package com.bradelin.college.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Repeating timer on the main thread: interval emits 0, 1, 2 … one period apart (each tick is
 * posted to the main looper one period after the previous one). A new interval cancels the
 * previous one.
 */
public class RxTimer {

    private Subscription mSubscription;

    public void interval(long milliseconds, final RxAction rxAction) {
        cancel();
        final long[] number = {0};
        mSubscription = Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (rxAction != null) {
                            rxAction.action(number[0]++);
                        }
                    }
                });
    }

    public void cancel() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    public interface RxAction {
        void action(long number);
    }
}
