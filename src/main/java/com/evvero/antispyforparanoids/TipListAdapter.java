/*
 * Builds list rows from four parallel arrays that share one position index: labels, descriptions,
 * icons and integer levels. A row's level, from 0 to 3, picks both its background color and the
 * text color applied to its two text views. Any other level falls back to light gray with white
 * text.
 */
package com.evvero.antispyforparanoids;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TipListAdapter extends ArrayAdapter {
private final Context context;
/**
 * Every array must be at least as long as labels, which the base adapter uses for its item count;
 * a shorter one throws when that row is drawn.
 */
private final String[] labels;
private final String[] descriptions;
private final Drawable[] icons;
private final int[] levels;

public TipListAdapter (Context context, String[] labels, String[] descriptions, Drawable[] icons,
		int[] levels) {
	super(context, R.layout.list,labels);
	this.context = context;
	this.labels = labels;
	this.icons = icons;
	this.descriptions=descriptions;
	this.levels=levels;
	
	}

@Override
public View getView (int position, View convertView, ViewGroup parent) {
	 LayoutInflater inflater = (LayoutInflater) context.getSystemService(
	     Context.LAYOUT_INFLATER_SERVICE);
	 int foreColor;
	 // text is black on the yellow level 1 background, white otherwise
	 switch (levels[position]) {
	 case 0:
		 foreColor=Color.WHITE;
		 break;
	 case 1:
		 foreColor=Color.BLACK;
		 break;
	 case 2:
		 foreColor=Color.WHITE;
		 break;
	 case 3:
		 foreColor=Color.WHITE;
		 break;
	 default:
		 foreColor=Color.WHITE;
	 }
	 // A new row is inflated on every call, and passing false makes inflate return it unattached
	 // so the list adds it itself.
	 View rowView = inflater.inflate(R.layout.list,parent,false);
	 TextView textView = rowView.findViewById(R.id.label);
	 ImageView imageView= rowView.findViewById(R.id.icon);
	 textView.setText(labels[position]);
	 textView.setTextColor(foreColor);
	 textView = rowView.findViewById(R.id.label2);
	 textView.setText(descriptions[position]);
	 textView.setTextColor(foreColor);
	 imageView.setImageDrawable(icons[position]);
	 switch (levels[position]) {
	 case 0:
		 rowView.setBackgroundColor(Color.GREEN);
		 break;
	 case 1:
		 rowView.setBackgroundColor(Color.YELLOW);
		 break;
	 case 2:
		 rowView.setBackgroundColor(0xFFFF7400);
		 break;
	 case 3:
		 rowView.setBackgroundColor(Color.RED);
		 break;
	 default:
		 rowView.setBackgroundColor(Color.LTGRAY);
	 }
	 
	 return rowView;
  }
}
