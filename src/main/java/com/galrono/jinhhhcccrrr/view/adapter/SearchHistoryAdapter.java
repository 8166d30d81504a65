/*
 * Adapter that shows search keywords as text rows and passes a tapped keyword to an optional
 * AdapterClickListener. It keeps the list it was given, so changes the owner makes to it appear
 * after a data-set refresh.
 */
package com.galrono.jinhhhcccrrr.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.jinhhhcccrrr.R;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private AdapterClickListener listener;

    public SearchHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so its text and click listener are both replaced below
        // on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        final String keyWord = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_history)).setText(keyWord);
        // The lambda captures this row's keyword, so a recycled row reports the word it shows now.
        // With no listener set, taps are ignored.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(keyWord);
            }
        });
        return convertView;
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    public interface AdapterClickListener {
        void onClick(String keyWord);
    }
}
