/*
 * Generic ListView adapter that mirrors BaseListAdapter for AdapterView-based lists. Subclasses
 * supply convert. getView inflates the row layout once, keeps a BaseListAdapter.ViewHolder in the
 * view's tag, and rebinds it for each position.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenix.securitycommunity.base.BaseListAdapter;

import java.util.List;

/**
 * ListView通用适配器，与BaseListAdapter共用ViewHolder
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected int layoutId;

    public ListViewAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    // 绑定每一项的数据
    protected abstract void convert(BaseListAdapter.ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so ListView never asks getView or getItem for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListAdapter.ViewHolder holder;
        // New rows are inflated without attaching them to the parent, as ListView requires, and
        // the holder is stored in the tag. Recycled rows reuse that holder together with its
        // cached view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseListAdapter.ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
