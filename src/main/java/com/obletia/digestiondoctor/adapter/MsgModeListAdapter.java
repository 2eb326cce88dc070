/*
 * Shows each string of an internal list copy as one text row inflated from
 * item_follow_up_msg_mode, for use by a list widget. init fills the copy, getCount reads its size,
 * and getView reuses rows through a holder stored in the row's tag.
 */
package com.obletia.digestiondoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.utils.Ln;

import java.util.LinkedList;
import java.util.List;

/**
 * 会诊随访消息方式
 */
public class MsgModeListAdapter extends BaseAdapter {

    /**
     * LinkedList copy filled by init; it is never null after construction, so getCount is always
     * safe to call.
     */
    private List<String> mAllEquips;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private MsgModeListAdapter() {
    }

    public MsgModeListAdapter(Context c, List<String> datatList) {
        init(datatList);
        mContext = c;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list with a new empty copy and adds datas only when it has elements, so a null
     * or empty argument gives zero rows; it does not refresh an attached list by itself.
     */
    public void init(List<String> datas) {
        mAllEquips = new LinkedList<String>();
        if (datas != null && datas.size() > 0) {
            mAllEquips.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return mAllEquips.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the string; getView reads the string from the
        // list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder = null;
        try {
            // An out-of-range position throws here; the exception is logged below and the incoming
            // convertView, possibly null, is returned.
            Object object = mAllEquips.get(position);
            if (v == null) {
                v = View.inflate(parent.getContext(), R.layout.item_follow_up_msg_mode, null);
                viewHolder = new ViewHolder();
                viewHolder.tvFollowInputMode = (TextView) v.findViewById(R.id.tv_follow_input_mode);
                v.setTag(viewHolder);
            } else {
                // Reused rows carry the holder set in the tag when they were first inflated.
                viewHolder = (ViewHolder) v.getTag();
            }
            initViewData(viewHolder, object);
        } catch (Exception e) {
            Ln.e(e, "初始化主页面上的设备列表item异常，请检查DeviceMrgListAdapter的getView方法");
        }
        return v;
    }

    private void initViewData(ViewHolder viewHolder, Object object) {
        // Any non-string item leaves the row's previous text in place.
        if (object instanceof String) {
            String k = (String) object;
            viewHolder.tvFollowInputMode.setText(k);
        }
    }

    static class ViewHolder {

        TextView tvFollowInputMode;//选择随访输入方式
    }

    /**
     * Returns the internal list itself, so edits made through it change what the adapter shows.
     */
    public List<String> getmAllEquips() {
        return mAllEquips;
    }
}
