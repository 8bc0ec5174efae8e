/*
 * Proposes a meetup to connections who share an interest. It loads those connections from a web
 * service into a searchable checklist, collects a date from a seven-day spinner, a time from a
 * picker, a venue and a message, and posts the request. onCreate calls init, which binds the
 * views, starts GET_INTEREST_CONNECTION and fills the date spinner. onClick handles the header,
 * menu, status and form buttons; its send branch validates the input, joins the chosen ids into
 * field s with makingArray and starts SEND_SCHEDUAL_MSG. Activity fields such as spinner_date, s,
 * ADD_INTEREST_ID and the eror_code strings carry state between listeners and the AsyncTasks,
 * while onPause and onResume report away or online status in the background.
 */
package com.renvenix.social.activity;

import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renvenix.social.R;
import com.facebook.Session;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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
 * Acts as the single click handler for every view that init registers with
 * setOnClickListener(this); the footer tabs get their own listeners in Footer_VIEW.
 */
public class SendSchedualMeetup extends GPlusBaseActivity implements
		OnClickListener {

	// VIEW
	AiTextView help, logout, privacy_policy,
			change_pass, btn_done, tv_no_connection, et_time, btn_send_request,
			btn_select_chums, suggestion;
	ImageView iv_menu, iv_chat1, user_popup, user_status;
	LinearLayout linear_menu,online_layout,offline_layout,away_layout,layout_of_user_status;
	/**
	 * Id passed to showDialog in the et_time branch and matched in onCreateDialog to build the
	 * time picker.
	 */
	private static final int Time_PICKER_ID = 0;
	RelativeLayout list_gone, main_layout,user_popup_layout;
	Spinner spr_date;
	AiEditText edt_number, et_venue, et_msg;
	ListView lv_schedual;
	ScrollView scrollview_home;

	// PICKER DATE AND TIME
	private int month, year, hourOfDay, minute, day, ampm;
	private Calendar calendar, mCalen;
	/**
	 * Popup flags kept as strings: "1" means the view is hidden and the next tap on its toggle
	 * shows it, while "0" means it is shown. VISIBLE tracks linear_menu, VISIBLE_chums tracks the
	 * list_gone chooser and VISIBLE_STATUS tracks layout_of_user_status.
	 */
	String VISIBLE = "1";
	String VISIBLE_chums="1",VISIBLE_STATUS=VISIBLE;
	/**
	 * spinner_date starts as today's date in dd-MM-yyyy form, and the spinner listener rewrites it
	 * to yyyy-MM-dd, the form posted as "date". User_Chat_Status holds the code the status tasks
	 * send: "1" for online, "0" for offline and "2" for away.
	 */
	String time, TODAY_DATE, TOMMORROW_DATE, spinner_date = "Today",User_Chat_Status = "";
	/**
	 * Locale.US keeps the AM/PM marker in English whatever the device locale, so the "AM" and "PM"
	 * text built in onTimeSet always parses with this format.
	 */
	private static final DateFormat TWELVE_TF = new SimpleDateFormat("hh:mma", Locale.US);
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat(
			"HH:mm", Locale.US);
	ArrayList<String> dates_display, date_real;
	/**
	 * Result codes of the logout request (eror_code2) and the status requests (eror_code1); each
	 * task writes its field in doInBackground and reads it in onPostExecute.
	 */
	String eror_code2 = "",eror_code1="";

	// ARRAY
	ArrayList<String> ADD_INTEREST_ID; // for ADD GROUP (CONNECTION ID)
	private ArrayList<Integer> listSelectedImages = new ArrayList<Integer>();
	/**
	 * Connections parsed from the server, one map per person with the keys user_id, interest_id,
	 * firstname, lastname and profile_pic. ADD_INTEREST_ID, declared above, collects the user_id
	 * of each row the user checks, in the order they were checked, and that order carries into
	 * receiver_id.
	 */
	ArrayList<HashMap<String, String>> My_Connection_list;

	// VALUE TRANSFER
	String INTEREST_ID, s = "";

	/**
	 * Static so the search TextWatcher can reach it. It is assigned only after a successful,
	 * non-empty connection load, which is also the only time the watcher is attached.
	 */
	static Coonection_adapter valueAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_send_schedual_meetup);
		init();

	}

	TextWatcher mSearchTw;
	/**
	 * Result flag shared by the load and send tasks. It is cleared at the start of doInBackground
	 * and set to "0" (load) or to the server's error code (send) only after a full response is
	 * read, so every exception path leaves it unequal to "0" and onPostExecute shows the failure
	 * alert.
	 */
	String eror_code = "0";

	/**
	 * Binds every view, sets the chat, profile and status images, installs touch listeners that
	 * close the popups, starts the connection load, builds the date spinner and finally registers
	 * the click listeners. It must run after setContentView, because every findViewById targets
	 * that layout.
	 */
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void init() {
		/**
		 * call the footer screen
		 * */
		Footer_VIEW();

		// allow network calls on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		suggestion = (AiTextView) findViewById(R.id.suggestion);
		suggestion.setOnClickListener(this);

		btn_select_chums = (AiTextView) findViewById(R.id.btn_select_chums);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		btn_done = (AiTextView) findViewById(R.id.btn_done);
		spr_date = (Spinner) findViewById(R.id.spr_date);
		dates_display = new ArrayList<String>();
		date_real = new ArrayList<String>();
		list_gone = (RelativeLayout) findViewById(R.id.list_gone);
		et_time = (AiTextView) findViewById(R.id.et_time);
		edt_number = (AiEditText) findViewById(R.id.edt_number);
		et_venue = (AiEditText) findViewById(R.id.et_venue);
		et_msg = (AiEditText) findViewById(R.id.et_msg);
		btn_send_request = (AiTextView) findViewById(R.id.btn_send_request);
		lv_schedual = (ListView) findViewById(R.id.lv_schedual);
		tv_no_connection = (AiTextView) findViewById(R.id.tv_no_connection);
		scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		iv_chat1=(ImageView) findViewById(R.id.iv_chat1);
		user_popup_layout=(RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup=(ImageView) findViewById(R.id.user_popup);
		user_status=(ImageView) findViewById(R.id.user_status);
		online_layout=(LinearLayout) findViewById(R.id.online_layout);
		offline_layout=(LinearLayout) findViewById(R.id.offline_layout);
		away_layout=(LinearLayout) findViewById(R.id.away_layout);
		layout_of_user_status=(LinearLayout) findViewById(R.id.layout_of_user_status);

		
		// IF GET CHAT MESSAGE IN GLOBAL ARRAY AND ACCORIDNGLY SHOW ON THE LOGO
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			// When the global Const.PUSH_QUICKBLOX_ID_DOT list holds any entries, the chat icon
			// switches to its alternate drawable.
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}
		// FETCH DATA FROM SD CARD
		File filepath = Environment.getExternalStorageDirectory();
		// The cached profile picture is looked up by the stored user id inside a folder on
		// external storage. A missing or unreadable file throws, and the catch below falls back to
		// the launcher icon.
		File file = new File(
				filepath.getAbsolutePath() + "/Renvenix/",
				"profile_pic"
						+ Pref.getValue(getApplicationContext(),
								Const.PREF_USER_ID, "") + ".jpg");
		Bitmap myBitmap = null;
		try {
			FileInputStream in = new FileInputStream(file);
			myBitmap = BitmapFactory.decodeStream(in);
			in.close();

		} catch (Exception e1) {
			myBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		// decodeStream returns null for content that is not an image, so this guard leaves the
		// popup's default image in place in that case.
		if (myBitmap != null) {

			user_popup.setImageBitmap(Utils.Round_Bitmap_new(
					getApplicationContext(), myBitmap, 1000));

		}
		// USER_STATUS
		if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("1")) {
			// Status codes map to icons: "1" shows online, "0" offline and "2" away, and any other
			// or missing value also shows the online icon. USER_STATUS.onPostExecute repeats this
			// mapping after a change.
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		} else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("0")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
		} else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("2")) {
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
		}else{
			user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
		}
		user_popup_layout.setOnClickListener(this);
		online_layout.setOnClickListener(this);
		offline_layout.setOnClickListener(this);
		away_layout.setOnClickListener(this);
		
		
		// Every touch phase on the background hides the menu and the status popup and resets their
		// flags to "1". Returning false leaves the event unconsumed, so child views and scrolling
		// still receive it.
		main_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";

					break;
				case MotionEvent.ACTION_MOVE:
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";

					break;

				case MotionEvent.ACTION_UP:
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";

					break;

				case MotionEvent.ACTION_POINTER_DOWN:

					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";

					break;

				case MotionEvent.ACTION_POINTER_UP:
					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";

					break;

				}
				return false;
			}
		});

		// Touches on the scroll view and on the chooser panel close both popups in the same way,
		// again without consuming the event.
		scrollview_home.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";

				return false;
			}
		});

		list_gone.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";

				return false;
			}
		});

		// Both lists start empty on each init, so the send button is refused until at least one
		// row is checked.
		My_Connection_list = new ArrayList<HashMap<String, String>>();
		ADD_INTEREST_ID = new ArrayList<String>();

		// CALL THE ALL INTEREST CONNECTION API
		INTEREST_ID = getIntent().getExtras().getString("INTEREST_ID");
		// The INTEREST_ID read above comes from the launching intent, which must carry extras,
		// otherwise getExtras() returns null and that line throws. The id is sent by both the load
		// task and the send task. Without a network connection only an alert appears and the list
		// stays empty.
		if (Utils.isOnline(getApplicationContext())) {
			new GET_INTEREST_CONNECTION().execute();
		} else {
			Utils.showAlert(this, Const.alertList.get("internet"), "OK");
		}

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// ADD ON DATA IN SPINNER
		dates_display.clear();
		date_real.clear();
		// cal starts at the current moment, and the loop advances it one day per pass (adding to
		// DAY_OF_WEEK moves the date like adding days). This gives seven entries: "Today",
		// "Tommorow", then five dd-MM-yyyy dates. The two labels must match the spinner listener's
		// comparisons exactly.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date d = new Date();

		date_real.add(sdf.format(d));
		// TODAY_DATE and TOMMORROW_DATE keep the dd-MM-yyyy text behind the two label entries, so
		// the listener can convert them.
		spinner_date = TODAY_DATE = sdf.format(cal.getTime());

		dates_display.add("Today");
		for (int i = 0; i < 6; i++) {
			cal.add(Calendar.DAY_OF_WEEK, 1);
			System.out.println("DATE " + cal.getTime());
			if (i == 0) {
				date_real.add(sdf.format(cal.getTime()));
				dates_display.add("Tommorow");
				TOMMORROW_DATE = sdf.format(cal.getTime());
			} else {
				date_real.add(sdf.format(cal.getTime()));
				dates_display.add(sdf.format(cal.getTime()));
			}

		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, dates_display);
		spr_date.setAdapter(adapter);
		// The spinner fires onItemSelected for position 0 after layout, so spinner_date is
		// converted to yyyy-MM-dd even if the user never touches the spinner.
		spr_date.setSelection(0);
		spr_date.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// The time is cleared on every date change, because onTimeSet enforces a future
				// time only while "Today" is selected, and a time chosen for another day has to be
				// picked again.
				et_time.setText("");
				// Each branch takes the dd-MM-yyyy text for the chosen entry and reformats it as
				// yyyy-MM-dd. If parsing throws, spinner_date keeps the unconverted dd-MM-yyyy
				// text.
				if (spr_date.getSelectedItem().toString().equals("Today")) {
					spinner_date = TODAY_DATE;
					try {
						spinner_date = TODAY_DATE;
						DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");

						// parse the date string into Date object
						Date date = srcDf.parse(spinner_date);
						DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");

						// format the date into another format
						spinner_date = destDf.format(date);

						System.out.println("Converted date is : " + spinner_date);
					} catch (ParseException e) {

						e.printStackTrace();
					}

				} else if (spr_date.getSelectedItem().toString()
						.equals("Tommorow")) {
					spinner_date = TOMMORROW_DATE;
					try {

						spinner_date = TOMMORROW_DATE;
						DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");

						// parse the date string into Date object
						Date date = srcDf.parse(spinner_date);
						DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");

						// format the date into another format
						spinner_date = destDf.format(date);

						System.out.println("Converted date is : " + spinner_date);
					} catch (ParseException e) {

						e.printStackTrace();
					}

				} else {
					// Entries after "Tommorow" already display dd-MM-yyyy text, so the selected
					// item's text itself is parsed.
					spinner_date = spr_date.getSelectedItem().toString();
					try {

						spinner_date = spr_date.getSelectedItem().toString();
						DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy");

						// parse the date string into Date object
						Date date = srcDf.parse(spinner_date);
						DateFormat destDf = new SimpleDateFormat("yyyy-MM-dd");

						// format the date into another format
						spinner_date = destDf.format(date);

						System.out.println("Converted date is : " + spinner_date);
					} catch (ParseException e) {

						e.printStackTrace();
					}
				}
				System.out.println("spinner_date " + spinner_date);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		et_time.setOnClickListener(this);
		btn_send_request.setOnClickListener(this);
		btn_select_chums.setOnClickListener(this);

	}

	/**
	 * Picasso transformation that crops a row picture to a circle with a white ring. For a 100×80
	 * source the output is 108×88, the radius is min(40, 50) = 40 and the circle is centred at
	 * (54, 44). SRC_IN keeps source pixels only inside the circle, then a 3-pixel white stroke
	 * traces the same circle. The source is recycled because a different bitmap is returned, as
	 * Picasso's transformation contract requires.
	 */
	public class ImageTrans_roundedcorner implements Transformation {
		private int mCornerRadius = 1000;

		public Bitmap transform(final Bitmap source) {
			int w = source.getWidth();
			int h = source.getHeight();
			int radius = Math.min(h / 2, w / 2);
			Bitmap output = Bitmap.createBitmap(w + 8, h + 8,
					Bitmap.Config.ARGB_8888);
			Paint p = new Paint();
			p.setAntiAlias(true);
			Canvas c = new Canvas(output);
			c.drawARGB(0, 0, 0, 0);
			p.setStyle(Style.FILL);
			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
			p.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			c.drawBitmap(source, 4, 4, p);
			p.setXfermode(null);
			p.setStyle(Style.STROKE);
			p.setColor(Color.WHITE);
			p.setStrokeWidth(3);
			c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);
			if (source != output) {
				source.recycle();
			}
			return output;
		}
		/**
		 * Picasso adds this string to its cache key for images loaded with this transformation.
		 */
		public String key() {
			return "grayscaleTransformation()";
		}

	}


	/**
	 * Holder of the row currently being bound. getView assigns it on every call, and the checkbox
	 * listener created there reads it.
	 */
	Coonection_adapter.Viewholder localViewholder = null;

	/**
	 * Adapter for the connection checklist. interestLst is what the list shows and may be a
	 * filtered subset, while mStringFilterList keeps the full list the filter searches. A row's
	 * checked state comes from whether its user_id is in the activity's ADD_INTEREST_ID, so
	 * selections survive filtering and view recycling.
	 */
	public class Coonection_adapter extends BaseAdapter implements Filterable {

		Activity context;
		ArrayList<HashMap<String, String>> interestLst,mStringFilterList;

		Intent i;
		private ValueFilter valueFilter;
		boolean[] checkBoxState;

		/**
		 * Both list fields start as the same list object that was passed in, and checkBoxState
		 * gets one slot per entry of that full list.
		 */
		public Coonection_adapter(Activity context,
				ArrayList<HashMap<String, String>> usr_interestLst) {
			this.context = context;
			this.interestLst = usr_interestLst;
			this.mStringFilterList = usr_interestLst;

			checkBoxState = new boolean[this.interestLst.size()];
		}

		@Override
		public int getCount() {
			return interestLst.size();
		}

		@Override
		public Object getItem(int position) {
			return interestLst.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row, or reuses a recycled one together with its tagged holder. It then sets
		 * the checkbox state, the picture and the first name for the entry at paramInt in
		 * interestLst.
		 */
		@Override
		public View getView(final int paramInt, View paramView,
				ViewGroup paramViewGroup) {

			final LayoutInflater localLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (paramView == null) {
				paramView = localLayoutInflater.inflate(
						R.layout.row_connection_list, paramViewGroup, false);
				localViewholder = new Viewholder();
				localViewholder.user_name = (AiTextView) paramView
						.findViewById(R.id.user_name);
				localViewholder.checkbox = (CheckBox) paramView
						.findViewById(R.id.checkbox);
				localViewholder.image_icon = (ImageView) paramView
						.findViewById(R.id.image_icon);
				paramView.setTag(localViewholder);
			} else {
				localViewholder = (Viewholder) paramView.getTag();

			}

			// The old listener is removed before setChecked. Otherwise restoring a recycled row's
			// state would fire the previous row's listener and add or remove the wrong id.
			localViewholder.checkbox.setOnCheckedChangeListener(null);
			localViewholder.checkbox.setChecked(ADD_INTEREST_ID.contains(interestLst.get(paramInt).get("user_id")));
			if (ADD_INTEREST_ID.contains(interestLst.get(paramInt).get(
					"user_id"))) {
				// The active drawable marks a person who is already selected, and checkBoxState
				// records the same flag by position.
				localViewholder.checkbox
						.setButtonDrawable(R.drawable.profile_round_active);
				checkBoxState[paramInt] = true;
			} else {
				localViewholder.checkbox
						.setButtonDrawable(R.drawable.profile_round);
				checkBoxState[paramInt] = false;
			}

			// Appending the current time as a query string makes every load a distinct URL, so
			// Picasso fetches the picture again instead of reusing its cached copy. If loading
			// fails, the default profile picture is shown.
			Picasso.with(getApplicationContext()).
					load(interestLst.get(paramInt).get("profile_pic") + "?" + System.currentTimeMillis())
					.error(R.drawable.profile_pic)
					.transform(new ImageTrans_roundedcorner())
					.into(localViewholder.image_icon);
			localViewholder.user_name.setText(interestLst.get(paramInt).get(
					"firstname"));

		

			// User toggles are the only way this list changes ADD_INTEREST_ID. Checking appends
			// the row's user_id, unchecking removes its first occurrence, and notifyDataSetChanged
			// rebinds the rows so their drawables match the list.
			localViewholder.checkbox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {

							linear_menu.setVisibility(View.GONE);
							VISIBLE = "1";

							if (isChecked) {

								checkBoxState[paramInt] = true;
								localViewholder.checkbox
										.setButtonDrawable(R.drawable.profile_round_active);

								ADD_INTEREST_ID.add(interestLst
										.get(paramInt).get("user_id"));

								System.out.println("ADD_INTEREST_ID======= "
										+ ADD_INTEREST_ID);
								notifyDataSetChanged();

							} else {

								checkBoxState[paramInt] = false;
								localViewholder.checkbox
										.setButtonDrawable(R.drawable.profile_round);

								ADD_INTEREST_ID.remove(interestLst
										.get(paramInt).get("user_id"));
								notifyDataSetChanged();
							}
						}
					});
			return paramView;
		}

		// SEARCH CLASS
		@Override
		public Filter getFilter() {
			// A single ValueFilter is created on first use and reused for every later query.
			if (valueFilter == null) {
				valueFilter = new ValueFilter();
			}
			return valueFilter;
		}

		/**
		 * Matches the query against firstname as a case-insensitive substring over the full list,
		 * so typing "an" keeps every firstname that contains "an" in any case. An empty or null
		 * query restores the whole list. publishResults replaces interestLst only, so
		 * mStringFilterList always stays complete.
		 */
		private class ValueFilter extends Filter {

			// Invoked in a worker thread to filter the data according to the
			// mSearchQuery, then returns the resultant data with the count (of filtered data)
			@SuppressLint("DefaultLocale")
			@SuppressWarnings("rawtypes")
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				if (constraint != null && constraint.length() > 0) {
					ArrayList<HashMap<String, String>> filterList = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < mStringFilterList.size(); i++) {
						if ((mStringFilterList.get(i)).get("firstname")
								.toLowerCase().contains(constraint.toString().toLowerCase())) {
							filterList.add(mStringFilterList.get(i));
						}
					}

					results.count = filterList.size();
					results.values = filterList;
				} else {
					results.count = mStringFilterList.size();
					results.values = mStringFilterList;
				}

				return results;
			}

			// Invoked in the UI thread to publish the filtering results in the user interface.
			@SuppressWarnings({ "unchecked" })
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				interestLst = (ArrayList<HashMap<String, String>>) results.values;
				notifyDataSetChanged();
			}
		}

		/**
		 * Caches a row's views in its tag, so recycled rows skip findViewById.
		 */
		class Viewholder {
			ImageView image_icon;
			AiTextView user_name;
			CheckBox checkbox;
		}
	}

	/**
	 * Each branch first closes the popups it does not own, by setting the view to GONE and its
	 * flag to "1", which keeps the flags in step with what is on screen.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Toggles the status popup. The menu is closed first, so only one popup is open at a time.
		case R.id.user_popup_layout:	
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			if (VISIBLE_STATUS.equals("1")) {
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS = "0";
			}else if (VISIBLE_STATUS.equals("0")) {
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";

			}
			break;
		// Toggles the header menu after closing the status popup.
		case R.id.iv_menu:
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			if (VISIBLE.equals("1")) {
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE = "0";
			} else if (VISIBLE.equals("0")) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";

			}
			break;
		case R.id.et_time:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";


			// SET THE TIME PICKER NOW TIME
			mCalen = Calendar.getInstance();
			// The current hour and minute become the picker's starting values through
			// onCreateDialog. mCalen is the calendar that onTimeSet writes into, so this branch
			// must run before onTimeSet. Because showDialog manages the dialog, onCreateDialog
			// builds it only the first time, and later opens reuse that dialog.
			hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
			minute = mCalen.get(Calendar.MINUTE);
			ampm = mCalen.get(Calendar.AM_PM);
			showDialog(Time_PICKER_ID);

			break;
		// PRESS ONLINE STATUS
		case R.id.online_layout:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			// Each status row stores its code in User_Chat_Status. USER_STATUS posts that code
			// and, on success, saves it to preferences.
			User_Chat_Status="1";
			// CALL THE UPDDATE STATUS API
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			
			break;
		// PRESS OFFLINE STATUS
		case R.id.offline_layout:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status="0";
			// CALL THE UPDDATE STATUS API
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
	
			break;
		// PRESS AWAY STATUS
		case R.id.away_layout:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status="2";
			// CALL THE UPDDATE STATUS API
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
	
			break;

		case R.id.change_pass:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			

			// OPEN THE CHANGE PASSWORD SCREEN
			Intent i = new Intent(SendSchedualMeetup.this,
					ChangePassword.class);
			startActivity(i);
			break;
			
		case R.id.suggestion:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			// OPEN THE SUGGESTIONS SCREEN
			Intent i4 = new Intent(SendSchedualMeetup.this,
					Popup_Suggestions.class);
			startActivity(i4);
			break;	

		case R.id.logout:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			// Logout here only contacts the server. Local sign-out happens in LOGOUT.onPostExecute
			// when the server answers with code "0".
			if (Utils.isOnline(getApplicationContext())) {
				new LOGOUT().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}

			break;
		case R.id.privacy_policy:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			// OPEN THE PRIVACY POLICY SCREEN
			Intent i1 = new Intent(SendSchedualMeetup.this,
					PrivacyPolicy.class);
			startActivity(i1);

			break;
		case R.id.help:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			
			// OPEN THE HELP SCREEN
			Intent i2 = new Intent(SendSchedualMeetup.this, Help.class);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i2);

			break;
		case R.id.btn_done:

			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// Closes the chooser panel together with both popups.
			list_gone.setVisibility(View.GONE);
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			break;
		case R.id.tv_next:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Intent i3 = new Intent(SendSchedualMeetup.this,
					SendSchedualMeetup.class);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i3);

			break;
		case R.id.btn_select_chums:
			
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			// Toggles the chooser panel that holds the connection list and the search box.
			if (VISIBLE_chums.equals("1")) {
				list_gone.setVisibility(View.VISIBLE);
				VISIBLE_chums = "0";
			} else if (VISIBLE_chums.equals("0")) {
				list_gone.setVisibility(View.GONE);
				VISIBLE_chums = "1";

			}
			break;
		case R.id.btn_send_request:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// Checks run in a fixed order: at least one chum, then time, venue and message. The
			// first missing item shows its alert, focuses its field where there is one, and
			// nothing is sent.
			if (ADD_INTEREST_ID.size() > 0) {
				if (!et_time.getText().toString().trim().equals("")) {
					if (!et_venue.getText().toString().trim().equals("")) {
						if (!et_msg.getText().toString().trim().equals("")) {

							// JOIN THE SELECTED IDS INTO A COMMA SEPARATED STRING
							makingArray(ADD_INTEREST_ID);

							// makingArray has just written the joined ids to s, which
							// SEND_SCHEDUAL_MSG sends as receiver_id.
							if (Utils.isOnline(getApplicationContext())) {
								new SEND_SCHEDUAL_MSG().execute();
							} else {
								Utils.showAlert(this, Const.alertList
										.get("internet"), "OK");
							}

						} else {
							Utils.showAlert(this,
									Const.alertList.get("enter_short_msg"),
									"OK");
							et_msg.requestFocus();
						}

					} else {
						Utils.showAlert(this,
								Const.alertList.get("select_venue"), "OK");
						et_venue.requestFocus();
					}

				} else {
					Utils.showAlert(this, Const.alertList.get("select_time"),
							"OK");
					et_time.requestFocus();
				}

			} else {
				Utils.showAlert(this, Const.alertList.get("sel_chums"), "OK");
			}

			break;

		default:
			break;
		}
	}

	/*
	 * Time Convertor from 12 Hour format to 24 Format
	 */
	public static String convertTo24HoursFormat(String twelveHourTime)
			throws ParseException {
		// Parses text such as "2:5PM" with hh:mma and prints it as HH:mm, giving "14:05"; "12:0AM"
		// gives "00:00". The input must contain no spaces, which is why callers strip them, and
		// text that cannot be parsed throws ParseException.
		return TWENTY_FOUR_TF.format(TWELVE_TF.parse(twelveHourTime));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the time picker id is handled. The final false argument puts the picker in 12-hour
		// mode.
		if (id == Time_PICKER_ID) {
			return new TimePickerDialog(this, TimePickerListener, hourOfDay,
					minute, false);
		}
		return null;

	}

	/**
	 * Turns the picked time into the text shown in et_time. For 14:05, HOUR gives 2 and AM_PM
	 * gives 1, so time_ok is "2 : 5 PM", with minutes not zero-padded. HOUR 0 is shown as 12, so
	 * 00:30 becomes "12 : 30 AM".
	 */
	private TimePickerDialog.OnTimeSetListener TimePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay1, int minutes) {

			mCalen.set(Calendar.HOUR_OF_DAY, hourOfDay1);
			mCalen.set(Calendar.MINUTE, minutes);

			int hour = mCalen.get(Calendar.HOUR);
			hourOfDay = mCalen.get(Calendar.HOUR_OF_DAY);
			int minute = mCalen.get(Calendar.MINUTE);
			ampm = mCalen.get(Calendar.AM_PM);

			String forAMorPM = "AM";
			if (ampm == 0) {
				forAMorPM = "AM";
			} else if (ampm == 1) {
				forAMorPM = "PM";

			}
			if (hour == 0) {
				hour = 12;
			}
			String time_ok = hour + " : " + minute + " " + forAMorPM;

			// for today only a future time is accepted
			if (spr_date.getSelectedItemId() == 0) {
				try {
					datetime(convertTo24HoursFormat((hour + " : " + minute
							+ " " + forAMorPM).trim()
							.replace(" ", "")), time_ok);
				} catch (ParseException e) {

					e.printStackTrace();
				}

			} else {

				et_time.setText(time_ok);
			}

		}
	};

	/**
	 * Compares the chosen 24-hour time with the current time. Both are reduced to HH:mm and parsed
	 * with the same format, so only the time of day counts. If it is now 15:30 and my_time is
	 * "14:05", compareTo is positive, so the field is cleared and a toast is shown. A time equal
	 * to the current minute is accepted, and a parse failure leaves et_time unchanged.
	 */
	void datetime(String my_time, String time_ok) {

		try {
			Calendar c = Calendar.getInstance();

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String strDate = sdf.format(c.getTime());

			Date inTime = sdf.parse(strDate);
			Date outTime = sdf.parse(my_time);
			if (inTime.compareTo(outTime) > 0) {
				et_time.setText("");
				Toast.makeText(this, "Please select future time.",
						Toast.LENGTH_SHORT).show();
			} else {
				et_time.setText(time_ok);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a dialog that cannot be cancelled; its only button closes it and finishes the given
	 * activity, so the screen closes once the user acknowledges. Any exception thrown by show() is
	 * ignored.
	 */
	void showCustomeAlertValidation(final Activity context, String message,
			String leftButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(leftButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								context.finish();

							}
						});

		AlertDialog alert = builder.create();
		try {
			alert.show();
		} catch (Exception e) {

		}

	}

	// For Circle Image
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		// Draws the top-left square of side min(width, height) through a clamped shader into a
		// rounded rectangle whose corner radius is half that side, which makes a full circle. A
		// 120×80 input yields an 80×80 circle taken from its left part.
		final int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		final Bitmap output = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final BitmapShader shader = new BitmapShader(bitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);

		final RectF rect = new RectF(0, 0, size, size);
		final int radius = size / 2;

		canvas.drawRoundRect(rect, radius, radius, paint);

		return output;
	}

	/**
	 * Joins the ids with commas into the field s and also returns the result: ["12", "7", "30"]
	 * gives "12,7,30", and the single id ["5"] gives "5" with no comma. Because index 0 always
	 * overwrites s, earlier contents are discarded; an empty list leaves s unchanged.
	 */
	String makingArray(ArrayList<String> arrayoftest) {

		System.out.println("======size++++++++++===" + arrayoftest.size());
		for (int k = 0; k < arrayoftest.size(); k++) {
			if (arrayoftest.size() == 1) {
				s = arrayoftest.get(0);
			}else{
				if (k == 0) {
					s = arrayoftest.get(0);
					
				} else {
					s = s + "," + arrayoftest.get(k);
				}

				System.out.println("========add=========" + s);
			}

		}
		System.out.println("========ssss=========" + s);
		return s;

	}

	/*
	 * LOAD IMAGE FROM URL AS BITMAP
	 */
	public static Bitmap getBitmapFromURL(String src) {
		// Downloads and decodes an image on the calling thread and scales it to 50×50 without
		// filtering. It returns null when the stream is not an image or when any IOException
		// occurs, such as a malformed URL or a network failure.
		Bitmap bitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			if (bitmap != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, false);
			}
		} catch (IOException e) {
			return null;
		}
		return bitmap;
	}

	// API JASON CLASS
	private class GET_INTEREST_CONNECTION extends AsyncTask<String, Void, Void> {
		/**
		 * Loads the people connected through INTEREST_ID. onPreExecute shows the progress overlay
		 * and empties My_Connection_list; doInBackground posts os, user_id and interest_id and
		 * parses "my_connection"; onPostExecute hides the overlay and shows an error alert, the
		 * checklist or the empty state.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);

			// Emptying the list here means a repeated load replaces the earlier results instead of
			// appending to them.
			My_Connection_list.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			// eror_code becomes "0" only after the whole array parses. Any network, encoding or
			// JSON failure leaves it unset, and onPostExecute then shows the error alert; rows
			// parsed before a JSON failure stay in the list but are not displayed.
			eror_code = "";
			String ALL_INTEREST_API = "https://api.meetup-service.example/ws/get_interest_connection.php";
			System.out.println("===GET_INTEREST_CONNECTIONL==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(),
							Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("interest_id",
					INTEREST_ID));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====GET_INTEREST_CONNECTION=====: "
						+ response);
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("responseStr" + responseStr);
					if (responseStr != null) {
						try {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONArray my_connection = json_obj
									.getJSONArray("my_connection");
							// Every entry needs all six keys, otherwise getString throws and the
							// rest of the array is skipped. quick_blox_id is read and logged but
							// is not stored in the map.
							for (int i = 0; i < my_connection.length(); i++) {
								JSONObject connection_obj = my_connection
										.getJSONObject(i);
								String user_id = connection_obj
										.getString("user_id");
								String interest_id = connection_obj
										.getString("interest_id");
								String firstname = connection_obj
										.getString("firstname");
								String lastname = connection_obj
										.getString("lastname");
								String profile_pic = connection_obj
										.getString("profile_pic");
								String quick_blox_id = connection_obj
										.getString("quick_blox_id");
								System.out.println("quick_blox_id "
										+ quick_blox_id);
								System.out.println("interest_id " + interest_id);
								System.out.println("firstname " + firstname);
								System.out.println("lastname " + lastname);
								HashMap<String, String> conn = new HashMap<String, String>();
								conn.put("user_id", user_id);
								conn.put("interest_id", interest_id);
								conn.put("firstname", firstname);
								conn.put("lastname", lastname);
								conn.put("profile_pic", profile_pic);
								My_Connection_list.add(conn);
							}
							eror_code = "0";
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// There are three outcomes: a failure alert; a filled adapter with search; or the
			// empty state, where the chooser panel opens with the no-connection text and the list
			// and search box are hidden.
			if (!eror_code.equals("0")) {
				Utils.showAlert(SendSchedualMeetup.this, Const.alertList
						.get("something_went_wrong"), "OK");
			} else if (My_Connection_list.size() > 0) {
			
				// Each keystroke in edt_number runs the adapter's filter, which publishes the
				// matching rows asynchronously on the UI thread.
				mSearchTw = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						valueAdapter.getFilter().filter(s);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				};

				System.out.println("My_Connection_list============ "
						+ My_Connection_list.size());
				// The adapter wraps My_Connection_list itself, because the constructor stores the
				// reference it is given.
				valueAdapter = new Coonection_adapter(
						SendSchedualMeetup.this, My_Connection_list);
				valueAdapter.notifyDataSetChanged();
				lv_schedual.setAdapter(valueAdapter);
				// The watcher is attached only here, so the search box does nothing until
				// connections have loaded.
				edt_number.addTextChangedListener(mSearchTw);

			} else {
				list_gone.setVisibility(RelativeLayout.VISIBLE);
				tv_no_connection.setVisibility(AiTextView.VISIBLE);
				lv_schedual.setVisibility(RelativeLayout.INVISIBLE);
				edt_number.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
	}

	// API JASON CLASS
	private class SEND_SCHEDUAL_MSG extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			// eror_code is cleared, then set from the response's error.code, so only an explicit
			// "0" from the server counts as success.
			eror_code = "";
			String ALL_INTEREST_API = "https://api.meetup-service.example/ws/schedule_meetup.php";

			System.out.println("===ALL INTEREST API CALL==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(),
							Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("interest_id",
					INTEREST_ID));

			System.out.println("DATE================ " + spinner_date);
			// spinner_date is in yyyy-MM-dd form once the spinner listener has run.
			nameValuePairs.add(new BasicNameValuePair("date", spinner_date));

			try {
				// et_time text such as "2 : 5 PM" loses its spaces and becomes "14:05". The "time"
				// field is added only when the conversion produced text.
				time = convertTo24HoursFormat(et_time.getText().toString()
						.trim().replace(" ", ""));
			} catch (ParseException e) {

			}
			if (!time.equals("")) {
				System.out.println("time" + time);
				nameValuePairs.add(new BasicNameValuePair("time", time));
			}

			nameValuePairs.add(new BasicNameValuePair("venue", et_venue
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("msg", et_msg.getText()
					.toString()));

			System.out.println("TOTTAL ID========= " + s);
			// receiver_id is the comma-joined list built by makingArray, for example "12,7,30".
			nameValuePairs.add(new BasicNameValuePair("receiver_id",s));



			try {
				// Fields are encoded as UTF-8 here, where the free text from venue and message is
				// sent.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				System.out.println("====ALL INTEREST API CALL=====: "
						+ response);
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("responseStr" + responseStr);
					if (responseStr != null) {
						try {
							JSONObject json_obj = new JSONObject(responseStr);
							JSONObject error_obj = json_obj
									.getJSONObject("error");
							eror_code = error_obj.getString("code");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			if (!eror_code.equals("0")) {
				Utils.showAlert(SendSchedualMeetup.this, Const.alertList
						.get("something_went_wrong"), "OK");
			} else {

				// On success, "Request Sent." is shown, and its OK button finishes this activity.
				showCustomeAlertValidation(SendSchedualMeetup.this,
						"Request Sent.", "OK");
			}
		}
	}
	
	// API JASON CLASS
	private class LOGOUT extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			// Posts os and user_id. The server's error.code is stored in eror_code2, and a JSON
			// failure is caught with the other exceptions, so eror_code2 keeps whatever it held
			// before.
			String ALL_INTEREST_API = "https://api.meetup-service.example/ws/logout.php";

			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")));

			try {

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code2 = error_obj.getString("code");					
					}
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Local state is cleared only on code "0". User_Chat_Status is first written to the
			// live-status preference. Then MainActivity's flags are checked in order: a Facebook
			// login closes the active session and clears preferences, GOOGLE_PLUS_LOGIN calls
			// googlePlusLogout, a CHECK_BOX of "1" clears through ClearPrefREMEMBER, and otherwise
			// ClearPref runs.
			if (eror_code2.equals("0")) {

				Pref.setValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
				
				Session session = Session.getActiveSession();

				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {

					MainActivity.FACEBOOK_LOGIN = "";

					session.closeAndClearTokenInformation();

					Utils.ClearPref(getApplicationContext());

				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {

					googlePlusLogout(getApplicationContext());

				} else if (MainActivity.CHECK_BOX.equals("1")) {

					Utils.ClearPrefREMEMBER(getApplicationContext());

				} else {

					Utils.ClearPref(getApplicationContext());
				}

			}
		}
	}
	
	// API JASON CLASS
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {
		/**
		 * Posts User_Chat_Status the same way USER_STATUS does, but shows no progress and leaves
		 * preferences and icons untouched. This lets onPause and onResume report a temporary
		 * status without changing the stored one. The outer catch handles
		 * org.apache.http.ParseException, an unchecked exception that the inner catches do not
		 * cover.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(String... params) {
			
			try{
			String ALL_INTEREST_API = "https://api.meetup-service.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(),
							Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status",User_Chat_Status));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   " + responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code1 = error_obj.getString("code");
						
					}
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			} catch (org.apache.http.ParseException e) {

			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			
		}
	}

	// API JASON CLASS
	private class USER_STATUS extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Sends the status chosen in the popup while the progress overlay is shown.
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			
			String ALL_INTEREST_API = "https://api.meetup-service.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS==========" + ALL_INTEREST_API);

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id",
					Pref.getValue(getApplicationContext(),
							Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status",User_Chat_Status));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   " + responseStr);
					if (responseStr != null) {
						JSONObject json_obj = new JSONObject(responseStr);
						JSONObject error_obj = json_obj
								.getJSONObject("error");
						eror_code1 = error_obj.getString("code");
						
					}
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// On code "0", the new status becomes the stored live status, and the header icon is
			// redrawn from it with the same mapping init uses.
			if (eror_code1.equals("0")) {
				Pref.setValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,User_Chat_Status);
				
				if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("1")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				} else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("0")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
				} else if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"").equals("2")) {
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
				}else{
					user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
				}
			
			}
		}
	}


	/**
	 * Looks up the Footer view and points each tab at a screen: home, connection management,
	 * broadcast, connect requests and message broadcast.
	 */
	private void Footer_VIEW() {
		// SET FOOTER
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());

		/**
		 * Home Button click listener
		 * */
		footer.home_layout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(SendSchedualMeetup.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// CHAT CONNECTION

		footer.chat_layout.setOnClickListener(new OnClickListener() {

			/**
			 * Chat Button click listener
			 * */
			public void onClick(View v) {

				Intent i = new Intent(SendSchedualMeetup.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// BROADCAST
		footer.broadcast_layout.setOnClickListener(new OnClickListener() {
			/**
			 * Broadcaster Button click listener
			 * */
			public void onClick(View v) {

				Intent i = new Intent(SendSchedualMeetup.this, BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// REQUEST
		footer.request_layout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(SendSchedualMeetup.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// MSG
		footer.msg_layout.setOnClickListener(new OnClickListener() {
			/**
			 * Message Button click listener
			 * */
			public void onClick(View v) {

				Intent i = new Intent(SendSchedualMeetup.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

	}
	
	/**
	 * When the screen is left, a stored status of "1" (online) is reported to the server as "2"
	 * (away). The preference stays "1" because STATUS_IN_BACKGROUND never saves it, which is how
	 * onResume detects it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// USER_STATUS
		User_Chat_Status=Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status="2";
			// CALL THE UPDDATE STATUS API
			new STATUS_IN_BACKGROUND().execute();
		}
	}
	/**
	 * On return, a stored status of "1" is sent again, undoing the away report from onPause. Any
	 * other stored status sends nothing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// USER_STATUS
		User_Chat_Status=Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE,"");
		if (User_Chat_Status.equals("1")) {
			// CALL THE UPDDATE STATUS API
			new STATUS_IN_BACKGROUND().execute();
		}
	}

}
