/*
 * Backs the voice strip with a fixed fifteen rows. Each getView inflates or reuses a row and sets
 * its caption from a string resource id read back from the app's private SharedPreferences. The
 * adapter supplies captions only, and an item carries no data beyond its position.
 */
package com.lorberex.divanemam.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorberex.divanemam.R;

/**
 * The media screen's voice strip: voice1 to voice15, each shown with the caption whose string id
 * MainActivity stored under "voice" + number + "_comment".
 */
public class VoiceListAdapter extends BaseAdapter {

	/**
	 * Fixed rather than counted from resources; MediaTest expects exactly 15.
	 */
	static final int VOICE_COUNT = 15;

	Context context;
	LayoutInflater inflater;
	SharedPreferences prefs;

	public VoiceListAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every key must already be stored here before the strip is shown; a missing key gives 0,
		// which getString cannot resolve as a resource.
		prefs = context.getSharedPreferences("com.lorberex.divanemam", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return VOICE_COUNT;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_voice, parent, false);
			viewHolder.txtVoice = (TextView) view.findViewById(R.id.txtVoice);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Position p is "voice" + (p + 1), as MediaActivity plays it.
		viewHolder.txtVoice.setText(context.getString(
				prefs.getInt("voice" + (position + 1) + "_comment", 0)));

		return view;
	}

	class ViewHolder {
		TextView txtVoice;
	}

}
