/*
 * Generic RecyclerView adapter, plus the view holder it shares with ListViewAdapter. Subclasses
 * implement convert; the adapter inflates one layout per row, binds each item through convert and
 * forwards row clicks to an optional listener. The holder caches findViewById lookups per view id.
 */
package com.dalbenix.securitycommunity.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView通用适配器
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {

    protected Context context;
    protected List<T> list;
    protected int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    // 绑定每一项的数据
    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener is reattached on each bind and reads the adapter's listener only at
        // click time, so setOnItemClickListener takes effect even for rows that are already bound.
        convert(holder, list.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's position at click time, which stays
                    // correct after insertions or removals above it. It is
                    // RecyclerView.NO_POSITION (-1) while the row awaits layout, and listeners
                    // receive that value in this case.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder cache keyed by view id, so each holder searches its item view once for every
         * id it finds.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            // An id that is missing from the layout stores null, so that id is searched again on
            // the next call.
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }

        /**
         * The view must be a TextView or the cast throws ClassCastException; returning this lets
         * calls be chained.
         */
        public ViewHolder setText(int viewId, CharSequence text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }
    }
}
