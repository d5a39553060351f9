/*
 * Feeds a list of RingtoneDetails to a ListView: each row shows a title and gets play and setting
 * buttons whose listener carries that row's raw resource id, position and the activity.
 */
package com.milabex.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.milabex.javafile.ListviewBtnClickListner;
import com.milabex.javafile.RingtoneDetails;
import com.milabex.nirvanaringtones.R;

import java.util.List;

/**
 * Class is used to set ringtone list to listview
 */

public class ListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity mContext;
	public List<RingtoneDetails> ringtoneDetails;

	public ListAdapter(Activity context, List<RingtoneDetails> details) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The list is kept by reference, not copied, so getCount and getView see later changes to
		// it.
		ringtoneDetails = details;
	}

	@Override
	public int getCount() {
		return ringtoneDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return ringtoneDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; the id is just the position, so row 3 gives id 3.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView is inflated.
		if (convertView == null)
			convertView = inflater.inflate(
					R.layout.layout_ringtome_list_items, parent, false);
		TextView textView = (TextView) convertView
				.findViewById(R.id.txt_grid_item1);
		Button btn_play = (Button) convertView.findViewById(R.id.btn_play1);
		Button btn_setting = (Button) convertView
				.findViewById(R.id.btn_setting1);
		// Listeners are set on every call, not only on inflation, because a recycled row would
		// otherwise keep the listeners, and so the ringtone id, of the row it showed before.
		btn_play.setOnClickListener(new ListviewBtnClickListner(
				ringtoneDetails.get(position).getRingtoneid(), position,
				mContext));
		btn_setting.setOnClickListener(new ListviewBtnClickListner(
				ringtoneDetails.get(position).getRingtoneid(), position,
				mContext));

		textView.setText(ringtoneDetails.get(position).getTitle());
		Log.i("media_url", "" + ringtoneDetails.get(position).getTitle());
		return convertView;

	}

}
