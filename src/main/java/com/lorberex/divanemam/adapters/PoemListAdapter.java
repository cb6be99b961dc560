/*
 * Lists the poem titles of one poem type. Each row shows the title and, where the item has one, an
 * audio or video icon. Tapping a row's button opens PoemActivity with the poem's number and the
 * adapter's type.
 */
package com.lorberex.divanemam.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberex.divanemam.PoemActivity;
import com.lorberex.divanemam.PoemListItem;
import com.lorberex.divanemam.R;

import java.util.List;

public class PoemListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<PoemListItem> titles;
	int poemType;
	
	public PoemListAdapter(Context context, List<PoemListItem> items, int poemType) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = items;
		this.poemType = poemType;
	}

	@Override
	public int getCount() {
		return titles.size();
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
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();
		// A fresh row is inflated on every call and the recycled view is ignored. Because of this,
		// a media icon hidden with GONE never carries over to another row.
		view = inflater.inflate(R.layout.item_poem, parent, false);

		viewHolder.button = view.findViewById(R.id.button);
		viewHolder.txtPoemTitle = (TextView) view
				.findViewById(R.id.txtPoemTitle);
		viewHolder.imgMedia = (ImageView) view.findViewById(R.id.imgMedia);
		viewHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PoemActivity.class);
				// Numbers are 1-based and taken from list order, so the item at position 0 opens
				// poem number 1.
				intent.putExtra("number", position + 1);
				intent.putExtra("type", poemType);
				context.startActivity(intent);
			}
		});

		view.setTag(viewHolder);

		viewHolder.txtPoemTitle.setText(titles.get(position).getPoemTitle());
		// Voice takes precedence over video. An item with neither has its icon removed from the
		// layout.
		if (titles.get(position).hasVoice())
			viewHolder.imgMedia.setImageResource(R.drawable.ic_headphone);
		else if (titles.get(position).hasVideo())
			viewHolder.imgMedia.setImageResource(R.drawable.ic_camera);
		else
			viewHolder.imgMedia.setVisibility(View.GONE);

		return view;
	}

	/**
	 * Only the reference is swapped. The list view redraws with the new items only after
	 * notifyDataSetChanged is called.
	 */
	public void setItemList(List<PoemListItem> items) {
		this.titles = items;
	}

	class ViewHolder {
		View button;
		TextView txtPoemTitle;
		ImageView imgMedia;
	}

}
