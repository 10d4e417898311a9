/*
 * Shows each candidate name from a NameList with the fixed surname in front, one character per
 * slot. getView joins fname with the entry's name and splits the result into chars. It then turns
 * on as many of the four slot layouts as there are characters and hides the rest. The chars go
 * into the shared names field, which every getView call overwrites, so it holds only the most
 * recently bound row.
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
import com.zalvorix.yuanli.givemenamebmf.bean.NameList;

/**
 * @note 给你取名，姓名适配器
 */
public class GiveGroomAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private NameList data;
    private char[] names;
    /**
     * Surname joined in front of every listed name; it counts toward the 2 to 4 characters a row
     * can show.
     */
    private String fname;

    public GiveGroomAdapter(Context context, NameList data, String fname) {
        this.context = context;
        this.data = data;
        this.fname = fname;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per list entry; a NameList whose list is still null fails here.
        return data.getGName().size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groom_lv, null);
            viewHolder.name_tv1 = convertView.findViewById(R.id.groom_name_wd1);
            viewHolder.name_tv2 = convertView.findViewById(R.id.groom_name_wd2);
            viewHolder.name_tv3 = convertView.findViewById(R.id.groom_name_wd3);
            viewHolder.name_tv4 = convertView.findViewById(R.id.groom_name_wd4);

            viewHolder.groom_goex_layout = convertView.findViewById(R.id.groom_goex_layout);
            viewHolder.groom_layout1 = convertView.findViewById(R.id.groom_layout1);
            viewHolder.groom_layout2 = convertView.findViewById(R.id.groom_layout2);
            viewHolder.groom_layout3 = convertView.findViewById(R.id.groom_layout3);
            viewHolder.groom_layout4 = convertView.findViewById(R.id.groom_layout4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Length counts UTF-16 chars: a one-character surname plus a two-character name gives 3,
        // so slots 1 to 3 show and slot 4 is hidden. A character outside the Basic Multilingual
        // Plane counts as two.
        names = (fname + data.getGName().get(position).getName()).toCharArray();
        // Only lengths 2, 3 and 4 are handled; any other length leaves the recycled row's
        // visibility and texts as its previous binding set them.
        switch (names.length) {
            case 2:
                // Every case sets all four layouts, because a recycled row may still show slots
                // from a longer name.
                viewHolder.groom_layout1.setVisibility(View.VISIBLE);
                viewHolder.groom_layout2.setVisibility(View.VISIBLE);
                viewHolder.groom_layout3.setVisibility(View.GONE);
                viewHolder.groom_layout4.setVisibility(View.GONE);
                // Appending "" turns the char into a String; passing the char alone would pick
                // TextView.setText(int), which treats the number as a resource id.
                viewHolder.name_tv1.setText(names[0] + "");
                viewHolder.name_tv2.setText(names[1] + "");
                break;
            case 3:
                viewHolder.groom_layout1.setVisibility(View.VISIBLE);
                viewHolder.groom_layout2.setVisibility(View.VISIBLE);
                viewHolder.groom_layout3.setVisibility(View.VISIBLE);
                viewHolder.groom_layout4.setVisibility(View.GONE);
                viewHolder.name_tv1.setText(names[0] + "");
                viewHolder.name_tv2.setText(names[1] + "");
                viewHolder.name_tv3.setText(names[2] + "");
                break;
            case 4:
                viewHolder.groom_layout1.setVisibility(View.VISIBLE);
                viewHolder.groom_layout2.setVisibility(View.VISIBLE);
                viewHolder.groom_layout3.setVisibility(View.VISIBLE);
                viewHolder.groom_layout4.setVisibility(View.VISIBLE);
                viewHolder.name_tv1.setText(names[0] + "");
                viewHolder.name_tv2.setText(names[1] + "");
                viewHolder.name_tv3.setText(names[2] + "");
                viewHolder.name_tv4.setText(names[3] + "");
                break;
        }
        return convertView;
    }

    /**
     * 属性名字TextView
     */
    class ViewHolder {
        TextView name_tv1, name_tv2, name_tv3, name_tv4;
        LinearLayout groom_goex_layout;
        LinearLayout groom_layout1;
        LinearLayout groom_layout2;
        LinearLayout groom_layout3;
        LinearLayout groom_layout4;
    }
}
