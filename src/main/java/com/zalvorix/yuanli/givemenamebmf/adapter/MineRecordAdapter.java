/*
 * Lists saved ExPerson records, one row each, showing the full name and the stored year, month and
 * day. getView inflates item_record_lv only when no recycled row is passed in, caches its views in
 * a ViewHolder tag, and rebinds the texts for the current position.
 */
package com.zalvorix.yuanli.givemenamebmf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorix.yuanli.givemenamebmf.R;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;

import java.util.List;

/**
 * @note 我的-
 */
public class MineRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ExPerson> data;
    private View convertView;

    public MineRecordAdapter(Context context, List<ExPerson> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Row count follows the list passed to the constructor, which the adapter keeps as given
        // rather than copying.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_lv, null);
            //绑定值
            viewHolder.layout = convertView.findViewById(R.id.item_record_layout);
            viewHolder.name_tv = convertView.findViewById(R.id.item_record_name);
            viewHolder.time_tv = convertView.findViewById(R.id.item_record_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Surname and given name are joined with no separator. The ExPerson getters return "" for
        // null, so a missing part is simply left out.
        viewHolder.name_tv.setText(data.get(position).getExfname() + data.get(position).getExlname());
        // The three ints print as they are: a record still holding ExPerson's defaults shows "0 年
        // 0 月 0 日".
        viewHolder.time_tv.setText(data.get(position).getExyear() + " 年 " + data.get(position).getExmonth() + " 月 " + data.get(position).getExday() + " 日");
        return convertView;
    }

    /**
     * 属性名字TextView
     */
    class ViewHolder {
        TextView name_tv, time_tv;
        LinearLayout layout;
    }
}
