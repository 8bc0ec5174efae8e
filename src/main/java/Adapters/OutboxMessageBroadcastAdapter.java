/*
 * Renders each sent broadcast or scheduled meetup as a list row showing the receiver's round
 * avatar, category name, reformatted date and time, and a "+ N Other" count of extra recipients.
 * Tapping the avatar opens the receiver's profile, and tapping the count copies the extra
 * recipients into the shared Const.OTHER_PEOPLE_NAME list before opening a popup. Tapping the row
 * stores its id and type in adapter fields, then starts a background POST that parses the
 * activity's details into adapter fields and Const.VIEW_USER_DETAIL. When the response's error
 * code is "0", onPostExecute opens the details popup with those fields as extras. The row click
 * must set ID and TYPE before the task starts, because the task reads them.
 */
package Adapters;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.renvenix.social.activity.MessageBroadcast;
import com.renvenix.social.activity.Popup_FirstMessageDetails;
import com.renvenix.social.activity.Popup_OtherPeople;
import com.renvenix.social.activity.UserDetailView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.Sent_Data;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backed by a list of Sent_Data; rows are recycled through a Viewholder kept in each row view's
 * tag.
 */
public class OutboxMessageBroadcastAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor assigns this static field, so every instance shares the list passed most
     * recently; getCount, getView and all click handlers read from it.
     */
    static private ArrayList<Sent_Data> interestLst;
    /**
     * Reassigned on every getView call, so it only refers to the row bound last; the listeners
     * capture the final position instead of this holder.
     */
    Viewholder viewHolder = null;
    /**
     * The task empties it before the request and fills it from the response's error.code; any
     * failure before that key is read leaves it empty, which onPostExecute treats like a non-zero
     * code and alerts.
     */
    String eror_code="";
    /**
     * Set by the row click and read in onPostExecute; the popup opens only when it equals "BC".
     */
    public  static String FROM_TABLE="";
    /**
     * Id and type of the last tapped row, sent as the "id" and "type" form fields.
     */
    String ID,TYPE;
    public OutboxMessageBroadcastAdapter(Activity context, ArrayList<Sent_Data> interestLst) {

        this.context = context;
        this.interestLst = interestLst;


    }

    @Override
    public int getCount() {
        return interestLst.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, as an Integer, rather than the Sent_Data element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Filled from activity_data.type in the response; it picks which detail keys are read and is
     * passed to the popup as the "type" extra.
     */
    String type;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate and look up child views only when there is no recycled view; otherwise the
        // holder is recovered from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_msg_broadcast_data, parent, false);
            viewHolder = new Viewholder();
            viewHolder.tv_user_name = (AiTextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.user_image_new = (ImageView) convertView.findViewById(R.id.user_image_new);
            viewHolder.tv_intrest_type = (AiTextView) convertView.findViewById(R.id.tv_intrest_type);

            viewHolder.tv_date = (AiTextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_time = (AiTextView) convertView.findViewById(R.id.tv_time);
            viewHolder.accept_reject_layoyt = (RelativeLayout) convertView.findViewById(R.id.accept_reject_layoyt);
            viewHolder.layout_main = (RelativeLayout) convertView.findViewById(R.id.layout_main);
            viewHolder.btn_accept = (AiTextView) convertView.findViewById(R.id.btn_accept);
            viewHolder.btn_reject = (AiTextView) convertView.findViewById(R.id.btn_reject);
            viewHolder.main_back = (RelativeLayout) convertView.findViewById(R.id.main_back);
            viewHolder.img_bc_sm = (ImageView) convertView.findViewById(R.id.img_bc_sm);
            viewHolder.tv_user_other = (AiTextView) convertView.findViewById(R.id.tv_user_other);


            convertView.setTag(viewHolder);
        } else {

            viewHolder = (Viewholder) convertView.getTag();
        }

        // A recycled row may have been hidden by an earlier item with no other people, so
        // visibility is restored before deciding again.
        viewHolder.tv_user_other.setVisibility(View.VISIBLE);

        // "SM" and "BC" each get their own icon; any other type leaves the icon the recycled view
        // already had.
        if (interestLst.get(position).getType().equals("SM")) {

            viewHolder.img_bc_sm.setImageResource(R.drawable.new_messages_box_schedule_meetups);
        } else if (interestLst.get(position).getType().equals("BC")) {
            viewHolder.img_bc_sm.setImageResource(R.drawable.new_messages_box_broadcast);

        }

        viewHolder.main_back.setBackgroundColor(Color.parseColor("#00000000"));

        viewHolder.tv_intrest_type.setText(interestLst.get(position).getCat_name());

        // For example, three other people produce the label "+ 3 Other"; with none the label is
        // hidden.
        if (interestLst.get(position).getOther_Peoples().size() > 0) {

            String first = " + ";
            String third = " Other";
            String next = "<font color='#3798DD'>" + first + interestLst.get(position).getOther_Peoples().size() + third + "</font>";
            viewHolder.tv_user_other.setText("+ " + interestLst.get(position).getOther_Peoples().size() + " Other");

        } else {
            viewHolder.tv_user_other.setVisibility(View.GONE);
        }

        // Loads the trimmed profile URL, shows the default profile drawable on error, and clips
        // the image through the rounded transformation below.
        Picasso.with(context)
                .load(interestLst.get(position).getReceiver_profile().trim())
                .error(R.drawable.new_messages_profile)
                .transform(new ImageTrans_roundedcorner())
                .into(viewHolder.user_image_new);
        viewHolder.tv_user_name.setText(interestLst.get(position).getReceiver_name() + " " + interestLst.get(position).getReceiver_name_last());

        // getDate must be at least 19 characters in the form yyyy-MM-dd HH:mm:ss; characters 0 to
        // 10 are the date and 11 to 19 the time, and a shorter string throws
        // StringIndexOutOfBoundsException.
        String dtStart = interestLst.get(position).getDate().substring(0, 10);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date testDate = null;
        try {
            testDate = sdf.parse(dtStart);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reorders the parsed date to day-month-year for display.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(testDate);
        System.out.println(".....Date..." + newFormat);
        viewHolder.tv_date.setText(newFormat);


        // SimpleDateFormat.parse stops after the pattern, so "HH:mm" reads "14:05:00" as 14:05 and
        // ignores the seconds.
        String dtStart1 = interestLst.get(position).getDate().substring(11, 19);

        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        Date testDate1 = null;
        try {
            testDate1 = sdf1.parse(dtStart1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Twelve-hour clock with AM/PM marker, so 14:05 becomes "02:05 PM".
        SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm a");
        String newFormat1 = formatter1.format(testDate1);
        System.out.println(".....Date..." + newFormat1);
        viewHolder.tv_time.setText(newFormat1);

        // Opens the receiver's profile, passing the receiver id under the "id" extra.
        viewHolder.user_image_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("USER_id === " + interestLst.get(position).getReceiver());
                Intent i = new Intent(context, UserDetailView.class);
                i.putExtra("id", interestLst.get(position).getReceiver());
                context.startActivity(i);
            }
        });


        viewHolder.tv_user_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared list is cleared first so the popup shows only this row's people; any
                // exception while copying or starting the popup is swallowed.
                Const.OTHER_PEOPLE_NAME.clear();
                try{
                    if (interestLst.get(position).getOther_Peoples().size() > 0) {

                        Const.OTHER_PEOPLE_NAME.addAll(interestLst.get(position).getOther_Peoples());
                        Intent intent = new Intent(context, Popup_OtherPeople.class);
                        context.startActivity(intent);

                    }
                }catch (Exception ex){}


            }
        });

        viewHolder.main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the tapped message's id in preferences under PREF_VIEW_MSG_NEW_ID.
                Pref.setValue(context, Const.PREF_VIEW_MSG_NEW_ID, interestLst.get(position).getId());

                // Must be set before the task starts, because doInBackground reads ID and TYPE
                // when it builds the form.
                ID=interestLst.get(position).getId();
                TYPE=interestLst.get(position).getType();

                // Both broadcasts and scheduled meetups open the same details popup
                if (TYPE.equals("BC")) {

                    FROM_TABLE = "BC";

                } else if (TYPE.equals("SM")) {

                    FROM_TABLE = "BC";
                }
                // The request runs only when online; otherwise the "internet" alert text is shown
                // and nothing is fetched.
                if (Utils.isOnline(context)) {
                    Const.PREF_INBOX_OR_OUTBOX ="1";

                    new GET_SENT_AND_RECEIVED_REQUEST().execute();
                } else {
                    Utils.showAlert(context, Const.alertList.get("internet"), "OK");
                }
            }
        });
        return convertView;
    }


    /**
     * Blocking network fetch, so it has to run off the main thread. Returns the decoded image
     * scaled to 100 by 100, or null when the stream cannot be decoded or an IOException occurs.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap;

        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);

            if (bitmap != null)
                bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);

            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Draws the bitmap clipped to a centred circle of radius min(w/2, h/2) onto a canvas 8 pixels
     * larger, then adds a white 5-pixel ring. A 100 by 100 input gives a 108 by 108 output with
     * the circle at (54, 54) and radius 50. The input is recycled, so callers must not use it
     * afterwards.
     */
    public static Bitmap Round_Bitmap(Bitmap bitmap, int mCornerRadius) {
        Bitmap output = null;
        if (bitmap != null) {
            final int w = bitmap.getWidth(), h = bitmap.getHeight();
            int radius = Math.min(h / 2, w / 2);
            output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setAntiAlias(true);
            Canvas c = new Canvas(output);
            c.drawARGB(0, 0, 0, 0);
            p.setStyle(Paint.Style.FILL);
            c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
            // SRC_IN keeps bitmap pixels only where the filled circle was drawn; the mode is
            // cleared before the ring so the stroke paints normally.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(bitmap, 4, 4, p);
            p.setXfermode(null);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(Color.WHITE);
            p.setStrokeWidth(5);
            c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
            if (bitmap != output)
                bitmap.recycle();
        }
        return output;
    }

    /**
     * Picasso transformation that masks the source with a white rounded rectangle. A radius of
     * 20000 is larger than half of any normal image side, so the corners are clamped and the mask
     * becomes an oval filling the bitmap, a circle for square images.
     */
    public class ImageTrans_roundedcorner implements Transformation {
        int cornerwidth=0;
        private int mCornerRadius = 20000;


        @Override
        public Bitmap transform(final Bitmap source) {

            Bitmap output = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = mCornerRadius;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // With SRC_IN, source pixels survive only where the mask was drawn, and corners
            // outside it stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);

            paint.setStyle(Paint.Style.STROKE);
            System.out.println("cornerwidth ======== "+cornerwidth);
            // cornerwidth is 0, and a zero stroke width is a hairline in Android.
            paint.setStrokeWidth(cornerwidth);


            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

            // Picasso expects the transformation to recycle the source whenever it returns a new
            // bitmap.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            // Picasso uses this string in its cache key; it is the same for every instance, so all
            // transformed results share one key suffix.
            return "grayscaleTransformation()";
        }

    }

    /**
     * Fetches details for the tapped activity and opens the details popup; it runs after the row
     * click has set ID, TYPE and FROM_TABLE.
     */
    private class GET_SENT_AND_RECEIVED_REQUEST extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress overlay held statically by MessageBroadcast, and clears
            // VIEW_USER_DETAIL so names from an earlier tap don't pile up.
            MessageBroadcast.progressBarContainer.setVisibility(View.VISIBLE);
            Const.VIEW_USER_DETAIL.clear();

        }


        @Override
        protected Void doInBackground(String... params) {
            eror_code = "";
            String ALL_INTEREST_API = "https://app-backend.example/ws/get_activity_detail.php";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // The user id comes from preferences and defaults to an empty string when none is
            // stored.
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(context, Const.PREF_USER_ID, "")));
            System.out.println(" ID " + ID);
            nameValuePairs.add(new BasicNameValuePair("id", ID));

            nameValuePairs.add(new BasicNameValuePair("type", TYPE));


            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                System.out.println("====GET_SENT_AND_RECEIVED_REQUEST=====: " + response);

                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    System.out.println("GET_SENT_AND_RECEIVED_REQUEST" + responseStr);
                    if (responseStr != null) {
                        // The response must contain error.code, activity_data with type, id,
                        // activit_id and sender_name, and activity_detail; a missing key throws
                        // JSONException, which is caught below.
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject error_obj = json_obj.getJSONObject("error");
                        eror_code = error_obj.getString("code");
                        JSONObject activity_data = json_obj.getJSONObject("activity_data");
                        type = activity_data.getString("type");
                        // Stores the activity's id, activity id and sender name in preferences.
                        Pref.setValue(context, Const.PREF_SM_ID, activity_data.getString("id"));
                        Pref.setValue(context, Const.PREF_SM_ACTIVITY_ID, activity_data.getString("activit_id"));
                        Pref.setValue(context, Const.PREF_SM_SENDER_NAME, activity_data.getString("sender_name"));

                        JSONObject activity_detail = json_obj.getJSONObject("activity_detail");
                        // Meetups read "date" and "msg" and three reply arrays, while broadcasts
                        // read "day" and "short_msg"; both fill the same four fields.
                        if (type.equals("SM")) {

                            venue_sm = activity_detail.getString("venue");
                            date_sm = activity_detail.getString("date");
                            time_sm = activity_detail.getString("time");
                            msg_sm = activity_detail.getString("msg");

                            // Each name from reply_0, reply_1 and reply_2 becomes a map tagged
                            // with reply "0", "1" or "2", added in that order to VIEW_USER_DETAIL.
                            JSONArray activity_user_detail = json_obj.getJSONArray("reply_0");
                            if (activity_user_detail != null) {
                                for (int i = 0; i < activity_user_detail.length(); i++) {
                                    JSONObject user_detail = activity_user_detail.getJSONObject(i);
                                    String user_name = user_detail.getString("name");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", user_name);
                                    map.put("reply", "0");
                                    Const.VIEW_USER_DETAIL.add(map);
                                }
                            }

                            JSONArray activity_user_detail_cross = json_obj.getJSONArray("reply_1");
                            if (activity_user_detail_cross != null) {
                                for (int i = 0; i < activity_user_detail_cross.length(); i++) {
                                    JSONObject user_detail_cross = activity_user_detail_cross.getJSONObject(i);
                                    String user_name_cross = user_detail_cross.getString("name");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", user_name_cross);
                                    map.put("reply", "1");
                                    Const.VIEW_USER_DETAIL.add(map);
                                }
                            }

                            JSONArray activity_user_detail_dess = json_obj.getJSONArray("reply_2");
                            if (activity_user_detail_dess != null) {
                                for (int i = 0; i < activity_user_detail_dess.length(); i++) {
                                    JSONObject user_detail_dess = activity_user_detail_dess.getJSONObject(i);
                                    String user_name_dess = user_detail_dess.getString("name");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", user_name_dess);
                                    map.put("reply", "2");
                                    Const.VIEW_USER_DETAIL.add(map);
                                }
                            }

                        } else if (type.equals("BC")) {
                            venue_sm = activity_detail.getString("venue");
                            date_sm = activity_detail.getString("day");
                            time_sm = activity_detail.getString("time");
                            msg_sm = activity_detail.getString("short_msg");
                        }

                    }
                }
            } catch (UnsupportedEncodingException e1) {
                // Failures are only printed, and the task still returns null, so onPostExecute
                // decides what to show from eror_code.
                e1.printStackTrace();
            } catch (ClientProtocolException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, so the fields it wrote are visible
            // here; the overlay is hidden on both paths.
            MessageBroadcast.progressBarContainer.setVisibility(View.GONE);
            if (!eror_code.equals("0")) {
                Utils.showAlert(context, Const.alertList.get("something_went_wrong"), "OK");
            } else if (FROM_TABLE.equals("BC")) {

               Intent i=new Intent(context,Popup_FirstMessageDetails.class);
                i.putExtra("date_sm",date_sm);
                i.putExtra("time_sm",time_sm);
                i.putExtra("venue_sm",venue_sm);
                i.putExtra("msg_sm",msg_sm);
                i.putExtra("type",type);
                context.startActivity(i);

            }
        }
    }

    /**
     * Written in doInBackground and read in onPostExecute as the popup's extras; they keep the
     * previous tap's values when a key is missing.
     */
    String date_sm, time_sm, venue_sm, msg_sm;

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    static class Viewholder {
        AiTextView tv_user_name, tv_intrest_type,  tv_user_other,tv_date,tv_time;
        ImageView user_image_new,img_bc_sm;
        RelativeLayout accept_reject_layoyt,layout_main,main_back;
        AiTextView btn_accept, btn_reject;


    }


}
