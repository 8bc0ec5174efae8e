/*
 * Binds a list of Interest_Model items to horizontal list rows. Each row's text comes from
 * getCat_name, and its image comes from the getImg_path byte array, which getImage decodes into a
 * bitmap on the thread that calls getView. Row views are reused through a holder kept in the tag.
 */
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
	 * The field is static, so every adapter instance shares the list passed to the most recent
	 * constructor call.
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
		
		
		
			try {
				holder.tv_interest.setText( interestLst.get(position)
						.getCat_name());
			} catch (Exception e) {
			}
		
		
		// Concatenating a byte array prints its type and identity hash, not the image data.
		System.out.println("IMAGE "+ interestLst.get(position)
						.getImg_path());
		
		
		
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
	 * Decodes the whole array. BitmapFactory returns null for bytes it cannot decode, which leaves
	 * the ImageView empty, and a null array throws a NullPointerException at image.length.
	 */
	public static Bitmap getImage(byte[] image) {
		
	    return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
	
}
