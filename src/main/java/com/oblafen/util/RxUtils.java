/*
 * Wraps RxJava 1 subscriptions and view events. The subscribe helpers run the source on the io
 * scheduler and deliver results on the main thread; they differ only in how errors are handled.
 * clicks, clicksFast and textChanges turn a View's click listener or a TextView's text watcher
 * into an Observable. The listener is detached when the subscription ends, through the teardown
 * handed to RxNet.unSubscribeInUiThread.
 */
package com.oblafen.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.oblafen.http.RxNet;

public class RxUtils {
    public static <T> void subscribeAsync(rx.Observable<T> o, rx.functions.Action1<? super T> onNext, rx.functions.Action1<Throwable> onError) {
        // A null Observable is ignored and nothing is subscribed.
        if (o != null) {
            o.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onNext, onError);
        }
    }

    public static <T> void subscribeAsyncIgnoreError(rx.Observable<T> o, rx.functions.Action1<? super T> onNext) {
        if (o != null) {
            // The empty error handler swallows errors; without one, RxJava 1 would throw
            // OnErrorNotImplementedException.
            o.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onNext, e->{});
        }
    }

    /**
     * Delegates to subscribeAsync, so errors reach the given onError.
     */
    public static <T> void subscribeAsyncIgnoreError(rx.Observable<T> o, rx.functions.Action1<? super T> onNext, rx.functions.Action1<Throwable> onError) {
        subscribeAsync(o, onNext, onError);
    }

    /**
     * Errors are ignored, as in the two-argument subscribeAsyncIgnoreError.
     */
    public static <T> void subscribe(rx.Observable<T> o, rx.functions.Action1<? super T> onNext) {
        subscribeAsyncIgnoreError(o, onNext);
    }

    // 点击后短暂禁用控件，防止重复点击
    public static rx.Observable<Object> clicks(final View view) {
        return rx.Observable.create((rx.Observable.OnSubscribe<Object>) emitter -> {
            // setOnClickListener replaces the view's single listener. Only the latest subscriber
            // to a view receives clicks, and unsubscribing any of them clears the listener for
            // all.
            emitter.add(RxNet.unSubscribeInUiThread(() -> {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The view is disabled before emitter.onNext runs, so code reacting to the click
                    // already sees it disabled.
                    v.setEnabled(false);
                    // Re-enables the view 350 ms later; taps in between are not delivered, so a
                    // quick double tap emits once.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 350L);
                    emitter.onNext(new Object());
                }
            });
        });
    }

    /**
     * Same as clicks, but the view is re-enabled after 200 ms instead of 350 ms.
     */
    public static rx.Observable<Object> clicksFast(final View view) {
        return rx.Observable.create((rx.Observable.OnSubscribe<Object>) emitter -> {
            emitter.add(RxNet.unSubscribeInUiThread(() -> {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 200L);
                    emitter.onNext(new Object());
                }
            });
        });
    }

    public static rx.Observable<String> textChanges(final TextView view) {
        return rx.Observable.create((rx.Observable.OnSubscribe<String>) emitter -> {
            final TextWatcher watcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emits the full current text on every change, including one made by setText.
                    emitter.onNext(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            emitter.add(RxNet.unSubscribeInUiThread(() -> {
                if (view != null) {
                    view.removeTextChangedListener(watcher);
                }
            }));

            // Watchers are added, not replaced, so each subscription has its own and removes only
            // that one.
            view.addTextChangedListener(watcher);

            // The current text is emitted once right away, so subscribers see the starting value
            // before any edit.
            emitter.onNext(view.getText().toString());
        });
    }
}
