/*
 * Supplies a grid with one swatch per integer color in a list, which it keeps by reference and
 * reads by position. Each item reuses the recycled view when one is offered and otherwise inflates
 * the swatch layout, then sets that swatch's color.
 */
package org.openintents.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import olga.moi.color.R;

public class ColorSwatchAdapter extends BaseAdapter {

    private final List<Integer> colors;
    
    final Context context;
    LayoutInflater inflater;
    
    public ColorSwatchAdapter(Context context, List<Integer> colors) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.colors = colors;
    }
    
    @Override
    public Integer getItem(int position) {
        return colors.get(position);
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters of the swatch layout are
            // not applied.
            convertView = inflater.inflate(R.layout.color_swatch, null);
        }
        
        int color = colors.get(position);
        
        SwatchView swatch = convertView.findViewById(android.R.id.icon);
        swatch.setColor(color);
        swatch.setGrow(true);
        
        return convertView;
    }
}
