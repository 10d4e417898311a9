/*
 * Feeds a list view from a NameList: each row inflates item_choose_lv and shows one entry's name
 * in a single TextView. For two type strings the row count is fixed instead of taken from the
 * list, so getCount and getView must agree on how many entries the list really holds.
 */
package com.zalvorix.yuanli.givemenamebmf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.bean.NameList;

public class GiveChooseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private NameList data;
    private String type;

    public GiveChooseAdapter(Context context, NameList data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Types "天降吉名" and "好名" fix the count at 25 and 15. getView then reads positions up to 24
        // or 14, so the list must hold at least that many entries; any other type counts the list
        // itself.
        if ("天降吉名".equals(type)) {
            return 25;
        } else if ("好名".equals(type)) {
            return 15;
        }else {
            return data.getGName().size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list entry, so callers get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_lv, null);
            viewHolder.name_tv = convertView.findViewById(R.id.item_choose_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name_tv.setText(data.getGName().get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
    }
}
