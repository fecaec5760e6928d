/*
 * Supplies tab bar cells from three parallel arrays indexed by position. The length of icons sets
 * the cell count, while selectedIcons and titles are read at the same index, so they must be at
 * least as long. getView recycles cells through a ViewHolder kept in the view's tag, and it
 * highlights position 0 with its selected icon and accent color.
 */
package com.solriza.yinzipu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solriza.yinzipu.R;
import com.solriza.yinzipu.views.customview.IconFontView;

public class TabBarAdapter extends BaseAdapter {

    private String[] icons;
    private String[] selectedIcons;
    private String[] titles;
    private Context context;

    public TabBarAdapter(String[] icons, String[] selectedIcons, String[] titles, Context context) {
        this.icons = icons;
        this.selectedIcons = selectedIcons;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated once and its child lookups are cached in the tag; recycled cells
        // reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tabbar, null);
            holder = new ViewHolder();
            holder.icon = (IconFontView) convertView.findViewById(R.id.menu_icon);
            holder.title = (TextView) convertView.findViewById(R.id.menu_name);
            holder.item = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the icon and the color every time, because a recycled cell may still
        // carry the other state from its previous position.
        if (position == 0) {
            holder.icon.setIconType(selectedIcons[position]);
            holder.title.setTextColor(Color.parseColor("#f45531"));
        } else {
            holder.icon.setIconType(icons[position]);
            holder.title.setTextColor(Color.parseColor("#88000000"));
        }
        holder.title.setText(titles[position]);
        return convertView;
    }

    class ViewHolder {
        IconFontView icon;
        TextView title;
        View item;
    }
}
