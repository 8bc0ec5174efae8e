/*
 * A form screen. onClick checks the three fields and the network in order, then starts
 * CHANGE_PASSWORD, which posts to the server off the UI thread. The task hands its result back
 * through the activity fields eror_code and eror_desc, which onPostExecute reads. On success the
 * new password is saved to preferences and a dialog closes the screen once OK is pressed.
 */
package com.renvenix.social.activity;

import Uc.AiButton;
import Uc.AiEditText;

import Utils.Const;
import Utils.Pref;
import Utils.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.renvenix.social.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Changes my password: the current one, then the new one twice. */
public class ChangePassword extends Activity implements OnClickListener {

	AiEditText et_old_password, et_new_password, et_confirm_password;
	/**
	 * eror_code and eror_desc are written in doInBackground and read in onPostExecute; AsyncTask
	 * runs the second only after the first has finished.
	 */
	String old_password, new_password, eror_code = "", eror_desc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_password);
		et_old_password = (AiEditText) findViewById(R.id.et_old_password);
		et_new_password = (AiEditText) findViewById(R.id.et_new_password);
		et_confirm_password = (AiEditText) findViewById(R.id.et_confirm_password);
		((AiButton) findViewById(R.id.btn_change)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The texts are copied into fields here because the background task reads them later.
		old_password = et_old_password.getText().toString();
		new_password = et_new_password.getText().toString();
		// The first failing check shows its alert and stops: empty fields, then mismatch, then no
		// network. The confirm field isn't checked for emptiness, so a filled new password with an
		// empty confirmation fails as a mismatch.
		if (old_password.equals("") || new_password.equals("")) {
			Utils.showAlert(this, Const.alertList.get("enter_password"), "OK");
		} else if (!new_password.equals(et_confirm_password.getText().toString())) {
			Utils.showAlert(this, Const.alertList.get("password_mismatch"), "OK");
		} else if (!Utils.isOnline(this)) {
			Utils.showAlert(this, Const.alertList.get("internet"), "OK");
		} else {
			new CHANGE_PASSWORD().execute();
		}
	}

	private class CHANGE_PASSWORD extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The progress overlay stays up until onPostExecute hides it, whatever the reply.
			findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("os", "droid"));
			nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(ChangePassword.this, Const.PREF_USER_ID, "")));
			nameValuePairs.add(new BasicNameValuePair("old_password", old_password));
			nameValuePairs.add(new BasicNameValuePair("new_password", new_password));
			JSONObject json_obj = MainActivity.post(Const.API_CHANGE_PASSWORD, nameValuePairs);
			// Defaults are set before parsing: if the reply is null or has no error.code, the code
			// stays "" and the generic something_went_wrong text is shown.
			eror_code = "";
			eror_desc = Const.alertList.get("something_went_wrong");
			try {
				// code is read before desc, so a reply with a code but no desc keeps the generic
				// text.
				eror_code = json_obj.getJSONObject("error").getString("code");
				eror_desc = json_obj.getJSONObject("error").getString("desc");
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
			// Only code "0" means success; any other code, including the empty default, shows
			// eror_desc.
			if (!eror_code.equals("0")) {
				Utils.showAlert(ChangePassword.this, eror_desc, "OK");
				return;
			}
			// Updating the stored password keeps the value that ClearPrefREMEMBER preserves in
			// step with the new one.
			Pref.setValue(ChangePassword.this, Const.PREF_PASSWORD, new_password);
			// The dialog can't be cancelled, so the screen closes only through its OK button.
			new AlertDialog.Builder(ChangePassword.this).setMessage(Const.alertList.get("password_changed"))
					.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					}).create().show();
		}
	}
}
