package com.oblafen.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.oblafen.http.RxNet;

public class RxUtils {
    /**
     * Does nothing when o is null.
     */
    public static <T> void subscribeAsync(b.b_2<T> o, b.c.b_2<? super T> onNext, b.c.b_2<Throwable> onError) {
        if (o != null) {
            o.b(b.h.a_2.a()).a(b.a.b.a_2.a()).a(onNext, onError);
        }
    }

    public static <T> void subscribeAsyncIgnoreError(b.b_2<T> o, b.c.b_2<? super T> onNext) {
        if (o != null) {
            // Same chain as subscribeAsync, but with an empty lambda in place of onError.
            o.b(b.h.a_2.a()).a(b.a.b.a_2.a()).a(onNext, e->{});
        }
    }

    // 点击后短暂禁用控件，防止重复点击
    public static b.b_2<Object> clicks(final View view) {
        // Sets its own click listener, replacing any existing one on the view. Each click disables
        // the view for 350 ms, so taps in that window are lost.
        return b.b_2.a((b.b_2.a_2<Object>) emitter -> {
            emitter.a(RxNet.unSubscribeInUiThread(() -> {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The view is disabled before emitter.a_ runs, so code reacting to the click
                    // already sees it disabled.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 350L);
                    emitter.a_(new Object());
                }
            });
        });
    }

    /**
     * Same as clicks, but the view is enabled again after 200 ms.
     */
    public static b.b_2<Object> clicksFast(final View view) {
        return b.b_2.a((b.b_2.a_2<Object>) emitter -> {
            emitter.a(RxNet.unSubscribeInUiThread(() -> {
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
                    emitter.a_(new Object());
                }
            });
        });
    }

    public static b.b_2<String> textChanges(final TextView view) {
        return b.b_2.a((b.b_2.a_2<String>) emitter -> {
            final TextWatcher watcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    emitter.a_(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            emitter.a(RxNet.unSubscribeInUiThread(() -> {
                if (view != null) {
                    view.removeTextChangedListener(watcher);
                }
            }));

            view.addTextChangedListener(watcher);

            // Passes the current text once at once, and then the full text on every later change.
            emitter.a_(view.getText().toString());
        });
    }
}
