/*
 * Base for RecyclerView adapters. It keeps the item list and the fragment that hosts it, and
 * reports zero items until a list is set. It also offers helpers for the activity, colours and
 * item inflation. Subclasses supply the view types, holders and binding.
 */
package com.oblafen.base;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, tied to the fragment that shows it.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> list;
    private Fragment fragment;

    /**
     * Replaces the items and redraws the list.
     */
    public void setList(List<T> list) {
        this.list = list;
        // Redraws every row. The caller's list is kept as given, so later changes to it show only
        // after another notify.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws for positions outside the list and when no list has been set.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        // Needs setFragment first and an attached fragment; getColor depends on this for its
        // context.
        return fragment.getActivity();
    }

    public int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getActivity(), resId);
    }

    /**
     * Inflates an item layout for parent without attaching it.
     */
    public View inflater(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
