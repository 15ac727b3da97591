/*
 * Shows a list of strings, each as a row with the same trophy image and the string as its title.
 * setTstringList replaces the list and refreshes the view.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityListAdapter extends BaseAdapter {


	private Context context;

	/**
	 * Empty until setTstringList is called, so getCount is zero before then.
	 */
	private List<String> stringList = new ArrayList<String>();


	public CommunityListAdapter(Context context) {
		this.context = context;

	}

	@Override
	public int getCount() {
		return stringList.size();
	}

	@Override
	public Object getItem(int position) {
		return stringList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		String string = stringList.get(position);



		LinearLayout inflate;
		if (convertView == null) {
			// Both new and recycled rows are cast to LinearLayout, which matches the root of
			// item_trophy.
			inflate = (LinearLayout) View.inflate(context, R.layout.item_trophy, null);
		} else {
			inflate = (LinearLayout) convertView;
		}

		ImageView imageView = inflate.findViewById(R.id.image_view);
		TextView text_title = inflate.findViewById(R.id.text_title);


		text_title.setText(string);
		imageView.setImageResource(R.mipmap.ic_trophy1);

		return inflate;
	}

	/**
	 * Stores the list as passed rather than copying it, then refreshes.
	 */
	public void setTstringList(List<String> stringList) {
		this.stringList = stringList;

		this.notifyDataSetChanged();
	}


}
