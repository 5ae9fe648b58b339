/*
 * Supplies the rows of a wheel of SSID strings. WheelAdapter maps each list row to a data index
 * and calls bindView, and bindView puts that index's string into one WheelItemView.
 */
package com.mm.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItemView;

import wheel.kit.base.adapter.WheelAdapter;

/**
 * Shows each scanned device SSID as one wheel row.
 */
public class WifiNameAdapter extends WheelAdapter<String> {
    private final Context context;

    public WifiNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view and only its text is replaced. The cast expects every
        // convertView passed back to be a WheelItemView from this adapter.
        WheelItemView itemView = convertView == null ? new WheelItemView(context) : (WheelItemView) convertView;
        itemView.setText(mList.get(position));
        return itemView;
    }
}
