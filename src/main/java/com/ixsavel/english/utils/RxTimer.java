/*
 * Wraps an RxJava interval so the caller gets ticks on the Android main thread and can stop them.
 * Only one subscription is held at a time.
 */
package com.ixsavel.english.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating timer whose ticks 0, 1, 2, ... arrive on the main thread.
 */
public class RxTimer {

    private Disposable disposable;

    public void interval(long periodMs, final RxAction action) {
        // Cancelling first keeps a repeated call from leaving the earlier timer ticking. The first
        // tick, 0, arrives one period after subscribing.
        cancel();
        disposable = Observable.interval(periodMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action::action);
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public interface RxAction {
        void action(long number);
    }
}
