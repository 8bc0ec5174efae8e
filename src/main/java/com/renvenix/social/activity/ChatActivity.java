/*
 * Shows a one-to-one chat with the user whose ID is held in Const.final_lst.get(0), built on the
 * QuickBlox chat and push services. onCreate wires the views and the send button through
 * initViews, and only if a session is active does it call initChat, which calls loadChatHistory;
 * that method creates the adapter that showMessage appends to. Sending a message posts it over the
 * private chat, appends it to the list locally, and then creates a push event for the opponent.
 * The user's own chat status is kept in the PREF_USER_CHAT_STATUS_LIVE preference and mirrored in
 * User_Chat_Status. The lifecycle callbacks, the status popup and three AsyncTasks read and write
 * that field, and each task posts a form to a backend endpoint.
 */
package com.renvenix.social.activity;

import Backend.ChatService;

import Chat.adapter.ChatAdapter;
import Chat.core.Chat;
import Chat.core.PrivateChatImpl;

import Uc.AiEditText;
import Uc.AiTextView;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvenix.social.R;
import com.facebook.Session;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallbackImpl;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.messages.QBMessages;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch listeners on the message list and the root layout return false and never call
 * performClick, which is the case this lint warning is about.
 */
@SuppressLint("ClickableViewAccessibility")
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which callers pass the serializable QBDialog that initViews reads
	 * back.
	 */
	public static final String EXTRA_DIALOG = "dialog";
	/**
	 * Custom message property that is set to "1" on every outgoing message.
	 */
	private final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
	private static final String TAG = ChatActivity.class.getSimpleName();
	/**
	 * Public static, so it outlives this activity; the only write in this class is the "1" set in
	 * onBackPressed.
	 */
	public static String FROM_CHAT = "0";
	private ListView messagesContainer;
	private AiEditText messageEditText;
	private RelativeLayout sendButton;
	private ChatAdapter adapter;
	/**
	 * Read from the intent in initViews and dereferenced there, in initChat and in
	 * loadChatHistory, so the launching intent must always carry EXTRA_DIALOG.
	 */
	QBDialog dialog;
	QBChatMessage chatMessage;
	RelativeLayout main;
	LinearLayout away_layout;
	ImageView iv_status;
	/**
	 * Built by initChat for the opponent of the private dialog.
	 */
	private Chat chat;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Error code from the logout response; onPostExecute treats only "0" as success.
	 */
	String eror_code2 = "";
	/**
	 * Error code from the status response. USER_STATUS resets it to "" before each request, so a
	 * request that fails or does not parse never reads as "0".
	 */
	String eror_code = "";
	ImageView iv_menu;
	AiTextView tv_name_frnd, change_pass, logout, privacy_policy, help,suggestion;
	ImageView iv_profile_frnd, iv_chat1;
	LinearLayout linear_menu;
	/**
	 * Toggle for linear_menu. "1" means the menu is hidden and the next iv_menu tap shows it; "0"
	 * means it is shown.
	 */
	String VISIBLE = "1";
	Bitmap bitmap;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity context. The bundle must
	 * contain EXTRA_DIALOG, or initViews fails on the null dialog.
	 */
	public static void start(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two lines cannot swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat);
		// initViews has to run first because it assigns dialog, which initChat and loadChatHistory
		// read.
		initViews();

		// Without an active session no history is loaded and no adapter is created, so later
		// showMessage calls add nothing.
		if (isSessionActive()) {
			initChat();
		}

		// Registered here and removed in onDestroy; the two calls must stay paired so the shared
		// ChatService does not keep a reference to a destroyed activity.
		ChatService.getInstance().addConnectionListener(chatConnectionListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatService.getInstance().removeConnectionListener(
				chatConnectionListener);
	}

	private void initViews() {
		Footer_VIEW();
		// Opening this chat removes the opponent's ID from both pending-push collections.
		// Const.final_lst must be non-empty here, or get(0) throws before any view is set up.
		if (Const.PUSH_QUICKBLOX_ID.contains(Const.final_lst.get(0).toString())) {
			Const.PUSH_QUICKBLOX_ID.remove(Const.final_lst.get(0).toString());
		}
		if (Const.PUSH_QUICKBLOX_ID_DOT.contains(Const.final_lst.get(0)
				.toString())) {
			Const.PUSH_QUICKBLOX_ID_DOT.remove(Const.final_lst.get(0)
					.toString());
		}
		System.out.println("PUSH_QUICKBLOX_ID=================== "
				+ Const.PUSH_QUICKBLOX_ID);
		System.out.println("Const.final_lst==== "
				+ Const.final_lst.get(0));
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		messagesContainer = (ListView) findViewById(R.id.messagesContainer);
		messageEditText = (AiEditText) findViewById(R.id.messageEdit);
		tv_name_frnd = (AiTextView) findViewById(R.id.tv_name_frnd);
		iv_status = (ImageView) findViewById(R.id.iv_status);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
		iv_profile_frnd = (ImageView) findViewById(R.id.iv_profile_frnd);
		change_pass = (AiTextView) findViewById(R.id.change_pass);
		privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
		logout = (AiTextView) findViewById(R.id.logout);
		help = (AiTextView) findViewById(R.id.help);
		suggestion = (AiTextView) findViewById(R.id.suggestion);
		suggestion.setOnClickListener(this);
		iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
		// After this chat's entry is removed, a non-empty PUSH_QUICKBLOX_ID_DOT means other chats
		// still have pending pushes, so the chat icon gets the h2_chat variant.
		if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
			iv_chat1.setBackgroundResource(R.drawable.h2_chat);
		} else {
			iv_chat1.setBackgroundResource(R.drawable.new_chat);
		}
		// The user's profile picture is read from external storage under a file name built from
		// PREF_USER_ID. Any exception, such as a missing file, falls back to the launcher icon.
		File filepath = Environment.getExternalStorageDirectory();
		File f = new File(filepath.getAbsolutePath() + "/Renvenix/", "profile_pic"
				+ Pref.getValue(getApplicationContext(), Const.PREF_USER_ID, "")
				+ ".jpg");
		Bitmap b_1 = null;
		try {
			b_1 = BitmapFactory.decodeStream(new FileInputStream(f));
		} catch (Exception e1) {
			b_1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}
		user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
		user_popup = (ImageView) findViewById(R.id.user_popup);
		if (b_1 != null) {
			user_popup.setImageBitmap(Utils.Round_Bitmap_new(
					getApplicationContext(), b_1, 1000));
		}
		user_status = (ImageView) findViewById(R.id.user_status);
		// Status codes are "1" online, "0" offline and "2" away, and any other value shows the
		// online icon. USER_STATUS.onPostExecute repeats this same mapping.
		if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_offline));
		} else if (Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_away));
		} else {
			user_status.setImageDrawable(getResources().getDrawable(
					R.drawable.new_online));
		}

		user_popup_layout.setOnClickListener(this);
		online_layout = (LinearLayout) findViewById(R.id.online_layout);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		away_layout = (LinearLayout) findViewById(R.id.away_layout);
		online_layout.setOnClickListener(this);
		offline_layout.setOnClickListener(this);
		away_layout.setOnClickListener(this);
		layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);

		// Any touch on the message list closes both popups and resets their toggles. Returning
		// false lets the list still scroll.
		messagesContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
				return false;
			}
		});

		// PREF_CHAT_ON_OFF is read from Const rather than from preferences. A value other than
		// "0", "1" or "2" leaves the icon unchanged.
		if (Const.PREF_CHAT_ON_OFF.equals("0")) {
			iv_status.setImageResource(R.drawable.register_round);
		} else if (Const.PREF_CHAT_ON_OFF.equals("1")) {
			iv_status.setImageResource(R.drawable.register_round_active);
		} else if (Const.PREF_CHAT_ON_OFF.equals("2")) {
			iv_status.setImageResource(R.drawable.away);
		}

		main = (RelativeLayout) findViewById(R.id.main);
		main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Masking with ACTION_MASK strips the pointer index, so secondary-finger down and
				// up events match their cases. All five listed actions close both popups, and any
				// other action, such as cancel, is ignored.
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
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
				case MotionEvent.ACTION_MOVE:

					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					layout_of_user_status.setVisibility(View.GONE);
					VISIBLE_STATUS = "1";

					break;
				case MotionEvent.ACTION_DOWN:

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
				}
				// let the event pass on to other listeners
				return false;
			}
		});
		iv_menu.setOnClickListener(this);
		change_pass.setOnClickListener(this);
		privacy_policy.setOnClickListener(this);
		logout.setOnClickListener(this);
		help.setOnClickListener(this);
		// Must stay before the getType call below and before initChat, which both dereference
		// dialog.
		dialog = (QBDialog) getIntent().getSerializableExtra(EXTRA_DIALOG);
		System.out.println("dialog   " + dialog);
		tv_name_frnd.setText(Const.PREF_QUICKBLOX_CHAT_NAME);

		// Appending the current time in milliseconds as a query string makes every load a distinct
		// URL, so Picasso fetches the picture fresh instead of reusing a cached copy.
		Picasso.with(getApplicationContext())
		.load(Const.PREF_QUICKBLOX_CHAT_URL + "?" + System.currentTimeMillis())
		.error(R.drawable.interest_profile)
		.transform(new ImageTrans_roundedcorner()).into(iv_profile_frnd);

		// The opponent ID computed here is only printed; the send button uses
		// Const.final_lst.get(0) instead.
		if (dialog.getType() == QBDialogType.PRIVATE) {

			Integer opponentID = ChatService.getInstance()
					.getOpponentIDForPrivateDialog(dialog);

			System.out.println("opponentID " + opponentID);

		}
		chatMessage = new QBChatMessage();
		sendButton = (RelativeLayout) findViewById(R.id.chatSendButton);
		// Order of the send path: close the menu, skip empty text, build the message, get or
		// create the private chat, send, clear the input, show the message locally, then create
		// the push event. A send failure returns before the input is cleared, so the text stays
		// for a retry.
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					linear_menu.setVisibility(View.GONE);
					VISIBLE = "1";
					String messageText = messageEditText.getText().toString();
					if (!TextUtils.isEmpty(messageText)) {
						QBPrivateChatManager privateChatManager = QBChatService
								.getInstance().getPrivateChatManager();
						Integer opponentId = Const.final_lst.get(0);
						QBChatMessage chatMessage = new QBChatMessage();
						chatMessage.setBody(messageText);
						Calendar c = Calendar.getInstance();
						// The pattern gives day-month-year and a 12-hour time with an AM/PM
						// marker. The string travels with the message as the date_time property,
						// together with the sender's picture, name and a chatstatus of "1".
						SimpleDateFormat df = new SimpleDateFormat(
								"dd-MM-yyyy hh:mm a");
						String time = df.format(c.getTime());
						System.out.println("Current time => " + time);
						chatMessage.setProperty("date_time", time);
						chatMessage.setProperty(PROPERTY_SAVE_TO_HISTORY, "1");
						chatMessage
								.setProperty(
										"profilepic",
										Pref.getValue(
												getApplicationContext(),
												Const.PREF_PROFILE_PIC, ""));
						chatMessage.setProperty("chatstatus", "1");
						chatMessage.setProperty("name", Pref.getValue(
								getApplicationContext(), Const.PREF_FIRST_NAME,
								"")
								+ " "
								+ Pref.getValue(getApplicationContext(),
										Const.PREF_LAST_NAME, ""));
						// Reuses the manager's existing chat for this opponent and creates one
						// with privateChatMessageListener only when none exists.
						QBPrivateChat privateChat = privateChatManager
								.getChat(opponentId);
						if (privateChat == null) {
							privateChat = privateChatManager.createChat(
									opponentId, privateChatMessageListener);
						}

						try {
							privateChat.sendMessage(chatMessage);
						} catch (SmackException.NotConnectedException e) {
							Utils.showAlert(ChatActivity.this,
									Const.alertList.get("something_went_wrong"), "OK");
							return;
						} catch (XMPPException e) {
							Utils.showAlert(ChatActivity.this,
									Const.alertList.get("something_went_wrong"), "OK");
							return;
						}
						messageEditText.setText("");

						// The sent message is appended to the list only for private dialogs.
						if (dialog.getType() == QBDialogType.PRIVATE) {
							System.out.println("chatMessage " + chatMessage);
							showMessage(chatMessage);
						}
						StringifyArrayList<Integer> userIds = new StringifyArrayList<Integer>();
						userIds.add(opponentId);
						QBEvent event = new QBEvent();
						event.setUserIds(userIds);
						// If PREF_QUICBLOX_ID is empty or not numeric, parseInt throws
						// NumberFormatException. The outer catch then ends the handler silently
						// after the message has already been sent and shown, so no push event is
						// created.
						event.setUserId(Integer.parseInt(Pref.getValue(
								getApplicationContext(), Const.PREF_QUICBLOX_ID,
								"")));
						event.setEnvironment(QBEnvironment.DEVELOPMENT);
						event.setNotificationType(QBNotificationType.PUSH);
						// Payload for the push. A failing put is swallowed, so the event still
						// carries whatever keys were added. chatstatus is the last value written
						// to User_Chat_Status by onResume, onPause or a status tap.
						JSONObject json = new JSONObject();
						try {
							json.put(
									"message",
									"New Message from "
											+ Pref.getValue(
													getApplicationContext(),
													Const.PREF_FIRST_NAME, "")
											+ " "
											+ Pref.getValue(
													getApplicationContext(),
													Const.PREF_LAST_NAME, ""));
							json.put(
									"msg_id",
									Pref.getValue(getApplicationContext(),
											Const.PREF_QUICBLOX_ID, ""));
							json.put("name", Pref.getValue(
									getApplicationContext(),
									Const.PREF_FIRST_NAME, "")
									+ " "
									+ Pref.getValue(getApplicationContext(),
											Const.PREF_LAST_NAME, ""));
							json.put("profilepic", Pref.getValue(
									getApplicationContext(),
									Const.PREF_PROFILE_PIC, ""));
							json.put("type", "msg");
							json.put("chatstatus", User_Chat_Status);
						} catch (Exception e) {
						}
						System.out.println("JSON DATA "
								+ json.toString());
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("data.message", json.toString());
						data.put("data.type", "chat");
						// The push text is the whole JSON payload as a string, sent to the single
						// opponent ID added above.
						event.setMessage(json.toString());
						QBMessages.createEvent(event,
								new QBEntityCallbackImpl<QBEvent>() {

									@Override
									public void onSuccess(QBEvent qbEvent,
											Bundle bundle) {
									}

									@Override
									public void onError(List<String> qbResponseException) {
										System.out.println("ERRROR:::::::::::::: "
												+ qbResponseException);
									}

								});
					}

				} catch (NumberFormatException e) {

				}

			}
		});

	}

	/**
	 * Resolves the opponent from the dialog, builds the chat object for it, and then starts
	 * loading history.
	 */
	private void initChat() {
		Integer opponentID = ChatService.getInstance()
				.getOpponentIDForPrivateDialog(dialog);
		System.out.println("dialog   " + dialog);
		chat = new PrivateChatImpl(this, opponentID);

		loadChatHistory();
	}

	/**
	 * Requests up to 100 messages of the dialog, newest first by date_sent, and shows a progress
	 * overlay until a callback hides it. A new empty adapter replaces the list's adapter on each
	 * successful load.
	 */
	private void loadChatHistory() {
		findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		QBDialog qbDialog = new QBDialog(dialog.getDialogId());
		QBRequestGetBuilder customObjectRequestBuilder = new QBRequestGetBuilder();
		customObjectRequestBuilder.setPagesLimit(100);
		customObjectRequestBuilder.sortDesc("date_sent");
		QBChatService.getDialogMessages(qbDialog, customObjectRequestBuilder,
				new QBEntityCallbackImpl<ArrayList<QBChatMessage>>() {
					@Override
					public void onSuccess(
							ArrayList<QBChatMessage> messages, Bundle args) {

						adapter = new ChatAdapter(ChatActivity.this,
								new ArrayList<QBChatMessage>());
						messagesContainer.setAdapter(adapter);

						// Walking the newest-first result backwards appends oldest first. For
						// example, [m3, m2, m1] is added as m1, m2, m3, so the newest message ends
						// up at the bottom.
						for (int i = messages.size() - 1; i >= 0; --i) {
							QBChatMessage msg = messages.get(i);
							System.out.println("msg0============== " + msg.toString());
							showMessage(msg);
						}

						findViewById(R.id.progressBarContainer).setVisibility(
								View.GONE);
					}

					@Override
					public void onError(List<String> errors) {
						// Skipped while the activity is finishing, so no dialog is attached to a
						// window that is going away.
						if (!isFinishing()) {
							findViewById(R.id.progressBarContainer)
									.setVisibility(View.GONE);
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									ChatActivity.this);
							dialog.setMessage(
									"load chat history errors: " + errors)
									.create().show();
						}
					}
				});
	}

	/**
	 * Adds a message to the adapter and then refreshes and scrolls on the UI thread, so callers on
	 * any thread can use it. Exceptions are swallowed in both steps, so a call made before
	 * loadChatHistory has created the adapter has no effect.
	 */
	public void showMessage(QBChatMessage message) {
		try {
			adapter.add(message);
		} catch (Exception e) {

		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					adapter.notifyDataSetChanged();
					scrollDown();

				} catch (Exception e) {

				}
			}
		});

	}

	private void scrollDown() {
		// Selects the last row so the newest message is visible after each append.
		messagesContainer.setSelection(messagesContainer.getCount() - 1);
	}

	/**
	 * Only logs the state changes of the shared chat connection; it changes no state in this
	 * activity.
	 */
	ConnectionListener chatConnectionListener = new ConnectionListener() {
		@Override
		public void connected(XMPPConnection connection) {
			Log.i(TAG, "connected");
		}

		@Override
		public void authenticated(XMPPConnection connection) {
			Log.i(TAG, "authenticated");
		}

		@Override
		public void connectionClosed() {
			Log.i(TAG, "connectionClosed");
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			Log.i(TAG, "connectionClosedOnError: " + e.getLocalizedMessage());
		}

		@Override
		public void reconnectingIn(int seconds) {
			// Logs only at multiples of five seconds. For a countdown from 10, only 10 and 5 are
			// logged.
			if (seconds % 5 == 0) {
				Log.i(TAG, "reconnectingIn: " + seconds);
			}
		}

		@Override
		public void reconnectionSuccessful() {
			Log.i(TAG, "reconnectionSuccessful");
		}

		@Override
		public void reconnectionFailed(Exception error) {
			Log.i(TAG, "reconnectionFailed: " + error.getLocalizedMessage());
		}
	};
	/**
	 * Passed to createChat from the send button; none of its callbacks changes the list or any
	 * other state.
	 */
	QBMessageListener<QBPrivateChat> privateChatMessageListener = new QBMessageListener<QBPrivateChat>() {
		@Override
		public void processMessage(final QBPrivateChat privateChat,
				final QBChatMessage chatMessage) {
		}

		@Override
		public void processError(QBPrivateChat privateChat,
				QBChatException error, QBChatMessage originMessage) {

		}

		@Override
		public void processMessageDelivered(QBPrivateChat privateChat,
				String messageID) {

		}

		@Override
		public void processMessageRead(QBPrivateChat privateChat,
				String messageID) {

		}
	};
	/**
	 * For chats opened by the remote side (createdLocally is false), attaches
	 * privateChatMessageListener to the new chat.
	 */
	QBPrivateChatManagerListener privateChatManagerListener = new QBPrivateChatManagerListener() {
		@Override
		public void chatCreated(final QBPrivateChat privateChat,
				final boolean createdLocally) {
			if (!createdLocally) {
				privateChat.addMessageListener(privateChatMessageListener);
			}
		}
	};

	/**
	 * Each footer tab clears PREF_CHAT_ACTIVATE before starting its screen, just as the menu items
	 * in onClick do.
	 */
	private void Footer_VIEW() {
		Footer footer = (Footer) findViewById(R.id.footer_all);
		footer.initHeader(getApplicationContext());
		footer.home_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.PREF_CHAT_ACTIVATE = "";
				Intent i = new Intent(ChatActivity.this, HomeScreen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.chat_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.PREF_CHAT_ACTIVATE = "";
				Intent i = new Intent(ChatActivity.this, ManageConnection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.broadcast_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.PREF_CHAT_ACTIVATE = "";
				Intent i = new Intent(ChatActivity.this,
						BroadcastActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.request_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.PREF_CHAT_ACTIVATE = "";
				Intent i = new Intent(ChatActivity.this, ConnectRequest.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		footer.msg_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.PREF_CHAT_ACTIVATE = "";
				Intent i = new Intent(ChatActivity.this, MessageBroadcast.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	ImageView user_popup;
	RelativeLayout user_popup_layout;
	LinearLayout online_layout, offline_layout;

	ImageView user_status;
	/**
	 * Toggle for layout_of_user_status, with the same "1" hidden and "0" shown meaning as VISIBLE.
	 */
	String VISIBLE_STATUS = "1";
	LinearLayout layout_of_user_status;

	/**
	 * Every branch closes the popup it does not toggle. The three status branches set
	 * User_Chat_Status before starting USER_STATUS, whose background thread reads that field, so
	 * the assignment must come first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_popup_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			// Starting from "1", a tap shows the status popup and stores "0", and the next tap
			// hides it and stores "1". Any other value leaves the popup as it is.
			if (VISIBLE_STATUS.equals("1")) {
				layout_of_user_status.setVisibility(View.VISIBLE);
				VISIBLE_STATUS = "0";
			} else if (VISIBLE_STATUS.equals("0")) {
				layout_of_user_status.setVisibility(View.GONE);
				VISIBLE_STATUS = "1";
			}
			break;
		case R.id.iv_menu:

			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";

			Const.PREF_CHAT_ACTIVATE = "";
			if (VISIBLE.equals("1")) {
				linear_menu.setVisibility(View.VISIBLE);
				VISIBLE = "0";
			} else if (VISIBLE.equals("0")) {
				linear_menu.setVisibility(View.GONE);
				VISIBLE = "1";
			}
			break;
		case R.id.online_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "1";
			// The preference and the status icon change only later, in USER_STATUS.onPostExecute,
			// and only if the server answers with code "0".
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;
		case R.id.offline_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "0";
			if (Utils.isOnline(getApplicationContext())) {
				new USER_STATUS().execute();
			} else {
				Utils.showAlert(this, Const.alertList.get("internet"), "OK");
			}
			break;
		case R.id.away_layout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			User_Chat_Status = "2";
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
			Const.PREF_CHAT_ACTIVATE = "";
			Intent i = new Intent(ChatActivity.this, ChangePassword.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		
		// Started with no flags and without clearing PREF_CHAT_ACTIVATE, unlike the other menu
		// items.
		case R.id.suggestion:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Intent i2 = new Intent(ChatActivity.this, Popup_Suggestions.class);
			startActivity(i2);
			break;
		case R.id.logout:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Const.PREF_CHAT_ACTIVATE = "";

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
			Const.PREF_CHAT_ACTIVATE = "";
			Intent i1 = new Intent(ChatActivity.this, PrivacyPolicy.class);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i1);
			break;

		case R.id.help:
			linear_menu.setVisibility(View.GONE);
			VISIBLE = "1";
			layout_of_user_status.setVisibility(View.GONE);
			VISIBLE_STATUS = "1";
			Const.PREF_CHAT_ACTIVATE = "";
			Intent i3 = new Intent(ChatActivity.this, Help.class);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i3);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The flags are set after super.onBackPressed, which starts finishing the activity.
		super.onBackPressed();

		FROM_CHAT = "1";
		Const.PREF_CHAT_ACTIVATE = "";
	}

	/**
	 * Posts os and user_id to the logout endpoint and stores error.code in eror_code2. On "0",
	 * onPostExecute saves User_Chat_Status to the status preference and then clears login state
	 * according to how the user signed in.
	 */
	private class LOGOUT extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(
					View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			String ALL_INTEREST_API = "https://app-backend.example/ws/logout.php";
			System.out.println("===API_LOGOUT==========" + ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					getApplicationContext(), Const.PREF_USER_ID, "")));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("API_LOGOUT===========" + responseStr);
					if (responseStr != null) {
						JSONObject jObject = new JSONObject(responseStr);
						// If the response has no error object or no code, JSONException is printed
						// and eror_code2 keeps its earlier value.
						JSONObject error_obj = jObject.getJSONObject("error");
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
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(
					View.GONE);
			// The checks run in a fixed order: the Facebook flag first, then Google Plus, then the
			// remember-me checkbox, with a full preference clear as the fallback. A Facebook
			// logout closes the active session, clears its token and then clears preferences.
			if (eror_code2.equals("0")) {
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
				Session session = Session.getActiveSession();
				if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
					MainActivity.FACEBOOK_LOGIN = "";
					session.closeAndClearTokenInformation();
					Utils.ClearPref(getApplicationContext());
				} else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
					GPlusBaseActivity
							.googlePlusLogout(getApplicationContext());
				} else if (MainActivity.CHECK_BOX.equals("1")) {
					Utils.ClearPrefREMEMBER(getApplicationContext());
				} else {
					Utils.ClearPref(getApplicationContext());
				}
			}
		}
	}

	String User_Chat_Status = "";

	/**
	 * Picasso transformation that fills a rounded rectangle and then draws the source with SRC_IN,
	 * so only source pixels inside the shape survive. Android scales a radius of 1000 down to fit
	 * the bitmap, so a square source comes out as a circle.
	 */
	public class ImageTrans_roundedcorner implements Transformation {
		private int mBorderSize = 0;
		private int mCornerRadius = 1000;
		private int mColor = Color.BLACK;

		public Bitmap transform(Bitmap source) {
			Bitmap output = Bitmap.createBitmap(source.getWidth(),
					source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(),
					source.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = mCornerRadius;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);

			paint.setColor(color);
			// A stroke width of 0 draws a one-pixel hairline in the same dark gray around the
			// shape.
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(mBorderSize);
			canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);

			// Picasso requires a transformation to recycle its input when it returns a different
			// bitmap; output is always new here, so source is always recycled.
			if (source != output) {
				source.recycle();
			}

			return output;
		}

		/**
		 * Picasso uses this string to build the cache key for transformed images.
		 */
		public String key() {
			return "grayscaleTransformation()";
		}

	}

	/**
	 * Leaving the screen clears PREF_CHAT_ACTIVATE. If the stored status is online ("1"), the
	 * server is told "2" (away) while the preference stays "1". That is why onResume, which finds
	 * "1" again, reports online once more.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Const.PREF_CHAT_ACTIVATE = "";
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			User_Chat_Status = "2";
			new STATUS_IN_BACKGROUND().execute();
		}

	}

	/**
	 * Marks the chat as active in Const.PREF_CHAT_ACTIVATE. Only an online user has the status
	 * re-sent, so away or offline users are left as they are.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Const.PREF_CHAT_ACTIVATE = "ACTIVATE";
		User_Chat_Status = Pref.getValue(getApplicationContext(),
				Const.PREF_USER_CHAT_STATUS_LIVE, "");
		if (User_Chat_Status.equals("1")) {
			new STATUS_IN_BACKGROUND().execute();
		}
	}

	/**
	 * Posts User_Chat_Status as read on the background thread, with no progress overlay. The
	 * response is parsed but nothing is stored and the UI does not change, whatever the outcome.
	 */
	private class STATUS_IN_BACKGROUND extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String ALL_INTEREST_API = "https://app-backend.example/ws/set_chat_status.php";
				System.out.println("===API_SET_USER_CHAT_STATUS=========="
						+ ALL_INTEREST_API);
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("os", "droid"));
				nameValuePairs.add(new BasicNameValuePair("user_id", Pref
						.getValue(getApplicationContext(), Const.PREF_USER_ID,
								"")));
				nameValuePairs
						.add(new BasicNameValuePair("status", User_Chat_Status));
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						String responseStr = EntityUtils.toString(resEntity)
								.trim();
						System.out.println("Reponse OF UserChatStatus   "
								+ responseStr);
						if (responseStr != null) {
							JSONObject jObject = new JSONObject(responseStr);
							JSONObject error_obj = jObject
									.getJSONObject("error");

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
			} catch (ParseException e) {

			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts the status chosen in onClick to the same endpoint as STATUS_IN_BACKGROUND, but shows
	 * the progress overlay and acts on the returned code.
	 */
	private class USER_STATUS extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBarContainer).setVisibility(
					View.VISIBLE);
		}

		@Override
		protected Void doInBackground(String... params) {
			eror_code = "";
			String ALL_INTEREST_API = "https://app-backend.example/ws/set_chat_status.php";
			System.out.println("===API_SET_USER_CHAT_STATUS=========="
					+ ALL_INTEREST_API);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(ALL_INTEREST_API);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
					getApplicationContext(), Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("status",
					User_Chat_Status));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					String responseStr = EntityUtils.toString(resEntity).trim();
					System.out.println("Reponse OF UserChatStatus   "
							+ responseStr);
					if (responseStr != null) {
						JSONObject jObject = new JSONObject(responseStr);
						JSONObject error_obj = jObject.getJSONObject("error");
						eror_code = error_obj.getString("code");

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
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			findViewById(R.id.progressBarContainer).setVisibility(
					View.GONE);
			// Only code "0" saves the new status and redraws the status icon with the same mapping
			// as initViews. Any other code, including the "" left after a failed request, shows
			// the generic error alert.
			if (eror_code.equals("0")) {
				Pref.setValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);

				if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_online));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_offline));
				} else if (Pref.getValue(getApplicationContext(),
						Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_away));
				} else {
					user_status.setImageDrawable(getResources().getDrawable(
							R.drawable.new_online));
				}
			} else {
				Utils.showAlert(ChatActivity.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}

		}
	}

}
