/*
 * Binds a list of string maps to rows of a horizontal list, one row per map. Each row shows the
 * map's "cat_name" as text and an image that Ion loads from a fixed upload URL followed by the
 * map's "img_path". getView reuses recycled rows through a holder kept in each row's tag.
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
import android.widget.ImageView;

import com.renvenix.social.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonAdapter extends BaseAdapter { 

	private Context context;
	/**
	 * Holds the caller's list by reference. getCount reads its size on every call, so changes the
	 * caller makes appear the next time the list is redrawn.
	 */
	private ArrayList<HashMap<String, String>> interestLst;
	Intent intent;
	Drawable myDrawable;
	String mycolor;

	public CommonAdapter(Activity activity,
			ArrayList<HashMap<String, String>> myInterestLIst) {
		this.context = activity;
		interestLst=myInterestLIst;
	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map, so callers must index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Viewholder holder;
		// The child views are looked up only when a row is first inflated. Recycled rows take the
		// same holder back from the tag, which skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.raw_horizontal_list,
					parent, false);
			holder = new Viewholder();
			holder.tv_interest = (AiTextView) convertView
					.findViewById(R.id.tv_int);
			holder.iv_int=(ImageView)convertView.findViewById(R.id.iv_int);
			  
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		
			holder.tv_interest.setText(interestLst.get(position).get("cat_name"));
		
		
		System.out.println("img_path "+ "http://media.example/manager/upload/" + interestLst.get(position).get("img_path"));
		
		// Ion shows the loading drawable while it fetches and keeps it if the fetch fails. A null
		// "img_path" still builds a URL, because string concatenation turns it into "null".
		Ion.with(this.context).
		load("http://media.example/manager/upload/" + interestLst.get(position).get("img_path")).withBitmap()
		.placeholder(R.drawable.loding)
		.error(R.drawable.loding)
		.intoImageView(holder.iv_int);
		
		
		return convertView;
	}

	static class Viewholder {

		 AiTextView tv_interest;
		 ImageView iv_int;
	}
}
