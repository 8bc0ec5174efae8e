/*
 * Shows each interest map's cat_name as a single text row, reusing recycled row views through a
 * holder stored in the view's tag.
 */
package Adapters;

import Uc.AiTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.social.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInterestAdapter extends BaseAdapter {
	private Activity context;

	/**
	 * Held by reference, so changes to the caller's list show up once the adapter is notified of a
	 * data change.
	 */
	private ArrayList<HashMap<String, String>> interestLst;
	Drawable myDrawable;
	String mycolor;
	Intent i;

	public UserInterestAdapter(Activity context,
			ArrayList<HashMap<String, String>> usr_interestLst) {
		this.context = context;
		interestLst = usr_interestLst;
	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the interest map.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class Viewholder {
		AiTextView tv_interest;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater layoutinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Viewholder holder = null;
		// New rows are inflated from raw_interest and their text view is cached in the tag;
		// recycled rows reuse it, so only the text changes per bind.
		if (view == null) {
			view = layoutinflater.inflate(R.layout.raw_interest, parent, false);
			holder = new Viewholder();
			holder.tv_interest = (AiTextView) view
					.findViewById(R.id.tv_interest);
			view.setTag(holder);
		} else {
			holder = (Viewholder) view.getTag();
		}
		holder.tv_interest.setText(interestLst.get(position).get(
				"cat_name"));
		return view;
	}
}
