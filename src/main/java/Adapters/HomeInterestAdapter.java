package Adapters;

import DB.Interest_Model;

import Uc.AiTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.social.R;

import java.util.ArrayList;

public class HomeInterestAdapter extends BaseAdapter { 

	private Context context;
	/**
	 * Static, so the list passed to the newest adapter is the one every instance shows.
	 */
	private static ArrayList< Interest_Model> interestLst;
	Intent intent;
	Drawable myDrawable;
	String mycolor;
	
	
	public HomeInterestAdapter(Activity activity,
			ArrayList< Interest_Model> interestLst) {
		this.context = activity;
		HomeInterestAdapter.interestLst=interestLst;
	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	@Override
	public Object getItem(int position) {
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
		
		
		
			// A failed name bind is ignored, leaving the recycled row's previous text.
			try {
				holder.tv_interest.setText( interestLst.get(position)
						.getCat_name());
			} catch (Exception e) {
			}
		
		
		System.out.println("IMAGE "+ interestLst.get(position)
						.getImg_path());
		
		
		
		// getImg_path holds encoded image bytes, decoded again on every bind on the calling
		// thread. It must not be null.
		byte[] image = interestLst.get(position)
				.getImg_path();
		holder.iv_int.setImageBitmap(getImage(image));
		
		
		return convertView;
	}

	static class Viewholder {

		 AiTextView tv_interest;
		 ImageView iv_int;
	}
	
	
	/**
	 * Returns null when the bytes are not a decodable image, which clears the ImageView. Throws on
	 * a null array.
	 */
	public static Bitmap getImage(byte[] image) {
		
	    return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
	
}
