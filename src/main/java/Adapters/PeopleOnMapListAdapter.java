/*
 * Fills a list of nearby people, where each row is bound from one string map holding name, gender,
 * age, profile picture URL, distance and id. Rows reuse inflated views through a holder kept in
 * the view's tag, so child lookups happen only when a row is first inflated. Each bind loads the
 * picture through Picasso, cropped by the inner transformation, and formats the distance using the
 * unit text in a shared constant. Tapping a row opens the user detail screen with that row's id.
 */
package Adapters;

import Uc.AiTextView;

import Utils.Const;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.renvenix.social.activity.UserDetailView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;

public class PeopleOnMapListAdapter extends BaseAdapter {

	/**
	 * Static, so each constructor call replaces the list that every instance reads; getCount and
	 * getView read it directly, so it must not be null.
	 */
	private static ArrayList<HashMap<String, String>> interestLst;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only describes the row being bound during that call.
	 */
	Viewholder holder = null;
	static String VISIBLE = "1";

	public PeopleOnMapListAdapter(Activity context,
			ArrayList<HashMap<String, String>> interestLst1) {
		this.context = context;
		interestLst = interestLst1;
	}

	@Override
	public int getCount() {
		return interestLst.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's map, so callers needing row data must
		// index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing the parent with false lets the row take layout params from the parent without
		// being attached to it here.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.row_connect_request_data,
					parent, false);
			holder = new Viewholder();
			holder.tv_user_name = (AiTextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.user_image_new = (ImageView) convertView
					.findViewById(R.id.user_image_new);
			holder.tv_request_status = (AiTextView) convertView
					.findViewById(R.id.tv_request_status);
			holder.tv_date = (AiTextView) convertView.findViewById(R.id.tv_date);
			holder.tv_time = (AiTextView) convertView.findViewById(R.id.tv_time);
			holder.accept_reject_layoyt = (RelativeLayout) convertView
					.findViewById(R.id.accept_reject_layoyt);
			holder.layout_main = (RelativeLayout) convertView
					.findViewById(R.id.layout_main);
			holder.btn_accept = (AiTextView) convertView
					.findViewById(R.id.btn_accept);
			holder.btn_reject = (AiTextView) convertView
					.findViewById(R.id.btn_reject);
			holder.main_back=(RelativeLayout) convertView
					.findViewById(R.id.main_back);
			convertView.setTag(holder);

		} else {
			// Recycled rows carry the holder stored in their tag when they were first inflated.
			holder = (Viewholder) convertView.getTag();
		}

		// Builds text such as "Male ( 24 Yr )"; a missing key shows as "null" through string
		// concatenation.
		holder.tv_request_status.setText(interestLst.get(position)
				.get("chums_gender")
				+ " ( " + interestLst.get(position).get("chums_age") + " Yr )");

		// If the trimmed URL fails to load, the fallback drawable is shown instead.
		Picasso.with(context)
				.load(interestLst.get(position)
						.get("chums_profile_pic").trim())
				.error(R.drawable.new_my_community_profile)
				.transform(new ImageTrans_roundedcorner())
				.into(holder.user_image_new);

		holder.tv_user_name.setText(interestLst.get(position)
				.get("chums_firstname")
				+ " "
				+ interestLst.get(position).get("chums_lastname"));

		// Kilometres below one are shown in metres, e.g. "0.35" gives "350 MTRS"; other values keep
		// at most four characters, e.g. "10.25" gives "10.2 KM", "3.456" gives "3.45 KM" and "2.5"
		// gives "2.5 KM".
		String distance = interestLst.get(position).get("distance");
		// The "km" and "500 mtrs" settings share the same formatting, and any other setting shows
		// the first four characters as miles, e.g. "12.345" gives "12.3 MILES".
		if (Const.PREF_FIND_spn_distance.contains("km")) {
			if (interestLst.get(position).get("distance").contains("0.")) {
				if (!distance.startsWith("0.")) {
					holder.tv_date.setText(interestLst.get(position)
							.get("distance").substring(0, 4) + " KM");
				} else {
					// The metre value is rounded to a whole number, e.g. "0.0049" gives 4.9, which
					// rounds to 5 MTRS.
					holder.tv_date.setText(Math.round(Double.parseDouble(distance) * 1000)
							+ " MTRS");
				}
			} else {
				try {
					System.out
					.println("DISTACE "+interestLst.get(position)
							.get("distance"));
					holder.tv_date.setText(distance.substring(0,
							Math.min(4, distance.length())) + " KM");
				} catch (Exception exception) {
				}
			}
		}
		else if (Const.PREF_FIND_spn_distance.contains("500 mtrs")) {
			if (interestLst.get(position).get("distance").contains("0.")) {
				if (!distance.startsWith("0.")) {
					holder.tv_date.setText(interestLst.get(position)
							.get("distance").substring(0, 4) + " KM");
				} else {
					holder.tv_date.setText(Math.round(Double.parseDouble(distance) * 1000)
							+ " MTRS");
				}
			} else {
				holder.tv_date.setText(distance.substring(0,
						Math.min(4, distance.length())) + " KM");
			}
		}
		else {
			holder.tv_date.setText(distance.substring(0,
					Math.min(4, distance.length())) + " MILES");
		}
		// Shown beside the distance, so the row reads e.g. "350 MTRS Away".
		holder.tv_time.setText( "Away");
		holder.main_back.setBackgroundColor(Color.parseColor("#00000000"));

		// The listener is replaced on every bind and captures the final position, so a recycled
		// row never opens the user from its previous position.
		holder.main_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("USER_id === " +interestLst.get(position)
						.get("chums_id"));
				// The context is the Activity passed to the constructor, so startActivity works
				// without a new-task flag.
				Intent i = new Intent(context, UserDetailView.class);
				i.putExtra("id",interestLst.get(position)
						.get("chums_id"));
				context.startActivity(i);
			}
		});
		return convertView;
	}

	static class Viewholder {
		AiTextView tv_user_name, tv_request_status, tv_date, tv_time;
		ImageView user_image_new;
		RelativeLayout accept_reject_layoyt, layout_main,main_back;
		AiTextView btn_accept, btn_reject;
	}

	// Clips the loaded image to a rounded (circular) shape
	public class ImageTrans_roundedcorner implements Transformation {
		/**
		 * Stroke width for the outline drawn after clipping; Android draws a stroke of width 0 as
		 * a one-pixel hairline.
		 */
		int cornerwidth = 0;

		/**
		 * Far larger than any bitmap side; Android scales oversized radii down, so the shape
		 * becomes an ellipse filling the bitmap, which is a circle for square images.
		 */
		private int mCornerRadius = 20000;

		@Override
		public String key() {
			// Picasso adds this key to the cache key of transformed images, so every result of
			// this transformation is cached under the same constant.
			return "grayscaleTransformation()";

		}

		@Override
		public Bitmap transform(Bitmap source) {
			// ARGB_8888 keeps an alpha channel, so the area outside the shape can stay
			// transparent.
			Bitmap output = Bitmap.createBitmap(source.getWidth(),
					source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(),
					source.getHeight());
			final RectF rectF = new RectF(rect);

			final float roundPx = mCornerRadius;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.WHITE);

			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the white shape was drawn, which clips the
			// picture to the shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);

			paint.setStyle(Paint.Style.STROKE);
			System.out.println("cornerwidth ======== " + cornerwidth);
			paint.setStrokeWidth(cornerwidth);
			canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

			// Picasso's Transformation contract requires the source to be recycled when a
			// different bitmap is returned.
			if (source != output) {
				source.recycle();
			}

			return output;

		}
	}

}
