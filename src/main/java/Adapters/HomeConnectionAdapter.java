/*
 * Binds a list of user string maps to connection rows, each showing a name and a rounded profile
 * image fetched with Picasso. A map whose "firstname" is "NODATA" acts as a marker row: it is
 * labelled "VIEW ALL" in green and falls back to a view-all drawable if its image fails. Other
 * rows show the name in white and fall back to a default profile picture. Both kinds of row send
 * their image through the nested transformation, which masks the bitmap to a rounded shape.
 */
package Adapters;

import Uc.AiTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeConnectionAdapter extends BaseAdapter { 

	private Context context;
	private ArrayList<HashMap<String, String>> interestLst;
	Intent intent;
	Drawable myDrawable;
	String mycolor;
	
	
	public HomeConnectionAdapter(Activity activity,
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
		// Child views are found only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_home_user_connection,
					parent, false);
			holder = new Viewholder();
			holder.user_connection_name = (AiTextView) convertView
					.findViewById(R.id.user_connection_name);
			holder.user_connection_img=(ImageView)convertView.findViewById(R.id.user_connection_img);
			holder.my_forth_chums=(RelativeLayout)convertView.findViewById(R.id.my_forth_chums);
			
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		
			// A missing "firstname" makes equals throw a NullPointerException. It is swallowed
			// here, so the row keeps whatever text the recycled view already had.
			try {
				if (interestLst.get(position).get("firstname")
						.equals("NODATA")) {
					holder.user_connection_name.setText("VIEW ALL");
					holder.user_connection_name
							.setTextColor(Color.parseColor("#8DB92D"));

				} else if (!interestLst.get(position).get("firstname")
						.equals("NODATA")) {
					holder.user_connection_name.setText(interestLst.get(position).get(
							"firstname"));
					holder.user_connection_name
							.setTextColor(Color.parseColor("#ffffff"));
				}

			} catch (Exception e) {
			}
		
		
			if (interestLst.get(position).get("firstname")
					.equals("NODATA")) {
				
				 // Appending the current time as a query string gives the marker row a new URL on
				 // every bind, so Picasso fetches the image again instead of reusing a cached one.
				 // "profile_pic" must be non-null here because trim is called on it.
				 Picasso.with(this.context) .load(interestLst.get(position)
							.get("profile_pic").trim()+"?"+System.currentTimeMillis())
				  .error(R.drawable.view_all)
					.transform(new ImageTrans_roundedcorner())
					.into(holder.user_connection_img);
				
			} else {
			
		  // load the image
		  Picasso.with(this.context) .load(interestLst.get(position)
					.get("profile_pic").trim())
		  .error(R.drawable.new_messages_profile)
			.transform(new ImageTrans_roundedcorner())
			.into(holder.user_connection_img);
		  
			}
		
		
		System.out.println("==============my interest image path===============" 
				 + "http://media.example/manager/upload/" + interestLst.get(position).get("profile_pic"));
		
		
		return convertView;
	}

	static class Viewholder {

		AiTextView user_connection_name;
		RelativeLayout my_forth_chums;
		ImageView user_connection_img;
		
	}
	
	   
/**
 * Draws the source into a new ARGB_8888 bitmap through a rounded-rectangle mask. The radius of
 * 20000 exceeds half of any ordinary side, and Android limits corner radii to half the rectangle,
 * so a square image comes out as a circle and an oblong one as an ellipse.
 */
public class ImageTrans_roundedcorner implements Transformation {
		int cornerwidth = 0;
		private int mCornerRadius = 20000;

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap output = Bitmap.createBitmap(source.getWidth(),
					source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xffffffff;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = mCornerRadius;

			paint.setAntiAlias(true);
			// Clears the canvas to transparent first, so pixels outside the shape stay
			// see-through.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the white rounded rectangle was already
			// painted, which is what cuts the image to shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);
			paint.setStyle(Paint.Style.STROKE);
			System.out.println("cornerwidth ======== "+cornerwidth);
			// With cornerwidth left at 0, Android draws the outline as a one-pixel hairline.
			paint.setStrokeWidth(cornerwidth);
			canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

			// Picasso expects a transformation that returns a new bitmap to recycle its input.
			// createBitmap above always yields a separate bitmap, so the source is recycled here.
			if (source != output) {
				source.recycle();
			}

			return output;
		}

		@Override
		public String key() {
			// Picasso uses this key to tell transformed results apart in its cache. Every instance
			// returns the same string, so all of them share cached entries.
			return "grayscaleTransformation()";
		}
	}
	
}
