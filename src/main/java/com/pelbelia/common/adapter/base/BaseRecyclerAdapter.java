/*
 * Binds a list of T to rows of one layout: onCreateViewHolder inflates getLayoutId() into a
 * BaseReclyViewHolder, and onBindViewHolder passes each position's item to convert(). The list is
 * kept by reference and replaced whole by setData, which rebinds every row.
 */
package com.pelbelia.common.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A one-layout list: getLayoutId() is the row, convert() binds it. */
public abstract class BaseRecyclerAdapter<T, VH extends BaseReclyViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;

    public BaseRecyclerAdapter(List<T> data) {
        // A null list becomes an empty one, so getItemCount() returns 0 instead of throwing.
        mData = data == null ? new ArrayList<>() : data;
    }

    public abstract int getLayoutId();

    protected abstract void convert(VH helper, T item);

    /** Replaces the rows. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (VH) new BaseReclyViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
