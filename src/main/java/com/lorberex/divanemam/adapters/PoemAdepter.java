/*
 * Feeds an array of couplets to a list view, one row per array entry. Each row is rendered as HTML
 * so that line breaks survive and an optional search term can be coloured red.
 */
package com.lorberex.divanemam.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorberex.divanemam.R;

public class PoemAdepter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	String[] couplets;
	String highlight;

	public PoemAdepter(Context context, String[] couplets, String highlight) {
		super();
		this.context = context;
		this.couplets = couplets;
		this.highlight = highlight;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return couplets.length;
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

		// A recycled row keeps its holder in its tag, so findViewById runs only when a row is
		// first inflated.
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_couplet, parent, false);

			viewHolder.txtCouplet = (TextView) view
					.findViewById(R.id.txtCouplet);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Html.fromHtml does not keep plain newlines, so each one becomes a <br /> tag first.
		String couplet = couplets[position].replaceAll("\n", "<br />");
		// Every occurrence of the term is wrapped, for example highlight "ab" turns "xaby" into
		// "x<font color='red'>ab</font>y". A null term leaves the text unchanged.
		if (highlight != null && couplet.contains(highlight))
			couplet = couplet.replace(highlight, "<font color='red'>"
					+ highlight + "</font>");

		viewHolder.txtCouplet.setText(Html.fromHtml(couplet));

		return view;
	}

	class ViewHolder {
		TextView txtCouplet;
	}

}
