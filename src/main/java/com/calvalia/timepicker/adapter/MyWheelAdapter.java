/*
 * Supplies the rows of a wheel view: each row is inflated from item_wheel_text and shows one
 * string taken from mList, the list this adapter inherits from BaseWheelAdapter.
 */
package com.calvalia.timepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalia.timepicker.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * 滚轮的一行：居中显示一个字符串
 */
public class MyWheelAdapter extends BaseWheelAdapter<String> {

    private final Context mContext;

    public MyWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row view inflates the layout and stores its TextView in a ViewHolder
        // tag. A recycled view reuses that tag, so findViewById runs once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_text, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_wheel_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must lie within the bounds of mList.
        viewHolder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
