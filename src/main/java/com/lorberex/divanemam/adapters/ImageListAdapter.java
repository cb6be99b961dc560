/*
 * Backs the picture strip. The constructor counts the numbered JPEG assets once. getView decodes
 * picture position + 1 from assets each time a row is shown and reuses inflated rows through a
 * ViewHolder tag. getItem and getItemId carry nothing, so a click listener works from the position
 * alone.
 */
package com.lorberex.divanemam.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorberex.divanemam.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The media screen's picture strip: one item per picture in the assets "images/" folder, which are
 * named 1.jpg, 2.jpg and so on.
 */
public class ImageListAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Number of consecutively numbered pictures; set only in the constructor, so getCount never
	 * rescans the folder.
	 */
	int count;

	public ImageListAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Counts 1.jpg, 2.jpg and on up to the first gap. The folder's listing also holds the
		// platform's own images. If it cannot be listed, the strip stays empty.
		try {
			List<String> names = Arrays.asList(context.getAssets().list("images"));
			// For example, with 1.jpg, 2.jpg and 4.jpg present the loop stops at count 2, since
			// 3.jpg is absent; MediaTest expects 36.
			while (names.contains((count + 1) + ".jpg"))
				count++;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return count;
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
		// A new row is inflated and tagged with its holder once, so a recycled view skips
		// findViewById.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_image, parent, false);
			viewHolder.imgImage = (ImageView) view.findViewById(R.id.imgImage);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Positions start at 0 and file names at 1, as MediaActivity opens them.
		try (InputStream inputStream = context.getAssets().open("images/" + (position + 1) + ".jpg")) {
			// A fresh Drawable is decoded on every call; nothing is cached between rows.
			viewHolder.imgImage.setImageDrawable(Drawable.createFromStream(inputStream, null));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return view;
	}

	class ViewHolder {
		ImageView imgImage;
	}

}
