package com.oblafen.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Holder of the adapter library with access to the activity its view belongs to.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * The activity behind the item view's context, unwrapping ContextWrappers such as a themed
     * inflater context.
     */
    public Activity getActivity() {
        Context context = itemView.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
