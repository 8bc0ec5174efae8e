/*
 * Runs the screen where a signed-in user edits their own profile: it shows the saved profile and
 * cover pictures from external storage, lets the user replace them through the camera (then a crop
 * step) or the gallery, and posts both pictures as Base64 text, along with the broadcast
 * preference, to an edit-profile endpoint. The same screen sets the chat status, requests and
 * confirms a one-time code, logs out and opens other screens from a menu and a footer. Each
 * network call runs in an AsyncTask. The task writes its result into string fields of the activity
 * in doInBackground, and onPostExecute reads them back on the main thread. Clicks, image results
 * and tasks share string flags, so the order of writes matters: pic_flag is set before a picture
 * comes back, and the broadcast preference is saved before the update task reads it.
 */
package com.renvenix.social.activity;

import Uc.AiCheckBox;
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
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renvenix.social.R;
import com.facebook.Session;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity that owns every view, flag and background task of the edit-profile screen. It
 * handles all its own clicks through one onClick switch keyed on view id, and the inner task
 * classes read and write its fields directly.
 */
@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EditProfileFinal extends Activity implements OnClickListener {
    AiTextView tv_update_profile, change_pass, privacy_policy, logout, help, tv_verified_btn;
    AiTextView btn_send, confirm_succes;
    ImageView iv_profile, iv_cover, iv_menu, user_popup, user_status, iv_chat1;
    AiCheckBox check_box;
    AiEditText btn_opt;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    ScrollView scrollview_home;
    LinearLayout online_layout, offline_layout, away_layout;
    RelativeLayout rl_update, user_popup_layout;
    /**
     * pro_encodedString and cover_encodedString hold the Base64 text that API_PROFILEEDIT sends as
     * profile_pic and cover_pic. The profile value keeps its initial text when the saved profile
     * file cannot be opened, because the FileNotFoundException is thrown before any assignment.
     * encodedString is the scratch result that encodeImage writes and returns.
     */
    String encodedString, cover_encodedString, pro_encodedString = "no profile pic";
    Bitmap pro_image, cover_img;
    AiTextView suggestion;
    /**
     * eror_code starts at "1" so that FIRST_API_PROFILEEDIT reports a failure when no reply is
     * parsed. eror_code1 belongs to the chat-status tasks, and eror_code2 is shared by the OTP and
     * logout tasks. VISIBLE is "1" while the menu is hidden, meaning the next tap on iv_menu shows
     * it, and "0" while it is shown. User_Chat_Status is the status text ("1", "0" or "2") that
     * the status tasks post.
     */
    String cover_pic, profile_pic, new_profile_pic, new_cover_pic, eror_code = "1", VISIBLE = "1",eror_code2="",eror_code1="",User_Chat_Status="";
    /**
     * VISIBLE_STATUS follows the same "1" hidden / "0" shown rule for the status popup.
     * PROFILE_CHANGE_OK becomes "2" only after a new profile picture arrives, and it decides
     * whether the downloaded profile bitmap is saved locally after an update.
     */
    String VISIBLE_STATUS = "1", PROFILE_CHANGE_OK="1";
    LinearLayout linear_menu, layout_of_user_status;
    /**
     * pic_flag is "1" while the profile picture is being chosen and "2" while the cover is being
     * chosen. It is read later by the gallery listener, by the crop request and by
     * onActivityResult, so it must already be set when those run. pic_gallery records which
     * picture last came from the gallery.
     */
    public static String pic_flag = "0", pic_gallery = "0";
    RelativeLayout main_layout;
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-less window feature has to be requested before setContentView, or Android
        // throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_profile_final);
        // init looks up the views from the layout, so it can only run after setContentView.
        init();
    }

    /**
     * Binds the views, registers the listeners, starts the first profile fetch and fills the
     * avatar, cover, status icon and checkbox from saved files and preferences.
     */
    void init() {
        // Permits every kind of disk and network access on the main thread, so the synchronous
        // file decoding below is not flagged by the strict-mode policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Sets up the footer first, so its tab listeners exist before anything else on the screen.
        Footer_VIEW();
        suggestion = (AiTextView) findViewById(R.id.suggestion);
        suggestion.setOnClickListener(this);
        tv_verified_btn = (AiTextView) findViewById(R.id.tv_verified_btn);
        btn_opt = (AiEditText) findViewById(R.id.btn_opt);
        btn_send = (AiTextView) findViewById(R.id.btn_send);
        confirm_succes = (AiTextView) findViewById(R.id.confirm_succes);
        btn_opt.setEnabled(false);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        iv_profile = (ImageView) findViewById(R.id.iv_profile);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_update_profile = (AiTextView) findViewById(R.id.tv_update_profile);
        check_box = (AiCheckBox) findViewById(R.id.check_box);
        linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
        change_pass = (AiTextView) findViewById(R.id.change_pass);
        privacy_policy = (AiTextView) findViewById(R.id.privacy_policy);
        logout = (AiTextView) findViewById(R.id.logout);
        help = (AiTextView) findViewById(R.id.help);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        change_pass.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        logout.setOnClickListener(this);
        help.setOnClickListener(this);
        // The verify button starts hidden. VERIFIED_USER hides it again once a code has been
        // issued.
        tv_verified_btn.setVisibility(View.GONE);
        scrollview_home = (ScrollView) findViewById(R.id.scrollview_home);
        // Any touch on the scroll area closes both the menu and the status popup and resets their
        // flags to "1". The listener uses layout_of_user_status, which is only assigned further
        // down, but it cannot run before init has returned.
        scrollview_home.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        // Asks the server for the current profile. Only the error code affects the UI, and the
        // returned picture URLs go into new_profile_pic and new_cover_pic.
        if (Utils.isOnline(getApplicationContext())) {
            new FIRST_API_PROFILEEDIT().execute();
        } else {
            Utils.showAlert(EditProfileFinal.this,
                    Const.alertList.get("internet"), "OK");
        }
        // A non-empty saved mobile number switches the button label to UPDATE PROFILE. An empty or
        // missing one shows CREATE PROFILE.
        if (!Pref.getValue(getApplicationContext(), Const.PREF_MOBILE, "")
				.equals("")) {
			tv_update_profile.setText("UPDATE PROFILE");
		} else {
			tv_update_profile.setText("CREATE PROFILE");
		}
        iv_chat1 = (ImageView) findViewById(R.id.iv_chat1);
        user_popup_layout = (RelativeLayout) findViewById(R.id.user_popup_layout);
        user_popup = (ImageView) findViewById(R.id.user_popup);
        user_status = (ImageView) findViewById(R.id.user_status);
        online_layout = (LinearLayout) findViewById(R.id.online_layout);
        offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
        away_layout = (LinearLayout) findViewById(R.id.away_layout);
        layout_of_user_status = (LinearLayout) findViewById(R.id.layout_of_user_status);
        // Uses the highlighted chat icon when Const.PUSH_QUICKBLOX_ID_DOT holds at least one
        // entry, and the plain icon otherwise.
        if (Const.PUSH_QUICKBLOX_ID_DOT.size() > 0) {
            iv_chat1.setBackgroundResource(R.drawable.h2_chat);
        } else {
            iv_chat1.setBackgroundResource(R.drawable.new_chat);
        }
        // Reads <external storage>/Renvenix/profile_pic<user id>.jpg and shows a rounded copy in
        // the popup avatar. A missing file is ignored, so the layout's default image stays.
        try {
            File filepath = Environment.getExternalStorageDirectory();
            File f = new File(filepath.getAbsolutePath() + "/Renvenix/",
                    "profile_pic"
                            + Pref.getValue(getApplicationContext(),
                            Const.PREF_USER_ID, "") + ".jpg");
            Bitmap bb = BitmapFactory
                    .decodeStream(new FileInputStream(f));
            if (bb != null) {
                user_popup.setImageBitmap(Utils.Round_Bitmap_new(
                        getApplicationContext(), bb, 1000));
            }
        } catch (FileNotFoundException e) {
        }
        // Reads the same profile file again, this time for the large profile view, and encodes it
        // for upload. If the file exists but cannot be decoded, the bundled add_profile_picture
        // drawable is encoded instead, so an update always sends some image.
        try {
            File filepath = Environment.getExternalStorageDirectory();
            File f = new File(filepath.getAbsolutePath() + "/Renvenix/",
                    "profile_pic"
                            + Pref.getValue(getApplicationContext(),
                            Const.PREF_USER_ID, "") + ".jpg");
            Bitmap b = BitmapFactory.decodeStream(new FileInputStream(f));

            if (b != null) {
                iv_profile.setImageBitmap(b);
                pro_encodedString = encodeImage(b);
            } else {
                Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.add_profile_picture);
                pro_encodedString = encodeImage(icon);
            }
            // Opens a second stream on the same file and sets the rounded popup avatar once more,
            // by the same route as the first block.
            Bitmap bb = BitmapFactory.decodeStream( new FileInputStream(f));
            if (bb != null) {
                user_popup.setImageBitmap(Utils.Round_Bitmap_new(getApplicationContext(), bb, 1000));
            }
        } catch (FileNotFoundException e) {
        }
        try {
            File filepath = Environment.getExternalStorageDirectory();
            File f = new File(filepath.getAbsolutePath() + "/Renvenix/",
                    "cover_pic"
                            + Pref.getValue(getApplicationContext(),
                            Const.PREF_USER_ID, "") + ".jpg");
            // The exists() check stops a missing cover file from throwing, so in that case the
            // else branch encodes the bundled add_profile_poster drawable and cover_encodedString
            // is still filled.
            Bitmap b = f.exists() ? BitmapFactory.decodeStream(new FileInputStream(f)) : null;

            if (b != null) {
                iv_cover.setImageBitmap(b);
                cover_encodedString=encodeImage(b);
            } else {
                Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.add_profile_poster);
                cover_encodedString=encodeImage(icon);
            }
        } catch (FileNotFoundException e) {
        }
        // Maps the saved live chat status to an icon: "1" is online, "0" offline and "2" away. Any
        // other value, including an empty one, shows online.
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
        online_layout.setOnClickListener(this);
        offline_layout.setOnClickListener(this);
        away_layout.setOnClickListener(this);
        System.out.println("PIC========= "+Pref.getValue(getApplicationContext(), Const.PREF_PROFILE_PIC, ""));
        System.out.println("PICc========= "+Pref.getValue(getApplicationContext(), Const.PREF_COVER_PIC, ""));
        // The saved broadcast preference is applied before the change listener is attached, so
        // this setChecked call does not run the listener's popup-closing code.
        if (Pref.getValue(getApplicationContext(), Const.PREF_ALLOW_BROADCAST,
                "").equals("1")) {
            check_box.setChecked(true);
            check_box.setButtonDrawable(R.drawable.remember_ero);
        }
        // Every checkbox change closes both popups and swaps the checkbox drawable. The preference
        // itself is only written when the update button is pressed.
        check_box
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        linear_menu.setVisibility(View.GONE);
                        VISIBLE = "1";
                        layout_of_user_status.setVisibility(View.GONE);
                        VISIBLE_STATUS = "1";
                        if (isChecked) {
                            check_box.setButtonDrawable(R.drawable.remember_ero);
                        } else {
                            check_box.setButtonDrawable(R.drawable.remember_border);
                        }
                    }
                });
        iv_profile.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        tv_update_profile.setOnClickListener(this);
        main_layout.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        tv_verified_btn.setOnClickListener(this);
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and returns it as Base64 text. Base64.DEFAULT
     * inserts line breaks into long output.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    /**
     * Reverses encodeTobase64: it decodes the Base64 text to bytes and then to a bitmap.
     * BitmapFactory returns null when the bytes are not a readable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Every branch except the two toggles first hides the menu and the status popup and resets
     * both flags to "1", so at most one panel is open after any click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_layout:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                break;
            // Toggles the status popup and always closes the menu. Example: with VISIBLE_STATUS at
            // "1" the popup is shown and the flag becomes "0", and the next tap hides it and sets
            // the flag back to "1".
            case R.id.user_popup_layout:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                if (VISIBLE_STATUS.equals("1")) {
                    layout_of_user_status.setVisibility(View.VISIBLE);
                    VISIBLE_STATUS = "0";
                } else if (VISIBLE_STATUS.equals("0")) {
                    layout_of_user_status.setVisibility(View.GONE);
                    VISIBLE_STATUS = "1";
                }
                break;
            // Same toggle for the menu, using VISIBLE, while the status popup is forced shut.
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
            // The three status options differ only in the value they store in User_Chat_Status
            // ("1", "0" or "2"). USER_STATUS reads that value when it builds its request.
            case R.id.online_layout:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                User_Chat_Status="1";
                if (Utils.isOnline(getApplicationContext())) {
                    new USER_STATUS().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this, Const.alertList.get("internet"), "OK");
                }
                break;
            case R.id.offline_layout:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                User_Chat_Status="0";
                if (Utils.isOnline(getApplicationContext())) {
                    new USER_STATUS().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this, Const.alertList.get("internet"), "OK");
                }
                break;
            case R.id.away_layout:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                User_Chat_Status="2";
                if (Utils.isOnline(getApplicationContext())) {
                    new USER_STATUS().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this, Const.alertList.get("internet"), "OK");
                }
                break;
            case R.id.change_pass:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                // Opens the change-password screen with the flags set on the intent.
                Intent i = new Intent(EditProfileFinal.this,
                        ChangePassword.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            // Opens the suggestions screen with a plain intent and no flags.
            case R.id.suggestion:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                Intent ii = new Intent(EditProfileFinal.this,
                        Popup_Suggestions.class);
                startActivity(ii);
                break;
            // Logout runs only with a connection. Local login data is cleared by LOGOUT only after
            // the server answers with code "0".
            case R.id.logout:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                if (Utils.isOnline(getApplicationContext())) {
                    new LOGOUT().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this,
                            Const.alertList.get("internet"), "OK");
                }
                break;
            case R.id.privacy_policy:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                Intent ii1 = new Intent(EditProfileFinal.this,
                        PrivacyPolicy.class);
                ii1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ii1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii1);
                break;
            case R.id.help:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                Intent ii2 = new Intent(EditProfileFinal.this, Help.class);
                ii2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ii2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii2);
                break;
            case R.id.iv_profile:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                // The chooser dialog is shown before pic_flag is set. This works because the
                // dialog's gallery listener and onActivityResult read the flag only after the user
                // acts, by which time it is "1".
                showPicturechooser(EditProfileFinal.this, "Choose  Picture",
                        "Picture options");
                pic_flag = "1";
                break;
            case R.id.iv_cover:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                showPicturechooser(EditProfileFinal.this, "Choose  Picture",
                        "Picture options");
                // "2" marks the cover picture, so the gallery and crop requests ask for a 600 by
                // 290 image instead of 100 by 100.
                pic_flag = "2";
                break;
            case R.id.tv_verified_btn:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                if (Utils.isOnline(getApplicationContext())) {
                    new VERIFIED_USER().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this,
                            Const.alertList.get("internet"), "OK");
                }
                break;
            // Sends whatever text is in btn_opt to the confirm endpoint. The field was filled by
            // VERIFIED_USER.
            case R.id.btn_send:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                if (Utils.isOnline(getApplicationContext())) {
                    new CONFIRM_OTP().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this,
                            Const.alertList.get("internet"), "OK");
                }
                break;
            // Stores the checkbox state as "1" or "0" in the broadcast preference before the task
            // starts, because API_PROFILEEDIT reads that preference when it builds its request.
            case R.id.tv_update_profile:
                linear_menu.setVisibility(View.GONE);
                VISIBLE = "1";
                layout_of_user_status.setVisibility(View.GONE);
                VISIBLE_STATUS = "1";
                if (check_box.isChecked()) {
                    Pref.setValue(getApplicationContext(),
                            Const.PREF_ALLOW_BROADCAST, "1");
                    System.out
                            .println("===================my PREF FOR BROADCAST IS============="
                                    + Pref.getValue(EditProfileFinal.this,
                                    Const.PREF_ALLOW_BROADCAST, "0"));
                } else {
                    Pref.setValue(getApplicationContext(),
                            Const.PREF_ALLOW_BROADCAST, "0");
                    System.out
                            .println("===================my PREF FOR BROADCAST IS============="
                                    + Pref.getValue(EditProfileFinal.this,
                                    Const.PREF_ALLOW_BROADCAST, "0"));
                }
                // Uploads the current encoded pictures, meaning the stored files or any newly
                // picked ones, together with the broadcast flag.
                if (Utils.isOnline(getApplicationContext())) {
                    new API_PROFILEEDIT().execute();
                } else {
                    Utils.showAlert(EditProfileFinal.this,
                            Const.alertList.get("internet"), "OK");
                }
                break;
            default:
                break;
        }
    }

    // code for chooser to display On Profile Pic and CoverPic ...
    public void showPicturechooser(Context context, String message,
                                   String title) {
        // Builds a title-less dialog from pic_dialog with a transparent window background, so only
        // the layout's own shape is drawn. The title and message come from the caller.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pic_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AiTextView txt_message = (AiTextView) dialog
                .findViewById(R.id.txtMessage);
        ImageView iv_camera = (ImageView) dialog.findViewById(R.id.iv_camera);
        ImageView iv_gallery = (ImageView) dialog.findViewById(R.id.iv_gallery);
        AiTextView txtTitle = (AiTextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(null, Typeface.BOLD);
        txtTitle.setText(title);
        txt_message.setText(message);
        // open Camera to get the picture...
        iv_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes its full-size photo to a fixed file, img.jpg, at the root of
                // external storage. The result comes back with request code 0, and
                // onActivityResult reads the same path.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg")));
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });

        // open Gallery to get the picture...
        iv_gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picks from the gallery with crop extras and return-data, so the cropped bitmap
                // comes back inside the result intent's "data" extra under request code 1.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickPhoto.putExtra("crop", "true");
                // Profile pictures are cropped square to 100 by 100. Anything else is treated as a
                // cover and cropped to 600 by 290.
                if (pic_flag.equals("1")) {
                    pickPhoto.putExtra("aspectX", 100);
                    pickPhoto.putExtra("aspectY", 100);
                    pickPhoto.putExtra("outputX", 100);
                    pickPhoto.putExtra("outputY", 100);
                } else {
                    pickPhoto.putExtra("aspectX", 600);
                    pickPhoto.putExtra("aspectY", 290);
                    pickPhoto.putExtra("outputX", 600);
                    pickPhoto.putExtra("outputY", 290);
                }
                pickPhoto.putExtra("return-data", true);
                startActivityForResult(pickPhoto, 1);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Routes each result by request code: 0 is a camera photo on disk, 1 is a gallery pick with
     * its bitmap inline, and 2 is the output of the crop step that follows a camera photo.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the same img.jpg path that the camera intent was given, then sends
                    // it to the crop step.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg");
                    System.out.println("file  img" + file);
                    try {
                        // If no app handles the crop action, the exception is swallowed and the
                        // photo is not used.
                        cropCapturedImage(Uri.fromFile(file));
                    } catch (ActivityNotFoundException aNFE) {

                    }
                }
                break;
            // A cancelled or failed gallery pick leaves both pictures and their encoded text
            // unchanged.
            case 1:
                System.out.println("resultCode  "+resultCode);
                if (resultCode == RESULT_OK) {
                    if (pic_flag.equals("1")) {
                        pic_gallery = "1";
                        // pic_flag is reset only for the profile branch. After a cover pick it
                        // stays at "2".
                        pic_flag = "0";
                        Bitmap my_profile = imageReturnedIntent.getExtras()
                                .getParcelable("data");
                        // Marks the profile picture as changed, so that a later successful update
                        // saves the downloaded profile bitmap locally.
                        PROFILE_CHANGE_OK="2";
                        iv_profile.setImageBitmap(my_profile);
                        pro_encodedString = encodeImage(my_profile);
                    } else if (pic_flag.equals("2")) {
                        pic_gallery = "2";
                        Bitmap my_cover = imageReturnedIntent.getExtras()
                                .getParcelable("data");
                        iv_cover.setImageBitmap(my_cover);
                        cover_encodedString = encodeImage(my_cover);
                    }
                }
                break;
            // Takes the cropped bitmap from the "data" extra. A missing intent or extra throws,
            // and the exception is ignored, which leaves the picture unchanged.
            case 2:
                if (requestCode == 2) {
                    // Any pic_flag other than "1" is treated as a cover crop here.
                    if (pic_flag.equals("1")) {
                        try {
                            Bitmap thePic1 = imageReturnedIntent.getExtras()
                                    .getParcelable("data");
                            PROFILE_CHANGE_OK="2";
                            iv_profile.setImageBitmap(thePic1);
                            pro_encodedString = encodeImage(thePic1);
                        } catch (Exception exception) {
                        }
                    } else {
                        try {
                            Bitmap thePic = imageReturnedIntent.getExtras()
                                    .getParcelable("data");
                            iv_cover.setImageBitmap(thePic);
                            cover_encodedString = encodeImage(thePic);
                        } catch (Exception exception) {
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends a camera photo to the crop action with the same size extras as the gallery path, so
     * both routes return bitmaps of the same shape. The result arrives under request code 2.
     */
    public void cropCapturedImage(Uri picUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(picUri, "image/*");
        cropIntent.putExtra("crop", "true");
        if (pic_flag.equals("1")) {
            cropIntent.putExtra("aspectX", 100);
            cropIntent.putExtra("aspectY", 100);
            cropIntent.putExtra("outputX", 100);
            cropIntent.putExtra("outputY", 100);
        } else {
            cropIntent.putExtra("aspectX", 600);
            cropIntent.putExtra("aspectY", 290);
            cropIntent.putExtra("outputX", 600);
            cropIntent.putExtra("outputY", 290);
        }
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, 2);
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a file path inside the public Pictures directory, creating the directory if needed.
     * Only type 1 gets a path, named IMG_ plus a timestamp in the yyyyMMdd_HHmmss pattern plus
     * .jpg. Any other type, or a directory that cannot be created, returns null.
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile;
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
                return mediaFile;
            }
        }
        return null;
    }

    // size of the bitmap in bytes
    protected int sizeOf(Bitmap data) {
        // Before API level 12 there is no getByteCount, so the size is row bytes times height.
        // Example: a 100 by 100 ARGB_8888 bitmap has 400-byte rows, so 400 times 100 gives 40000
        // bytes, the same figure getByteCount reports.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else
            return data.getByteCount();
    }

    /**
     * Returns the bitmap as PNG bytes in Base64 text, sets encodedString to the same value, and
     * wraps the work in the progress overlay. Callers store the result in pro_encodedString or
     * cover_encodedString.
     */
    String encodeImage(Bitmap bitmap) {
        findViewById(R.id.progressBarContainer).setVisibility(
                View.VISIBLE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            Utils.resize(bitmap, 50, 50);

            // PNG is lossless, so the quality argument of 50 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);

        } catch (Exception e) {

        }
        System.out.println("SIZE OF BITMAP " + sizeOf(bitmap));
        byte[] byte_arr = stream.toByteArray();
        try {
            encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        } catch (Exception e) {


        }
        findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
        return encodedString;
    }

    /**
     * Shows a dialog that cannot be cancelled, whose only button moves the user on and finishes
     * this activity. A failure while showing the dialog is swallowed.
     */
    void showCustomeAlertValidation(final Activity context, String message,
                                    String leftButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(leftButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                System.out.println("SWIPE VALUE "+Pref.getValue(EditProfileFinal.this, Const.PREF_SWIPE_DATE, ""));
                                // A non-empty saved swipe date sends the user to HomeScreen.
                                // Otherwise they go to SampleCirclesDefault.
                                if (!Pref.getValue(EditProfileFinal.this,
                                        Const.PREF_SWIPE_DATE, "").equals("")) {
                                    Intent i = new Intent(context, HomeScreen.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                    context.finish();
                                } else {
                                    Intent i = new Intent(context, SampleCirclesDefault.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                    context.finish();
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // edit profile on SETTINGS API_PROFILEEDIT
    private class FIRST_API_PROFILEEDIT extends
            AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Fetches the profile by posting only the os marker and the user id to the
            // edit-profile endpoint. API_PROFILEEDIT uses the same endpoint but also sends
            // pictures.
            String editprofile_API = "https://social-api.example/ws/edit_profile.php";
            System.out.println("===EDIT PROFILE API CALL==========" + editprofile_API);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(editprofile_API);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // Api perameter
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
                    EditProfileFinal.this, Const.PREF_USER_ID, "")));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                System.out.println("post_http_api: " + response);

                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    System.out.println("POST_edit_profile_API" + responseStr);
                    if (responseStr != null) {
                        // The reply must be a JSON object holding "data" and "error" objects. A
                        // missing key throws JSONException, which is only printed.
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject data = json_obj.getJSONObject("data");
                        JSONObject error_obj = json_obj.getJSONObject("error");
                        // The error code is stored before updated_profile is read, so a reply
                        // without that object still records its code.
                        eror_code = error_obj.getString("code");
                        JSONObject profile = data.getJSONObject("updated_profile");
                        new_profile_pic = profile.getString("profile_pic");
                        new_cover_pic = profile.getString("cover_pic");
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

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Any code other than "0" shows the generic error alert. That includes the initial
            // "1", which remains when the request or parsing fails before the code is read.
            if (!eror_code.equals("0")) {
                // error from server
                Utils.showAlert(
                        EditProfileFinal.this,
                        Const.alertList.get("something_went_wrong"), "OK");

            }
        }
    }
    // set the user's chat status
    private class USER_STATUS extends
            AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Unlike the other tasks, the first fetch shows no progress overlay.
            super.onPreExecute();
            // The overlay stays visible until onPostExecute hides it, which covers the whole
            // request.
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.VISIBLE);
        }
        @Override
        protected Void doInBackground(String... params) {
            String chatStatusApi = "https://social-api.example/ws/set_chat_status.php";
            System.out.println("===API_SET_USER_CHAT_STATUS==========" + chatStatusApi);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(chatStatusApi);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // Api perameter
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
                    getApplicationContext(), Const.PREF_USER_ID, "")));
            // Posts the status chosen in onClick: "1" online, "0" offline or "2" away.
            nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    System.out.println("Reponse OF UserChatStatus   "
                            + responseStr);
                    if (responseStr != null) {
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject error_obj = json_obj.getJSONObject("error");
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
        @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.GONE);
            // Only a code of "0" saves the new status in preferences and redraws the icon, using
            // the same mapping as init. Otherwise the saved status and icon stay as they were, and
            // an alert is shown.
            if (eror_code1.equals("0")) {
                Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
                if (Pref.getValue(getApplicationContext(),Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("1")) {
                    user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
                } else if (Pref.getValue(getApplicationContext(),
                        Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("0")) {
                    user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_offline));
                } else if (Pref.getValue(getApplicationContext(),
                        Const.PREF_USER_CHAT_STATUS_LIVE, "").equals("2")) {
                    user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_away));
                } else {
                    user_status.setImageDrawable(getResources().getDrawable(R.drawable.new_online));
                }
            }  else {
                // errr from server !
                Utils.showAlert(EditProfileFinal.this, Const.alertList.get("something_went_wrong"), "OK");
            }
        }
    }
    // update profile On SECOND API_PROFILEEDIT
    private class API_PROFILEEDIT extends
            AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progressBarContainer).setVisibility(View.VISIBLE);
        }

        /**
         * The bitmaps are downloaded in doInBackground and saved in onPostExecute. They stay null
         * if the reply cannot be parsed or if a download fails.
         */
        Bitmap profile_bitmap, cover_bitmap;

        @Override
        protected Void doInBackground(String... params) {
            String editprofile_API = "https://social-api.example/ws/edit_profile.php";
            System.out.println("===EDIT PROFILE API CALL==========" + editprofile_API);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(editprofile_API);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            System.out.println("ENCODE IMAGES "+pro_encodedString+" "+cover_encodedString);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // Api perameter
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
                    EditProfileFinal.this, Const.PREF_USER_ID, "")));
            // Sends the encoded pictures as they stand: the stored files, the bundled drawables, a
            // newly picked image, or the initial profile text if no profile file could be opened.
            nameValuePairs.add(new BasicNameValuePair("profile_pic",pro_encodedString));
            nameValuePairs.add(new BasicNameValuePair("cover_pic", cover_encodedString));
            // Reads the broadcast preference written in onClick just before this task started.
            nameValuePairs.add(new BasicNameValuePair("allow_broadcast", Pref
                    .getValue(EditProfileFinal.this,
                            Const.PREF_ALLOW_BROADCAST, "")));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                System.out.println("post_http_api: " + response);
                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    System.out.println("POST_edit_profile_API" + responseStr);

                    if (responseStr != null) {
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject data = json_obj.getJSONObject("data");
                        JSONObject error_obj = json_obj.getJSONObject("error");
                        // Records the code first. If "updated_profile" or its keys are missing,
                        // the JSONException branch below resets the code to empty, so the update
                        // is reported as failed.
                        eror_code = error_obj.getString("code");
                        JSONObject profile = data.getJSONObject("updated_profile");
                        profile_pic = profile.getString("profile_pic");
                        cover_pic = profile.getString("cover_pic");
                        // Appends "?" and the current time in milliseconds, so every download asks
                        // for a different URL. getBitmapFromURL runs on this worker thread and
                        // returns null on failure.
                        profile_bitmap = getBitmapFromURL(profile_pic+"?"+new Date().getTime());
                        cover_bitmap = getBitmapFromURL(cover_pic+"?"+new Date().getTime());
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Every failure sets eror_code to empty. Since that is not "0", onPostExecute
                // shows the error alert instead of saving anything.
                e.printStackTrace();
                eror_code = "";
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                eror_code = "";
            } catch (IOException e) {
                e.printStackTrace();
                eror_code = "";
            } catch (JSONException e) {
                e.printStackTrace();
                eror_code = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
            if (eror_code.equals("0")) {
                // saved on internal storage ...
                // profile pic
                System.out.println("profile_pic"+profile_pic);
                // The downloaded profile bitmap is saved only when a new profile picture was
                // picked in this session. The cover bitmap below is saved on every success.
                if(PROFILE_CHANGE_OK.equals("2")) {
                 Utils.saveToInternalSorage_profile(
                        profile_bitmap,
                        "profile_pic"
                                + Pref.getValue(getApplicationContext(),
                                Const.PREF_USER_ID, "") + ".jpg");}
                // cover pic
                Utils.saveToInternalSorage_cover(
                        cover_bitmap,
                        "cover_pic"
                                + Pref.getValue(getApplicationContext(),
                                Const.PREF_USER_ID, "") + ".jpg");
                // save on data
                Pref.setValue(EditProfileFinal.this, Const.PREF_PROFILE_PIC, profile_pic+"?"+new Date().getTime());
                // The preferences store the returned URLs with a new timestamp, which differs from
                // the one used for the downloads above.
                Pref.setValue(EditProfileFinal.this,Const.PREF_COVER_PIC, cover_pic+"?"+new Date().getTime());
                // The success dialog leads away from this screen and finishes it.
                showCustomeAlertValidation(EditProfileFinal.this,
                        "Successfully Updated.", "OK");
            } else {
                Utils.showAlert(
						EditProfileFinal.this,
						Const.alertList.get("something_went_wrong"), "OK");
			}
		}
	}
	// convert image url to bitmap...
	public static Bitmap getBitmapFromURL(String src) {
		// Blocks while it downloads and decodes the image at src, so it must run off the main
		// thread, as it does here. It returns null on an I/O error, or when the data is not a
		// readable image.
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
		connection.connect();
		InputStream input = connection.getInputStream();
		Bitmap mIcon = BitmapFactory.decodeStream(input);
		if (mIcon != null) {
		    // Rescales the decoded image to its own width and height without filtering.
		    mIcon = Bitmap.createScaledBitmap(mIcon, mIcon.getWidth(), mIcon.getHeight(), false);
			}
		return mIcon;
		} catch (IOException e) {
			return null;
		}
	}

	// request an otp to verify the user
    private class VERIFIED_USER extends
            AsyncTask<String, Void, Void> {
        /**
         * The code sent back by the server. It stays null if the request or the parsing fails.
         */
        String otp;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.VISIBLE);
        }
        @Override
        protected Void doInBackground(String... params) {
            String getOtpApi = "https://social-api.example/ws/get_otp.php";
            System.out.println("===API_GET_OTP==========" + getOtpApi);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(getOtpApi);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // Api perameter
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
                    getApplicationContext(), Const.PREF_USER_ID, "")));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    if (responseStr != null) {
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject error_obj = json_obj.getJSONObject("error");
                        // "otp" is read at the top level of the reply, before the error code. A
                        // reply without it throws before eror_code2 is written.
                        otp = json_obj.getString("otp");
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
        @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.GONE);
            // On code "0" with a non-empty code, the verify button is replaced by the disabled
            // btn_opt field, which already holds the server's code. The send button appears only
            // when that field ends up non-empty.
            if (eror_code2.equals("0")) {
                if(!otp.equals("")) {
                    tv_verified_btn.setVisibility(View.GONE);
                    btn_opt.setVisibility(View.VISIBLE);
                    btn_opt.setText(otp);
                    if(!btn_opt.getText().toString().equals("")) {
                        btn_send.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // errr from server !
                Utils.showAlert(EditProfileFinal.this, Const.alertList.get("something_went_wrong"), "OK");
            }
        }
    }
    // confirm otp
    private class CONFIRM_OTP extends
            AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.VISIBLE);
        }
        @Override
        protected Void doInBackground(String... params) {
            String confirmOtpApi = "https://social-api.example/ws/confirm_otp.php";
            System.out.println("===API_CONFIRM_OTP==========" + confirmOtpApi);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(confirmOtpApi);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // Api perameter
            nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
                    getApplicationContext(), Const.PREF_USER_ID, "")));
            // Posts the text of btn_opt, which init disabled, so it holds whatever VERIFIED_USER
            // placed there.
            nameValuePairs.add(new BasicNameValuePair("otp", btn_opt.getText().toString()));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String responseStr = EntityUtils.toString(resEntity).trim();
                    System.out.println("API_LOGOUT===========" + responseStr);
                    if (responseStr != null) {
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject error_obj = json_obj.getJSONObject("error");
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
        @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.GONE);
            // On success the code field and send button disappear, and the verified state is saved
            // as "1" in PREF_VERIFICATION_STATUS.
            if (eror_code2.equals("0")) {
                confirm_succes.setVisibility(View.GONE);
                btn_opt.setVisibility(View.GONE);
                btn_send.setVisibility(View.GONE);
                Utils.showAlert(EditProfileFinal.this, Const.alertList.get("otp_verified"), "OK");
                Pref.setValue(getApplicationContext(), Const.PREF_VERIFICATION_STATUS, "1");
            }  else {
                // errr from server !
                Utils.showAlert(EditProfileFinal.this, Const.alertList.get("something_went_wrong"), "OK");
            }
        }
    }
    // logout succesfully
	private class LOGOUT extends
            AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.VISIBLE);
        }
        @Override
        protected Void doInBackground(String... params) {
            String logoutApi = "https://social-api.example/ws/logout.php";
            System.out.println("===API_LOGOUT==========" + logoutApi);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(logoutApi);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("os", "droid"));
            // Api perameter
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
                        JSONObject json_obj = new JSONObject(responseStr);
                        JSONObject error_obj = json_obj.getJSONObject("error");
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
        @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            findViewById(R.id.progressBarContainer).setVisibility(
                    View.GONE);
            if (eror_code2.equals("0")) {
                // Stores User_Chat_Status as the live status. That is the value last set by a
                // status click, onPause or onResume.
                Pref.setValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, User_Chat_Status);
                // The active Session is fetched before the branch, but it is only closed when the
                // Facebook login flag is "yes".
                Session session = Session.getActiveSession();
                // How local data is cleared depends on how the user logged in. The Facebook login
                // flag is checked first, then the Google Plus one, then CHECK_BOX "1"
                // (ClearPrefREMEMBER). Any other case gets a full ClearPref. These checks are
                // exclusive, so only one branch runs.
                if (MainActivity.FACEBOOK_LOGIN.equals("yes")) {
                    MainActivity.FACEBOOK_LOGIN = "";
                    session.closeAndClearTokenInformation();
                    Utils.ClearPref(getApplicationContext());
                } else if (MainActivity.GOOGLE_PLUS_LOGIN.equals("yes")) {
                    GPlusBaseActivity.googlePlusLogout(getApplicationContext());
                } else if (MainActivity.CHECK_BOX.equals("1")) {
                    Utils.ClearPrefREMEMBER(getApplicationContext());
                } else {
                    Utils.ClearPref(getApplicationContext());
                }
            }  else {
                // errr from server !
                Utils.showAlert(EditProfileFinal.this, Const.alertList.get("something_went_wrong"), "OK");
            }
        }
    }
    /**
     * Sends the chat status with no progress overlay and no UI update, for the lifecycle calls in
     * onPause and onResume. The reply code goes into eror_code1 but is never acted on here.
     */
    private class STATUS_IN_BACKGROUND extends
            AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            // The outer catch also absorbs a ParseException from the HTTP library, so no error
            // escapes the worker thread.
            try {
                String chatStatusApi = "https://social-api.example/ws/set_chat_status.php";
                System.out.println("===API_SET_USER_CHAT_STATUS==========" + chatStatusApi);
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(chatStatusApi);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("os", "droid"));
                // Api perameter
                nameValuePairs.add(new BasicNameValuePair("user_id", Pref.getValue(
                        getApplicationContext(), Const.PREF_USER_ID, "")));
                // Posts whatever status onPause or onResume placed in User_Chat_Status.
                nameValuePairs.add(new BasicNameValuePair("status", User_Chat_Status));
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity resEntity = response.getEntity();
                    if (resEntity != null) {
                        String responseStr = EntityUtils.toString(resEntity).trim();
                        System.out.println("Reponse OF UserChatStatus   "
                                + responseStr);
                        if (responseStr != null) {
                            JSONObject json_obj = new JSONObject(responseStr);
                            JSONObject error_obj = json_obj.getJSONObject("error");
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
            } catch (ParseException e) {
            }
            return null;
        }
        @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Sets up the shared footer and attaches one listener per tab. Each listener starts its screen
     * without finishing this one.
     */
    private void Footer_VIEW() {
        Footer footer_header = (Footer) findViewById(R.id.footer_all);
        // initHeader runs before the tab fields are used, because their listeners are attached
        // right after it.
        footer_header.initHeader(getApplicationContext());
        footer_header.home_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditProfileFinal.this, HomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        footer_header.chat_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditProfileFinal.this,ManageConnection.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        footer_header.broadcast_layout
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(EditProfileFinal.this,BroadcastActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
        footer_header.request_layout
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(EditProfileFinal.this,ConnectRequest.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
        footer_header.msg_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditProfileFinal.this,MessageBroadcast.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Reads the live status without changing it. Example: with a saved "1", pausing posts "2"
        // (away) while the preference stays "1", so onResume can post "1" again.
        User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
        // Only an online user is reported as away. Offline "0" and away "2" are left alone.
        if(User_Chat_Status.equals("1")) {
            User_Chat_Status="2";
            new STATUS_IN_BACKGROUND().execute();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the saved status on every resume, including the first one after onCreate.
        User_Chat_Status = Pref.getValue(getApplicationContext(), Const.PREF_USER_CHAT_STATUS_LIVE, "");
        // Reports the user online again only if the saved status is still "1". That undoes the
        // away status sent by onPause.
        if(User_Chat_Status.equals("1")) {
            new STATUS_IN_BACKGROUND().execute();
        }
    }
}
