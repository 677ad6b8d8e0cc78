/*
 * Builds a list of placeholder strings in the constructor and records where the separator entries
 * sit in a TreeSet, from which it reports two view types. getView ignores both the stored strings
 * and the view type: each row is filled from a CompanyContactBean built from its position. Rows
 * from position 2 on show a name and contact, and rows 0 and 1 show only a name and the go arrow.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.CompanyContactBean;

public class SeparationAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    private LayoutInflater inflater;


    private List<String> mData = new ArrayList<String>();
    /**
     * Holds the mData indices of separator entries; getItemViewType looks up each position here.
     */
    private TreeSet mSeparatorsSet = new TreeSet();

    public SeparationAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        addData();
    }

    public void addItem(final String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    private void addData() {
        // The loop runs from 1 up to, but not including, the integer resource and adds a separator
        // after every third item. Example: with a count of 8, items 1 to 7 are added with
        // separators after 3 and 6, giving 9 entries with separators at positions 3 and 7.
        for (int i = 1; i < BaseApplication.getInstance().getResources().getInteger(R.integer.text_about_copy_count); i++) {
            addItem("item " + i);
            if (i % 3 == 0) {
                addSeparatorItem("separator " + i);
            }
        }
    }

    private void addSeparatorItem(String item) {
        mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is passed in; the row's content is set either way.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_list_with_go_icon_item, null);
        }
        // A new holder is made on every call and stored as the tag, so a previous holder is never
        // reused.
        ViewHolder holder = new ViewHolder();
        CompanyContactBean companyContactBean = new CompanyContactBean(position);
        holder.tvName = convertView.findViewById(R.id.tv_user_info_item_name);

        if (position >= 2) {
            holder.tvDesc = convertView.findViewById(R.id.tv_user_info_item_desc);
            holder.tvName.setText(companyContactBean.getName());
            holder.tvDesc.setText(companyContactBean.getContact());
            holder.tvDesc.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_user_info_go_action).setVisibility(View.GONE);
        } else {
            // Row views are recycled, so each branch sets the visibility of both the description
            // and the arrow.
            convertView.findViewById(R.id.tv_user_info_item_desc).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_user_info_go_action).setVisibility(View.VISIBLE);
            holder.tvName.setText(companyContactBean.getName());
        }
        if (convertView != null) {
            convertView.setTag(holder);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvDesc;
    }
}
