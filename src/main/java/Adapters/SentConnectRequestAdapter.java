/*
 * Fills a list with one row per sent connect request, each row a map of string fields taken from
 * sentLst. getView inflates sent_request_row only when no recycled row is given, writes the
 * receiver's name and a status text, loads the receiver's picture with Picasso, and makes the
 * picture open UserDetailView for that receiver. The list is held by reference, so the caller owns
 * it and calls notifyDataSetChanged after changing it.
 */
package Adapters;

import Uc.AiTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.social.R;
import com.renvenix.social.activity.UserDetailView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/** The sent tab of the connect requests: the person asked and the request's status. */
public class SentConnectRequestAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> sentLst;

	/**
	 * Only the Activity is kept, as a Context; it inflates rows, drives Picasso and starts
	 * UserDetailView.
	 */
	public SentConnectRequestAdapter(Activity activity, ArrayList<HashMap<String, String>> sentLst) {
		this.context = activity;
		this.sentLst = sentLst;
	}

	@Override
	public int getCount() {
		return sentLst.size();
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
		// A recycled row keeps whatever it showed before, so every field below is set again on
		// each call.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.sent_request_row, parent, false);
		final HashMap<String, String> row = sentLst.get(position);
		((AiTextView) convertView.findViewById(R.id.tv_user_name)).setText("Connect Request to " + row.get("receiver_name"));
		// "0" reads as pending and "1" as accepted; any other value, such as "2", reads as
		// rejected.
		String status = row.get("userstatus");
		((AiTextView) convertView.findViewById(R.id.tv_request_status)).setText(status.equals("0") ? "Request Pending"
				: status.equals("1") ? "Request Accepted" : "Request Rejected");
		ImageView picture = (ImageView) convertView.findViewById(R.id.user_image_new);
		// When the picture can't load, the new_messages_profile drawable is shown instead.
		Picasso.with(context).load(row.get("receiver_profile_pic").trim()).error(R.drawable.new_messages_profile).into(picture);
		// A new listener replaces the old one on every bind, so a recycled picture always opens
		// the receiver of its current row, passed as the "id" extra.
		picture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, UserDetailView.class);
				i.putExtra("id", row.get("receiver"));
				context.startActivity(i);
			}
		});
		return convertView;
	}
}
