/*
 * Shows search hits, one row per result. Each row shows the title, a count of occurrences, a
 * Persian label for the poem's category and an audio or video icon. A tap opens PoemActivity with
 * the hit's own number and category, plus the search term under "highlight".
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
import com.lorberex.divanemam.PoemTypes;
import com.lorberex.divanemam.R;
import com.lorberex.divanemam.SearchResultItem;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	
	Context context;
	List<SearchResultItem> result;
	LayoutInflater inflater;
	String highlight;
	
	public SearchResultAdapter(Context context, List<SearchResultItem> result, String highlight) {
		super();
		this.context = context;
		this.result = result;
		this.highlight = highlight;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the list reference only; the view updates once notifyDataSetChanged is called.
	 */
	public void setResult(List<SearchResultItem> result) {
		this.result = result;
	}
	
	@Override
	public int getCount() {
		return result.size();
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
		// As in the poem list, every call inflates a new row, so no state set on an earlier row is
		// reused.
		view = inflater.inflate(R.layout.item_search_result, parent, false);
		
		viewHolder.button = view.findViewById(R.id.button);
		viewHolder.txtPoemTitle = (TextView) view.findViewById(R.id.txtPoemTitle);
		viewHolder.txtFrequency = (TextView) view
				.findViewById(R.id.txtFrequency);
		viewHolder.txtCategory = (TextView) view
				.findViewById(R.id.txtCategory);
		viewHolder.imgMedia = (ImageView) view.findViewById(R.id.imgMedia);
		
		view.setTag(viewHolder);
		
		// Surrounding whitespace is trimmed from the title before display.
		viewHolder.txtPoemTitle.setText(result.get(position).getPoemTitle().trim());
		viewHolder.txtFrequency.setText("تکرار: " + 
				result.get(position).getFrequency());
		// The category stays null when the item's type matches none of the six checked types, and
		// the category text then shows as empty.
		String category = null;
		if (result.get(position).getCategory() == PoemTypes.GHAZAL)
			category = "غزل - ";
		else if (result.get(position).getCategory() == PoemTypes.ROBAEE)
			category = "رباعی - ";
		else if (result.get(position).getCategory() == PoemTypes.OTHER)
			category = "اشعار پراکنده - ";
		else if (result.get(position).getCategory() == PoemTypes.GHASIDEH)
			category = "قصیده - ";
		else if (result.get(position).getCategory() == PoemTypes.MOSAMMAT)
			category = "مسمط - ";
		else if (result.get(position).getCategory() == PoemTypes.TARJIBAND)
			category = "ترجیع بند - ";
		
		viewHolder.txtCategory.setText(category);
		// Voice takes precedence over video. With neither, the icon is removed from the layout.
		if (result.get(position).hasVoice())
			viewHolder.imgMedia.setImageResource(R.drawable.ic_headphone);
		else if (result.get(position).hasVideo())
			viewHolder.imgMedia.setImageResource(R.drawable.ic_camera);
		else
			viewHolder.imgMedia.setVisibility(View.GONE);
		
		
		viewHolder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PoemActivity.class);
				// The number and type come from the result item itself rather than from the row
				// position, because one result list can mix poems of different categories.
				intent.putExtra("number", result.get(position).getPoemNumber());
				intent.putExtra("type", result.get(position).getCategory());
				intent.putExtra("highlight", highlight);
				
				context.startActivity(intent);
			}
		});
		
		return view;
	}
	
	
	private class ViewHolder {
		View button;
		TextView txtPoemTitle;
		TextView txtFrequency;
		TextView txtCategory;
		ImageView imgMedia;
	}
	

}
