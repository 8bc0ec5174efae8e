/*
 * Builds the chat tab. It first lists connections from the offline database, then, when online,
 * refetches them from the backend, stores them (with downloaded pictures) in that database, and
 * reloads the list. The same fetch fills chatIds, which openChat needs before it can create a
 * private chat dialog. openChat then starts ChatActivity. Pausing and resuming report away and
 * online status through the base class.
 */
package com.renvenix.social.activity;

import DB.OfflineUserViewDatabase;
import DB.UserView_Model;

import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;
import com.renvenix.social.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chat tab: my connections with their chat status, kept offline; tapping one opens the chat
 * with that person.
 */
public class ManageConnection extends GPlusBaseActivity {

	ListView lv_connection;
	OfflineUserViewDatabase offlineUserViewDatabase;
	/**
	 * showConnections replaces this list from the database. The adapter and the click listener
	 * read it by position.
	 */
	ArrayList<UserView_Model> connections = new ArrayList<UserView_Model>();
	/** The chat id and picture address of each connection, by user id, from the backend. */
	HashMap<String, String[]> chatIds = new HashMap<String, String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_connection);
		// Chat login starts here so that the private chat manager can be ready by the time a
		// connection is tapped.
		MainActivity.chatLogin(this);
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		footer.chat_layout.setBackgroundColor(Color.parseColor("#1A559B"));
		// Chat itself is left out because this is the chat tab.
		Class<?>[] tabs = { HomeScreen.class, BroadcastActivity.class, ConnectRequest.class, MessageBroadcast.class };
		View[] layouts = { footer.home_layout, footer.broadcast_layout, footer.request_layout, footer.msg_layout };
		openTabs(layouts, tabs);
		lv_connection = (ListView) findViewById(R.id.lv_connection);
		lv_connection.setEmptyView(findViewById(R.id.tv_label));
		lv_connection.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openChat(connections.get(position));
			}
		});
		offlineUserViewDatabase = new OfflineUserViewDatabase(this);
		// The offline copy is shown first and is replaced when the network fetch succeeds.
		showConnections();
		if (Utils.isOnline(this))
			new ALL_CONNECTION().execute();
	}

	private void showConnections() {
		connections = offlineUserViewDatabase.getAllContacts();
		lv_connection.setAdapter(new ConnectionAdapter());
	}

	/** Opens the chat with a connection the way the profile screen does it. */
	private void openChat(UserView_Model connection) {
		String[] chat = chatIds.get(connection.getUser_id());
		// The entry is null when no fetch has succeeded or the user was not in it. An empty chat
		// id counts as not joined.
		if (chat == null || chat[0].equals("")) {
			Utils.showAlert(this, connection.getFirstname() + " has not joined the chat yet.", "OK");
			return;
		}
		// final_lst is a shared static list, cleared so that the dialog has only this one
		// occupant.
		Const.final_lst.clear();
		Const.final_lst.add(Integer.parseInt(chat[0]));
		Const.PREF_QUICKBLOX_CHAT_NAME = connection.getFirstname() + " " + connection.getLastname();
		Const.PREF_QUICKBLOX_CHAT_URL = chat[1];
		// ChatActivity reads these statics, so they are set before the dialog is created.
		Const.PREF_CHAT_ON_OFF = connection.getChat_status();
		QBDialog dialog = new QBDialog();
		dialog.setType(QBDialogType.PRIVATE);
		dialog.setOccupantsIds(Const.final_lst);
		QBPrivateChatManager privateChatManager = QBChatService.getInstance().getPrivateChatManager();
		// When the chat service has no private chat manager, the user sees the generic error and
		// no dialog is made.
		if (privateChatManager == null) {
			Utils.showAlert(this, Const.alertList.get("something_went_wrong"), "OK");
			return;
		}
		// createDialog runs asynchronously. On success the dialog is passed to ChatActivity in a
		// bundle, and on error the messages are shown in an alert.
		privateChatManager.createDialog(Integer.parseInt(chat[0]), new QBEntityCallbackImpl<QBDialog>() {
			@Override
			public void onSuccess(QBDialog dialog, Bundle args) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("dialog", dialog);
				ChatActivity.start(ManageConnection.this, bundle);
			}

			@Override
			public void onError(List<String> errors) {
				new AlertDialog.Builder(ManageConnection.this).setMessage("dialog creation errors: " + errors).create()
						.show();
			}
		});
	}

	/** Fetches my connections and keeps them, with their pictures, in the offline database. */
	private class ALL_CONNECTION extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(ManageConnection.this, Const.PREF_USER_ID, "")));
			try {
				// A null answer throws before deleteAll, so the old offline rows stay and the task
				// returns false.
				JSONArray list = MainActivity.post(Const.API_ALL_CONNECTION, nameValuePairs).getJSONArray("connection");
				// Rows are cleared only after the array parses. A bad item later leaves a partial
				// database and returns false, and the list on screen is not reloaded.
				offlineUserViewDatabase.deleteAll();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					UserView_Model model = new UserView_Model();
					model.setUser_id(item.getString("user_id"));
					model.setFirstname(item.getString("firstname"));
					model.setLastname(item.getString("lastname"));
					model.setChat_status(item.getString("chat_status"));
					// Each picture is downloaded on this background thread. A failed download
					// stores null, and the adapter then shows the default picture.
					model.setProfile_pic(download(item.getString("profile_pic")));
					offlineUserViewDatabase.addContact(model);
					chatIds.put(model.getUser_id(),
							new String[] { item.getString("quick_blox_id"), item.getString("profile_pic") });
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			// The list is reloaded from the database only after a complete fetch.
			if (done)
				showConnections();
		}
	}

	/**
	 * Reads the whole response into memory in 4096-byte chunks.
	 */
	static byte[] download(String url) {
		try {
			InputStream input = new URL(url).openStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = input.read(buffer)) > 0;)
				bytes.write(buffer, 0, n);
			input.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			// Any failure returns null, and callers treat that as having no picture.
			return null;
		}
	}

	private class ConnectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return connections.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the model. Callers take the model from connections.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and a row is inflated only when none is offered.
			if (convertView == null)
				convertView = LayoutInflater.from(ManageConnection.this).inflate(R.layout.manage_connection_row, parent,
						false);
			UserView_Model connection = connections.get(position);
			((AiTextView) convertView.findViewById(R.id.tv_name))
					.setText(connection.getFirstname() + " " + connection.getLastname());
			byte[] picture = connection.getProfile_pic();
			ImageView iv_profile = (ImageView) convertView.findViewById(R.id.iv_profile);
			if (picture != null)
				iv_profile.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
			else
				iv_profile.setImageResource(R.drawable.new_messages_profile);
			// "1" shows online and "2" shows away, the same values backgroundStatus sends.
			// Anything else shows offline.
			String status = connection.getChat_status();
			((ImageView) convertView.findViewById(R.id.iv_status)).setImageResource(status.equals("1")
					? R.drawable.new_online : status.equals("2") ? R.drawable.new_away : R.drawable.new_offline);
			return convertView;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		backgroundStatus("2");
	}

	@Override
	protected void onResume() {
		super.onResume();
		backgroundStatus("1");
	}
}
