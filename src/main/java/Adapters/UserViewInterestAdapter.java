/*
 * Fills a horizontal list in which each item shows an interest's cat_name and an image that Ion
 * loads asynchronously from a fixed server upload path plus the item's img_path. Item views are
 * recycled through a holder stored in the tag, so only the text and the image request change per
 * bind.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class UserViewInterestAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<HashMap<String, String>> interestLst;
	ImageLoader imageLoader = ImageLoader.getInstance();

	Drawable myDrawable;
	String mycolor;
	Intent i;

	public UserViewInterestAdapter(Activity context,
			ArrayList<HashMap<String, String>> interestLst) {
		this.context = context;
		this.interestLst = interestLst;
	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the item map.
		return position;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		AiTextView tv_interest;
		ImageView iv_int;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater layoutinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		// A new item is inflated from raw_horizontal_list, and its text and image views are cached
		// in the tag for later reuse.
		if (view == null) {
			view = layoutinflater.inflate(R.layout.raw_horizontal_list, parent,
					false);
			holder = new ViewHolder();
			holder.tv_interest = (AiTextView) view.findViewById(R.id.tv_int);
			holder.iv_int = (ImageView) view.findViewById(R.id.iv_int);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Any exception while setting the name is swallowed, so the item still gets its image
		// request.
		try {
			holder.tv_interest.setText(interestLst.get(position).get(
					"cat_name"));
		} catch (Exception e) {
		}
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The full image URL is the fixed upload path plus img_path; the loding drawable shows
		// while the image downloads and stays if the download fails.
		Ion.with(context).load("http://social-app.example/manager/upload/" + interestLst.get(position).get(
				"img_path")).withBitmap()
				.placeholder(R.drawable.loding).error(R.drawable.loding)
				.intoImageView(holder.iv_int);
		return view;
	}
}
