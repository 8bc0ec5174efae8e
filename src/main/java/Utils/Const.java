/*
 * Central holder of static configuration and shared app state: endpoint addresses built by
 * appending script names to one base URL, external-storage directory paths derived from one root
 * folder, keys used for stored preferences, and mutable static lists, maps and flags that screens
 * use to hand data to each other. Every member except the two instance fields is static, and most
 * are not final, so any class can read or overwrite them. A value set by one screen stays visible
 * everywhere until the process ends or something resets it. Storage relies on the directory fields
 * here to create folders and log files.
 */
package Utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.quickblox.chat.QBChatService;

import java.util.ArrayList;
import java.util.HashMap;

import model.Other_People;

public class Const {

    public static final String PREF_FILE = "Renvenix";
    /**
     * Base for every API_ endpoint below. Because these are static final strings built only from
     * literals, they are compile-time constants that get folded into calling classes, so changing
     * the base requires recompiling those callers.
     */
    public static final String API_URL = "https://api.service.example/ws/";
    /**
     * Not derived from API_URL, so moving the API host does not move image addresses; this must be
     * changed on its own.
     */
    public static final String API_IMG_URL = "http://api.service.example/manager/upload/";
    public static final String API_SIGNUP = API_URL + "signup.php";
    public static final String API_LOGIN = API_URL + "login.php";
    public static final String API_EDIT_PROFILE = API_URL + "edit_profile.php";
    public static final String API_GET_OTP = API_URL + "get_otp.php";
    public static final String API_CONFIRM_OTP = API_URL + "confirm_otp.php";
    public static final String API_FIND_RENVENIX = API_URL + "find_chums.php";
    /**
     * Resolves to the same script as API_USER_MESSAGE_BROAD_DATA; the two are separate constants,
     * so editing one leaves the other pointing at the old script.
     */
    public static final String API_GET_SENT_AND_RECEIVED_REQUEST = API_URL + "list_activity.php";
    public static final String API_SEND_SCHEDUAL_MSG = API_URL + "schedule_meetup.php";
    public static final String API_REPLY_SCHEDUAL_MSG = API_URL + "reply_sche_meeting.php";
    public static final String API_SOCIAL_LOGIN = API_URL + "login_social.php";
    public static final String API_LOGOUT = API_URL + "logout.php";
    public static final String API_USER_UNREAD_COUNT = API_URL + "unread_msg_count.php";
    public static final String API_GET_INTEREST_CONNECTION = API_URL + "get_interest_connection.php";
    /**
     * Endpoint for sending a connect request; the field name is spelled as it stands and must be
     * referenced that way.
     */
    public static final String COONECT_USER = API_URL + "send_connect_request.php";
    public static final String API_PUSH_REGISTER = API_URL + "set_droid_gcmid.php";
    public static final String API_SET_USER_CHAT_STATUS = API_URL + "set_chat_status.php";
    public static final String API_USER_CONNECT_REQUEST_DATA = API_URL + "getconnect_request_list.php";
    public static final String API_USER_MESSAGE_BROAD_DATA = API_URL + "list_activity.php";
    public static final String API_REPLY_CONNECT_REQUEST = API_URL + "send_connect_request_reply.php";
    public static final String API_BROADCAST = API_URL + "user_send_broadcasting.php";
    public static final String API_GET_ACTIVITY_DETAIL = API_URL + "get_activity_detail.php";
    public static final String API_ALL_INTEREST = API_URL + "cat_listing.php";
    public static final String API_GET_USER_INTEREST = API_URL + "get_user_interest.php";
    public static final String API_ALL_CONNECTION = API_URL + "get_all_connection.php";
    public static final String API_VIEW_USER_PROFILE = API_URL + "view_user_profile.php";
    public static final String API_VIEW_OTHER_PROFILE = API_URL + "view_other_user_profile.php";
    public static final String API_ADD_INTEREST = API_URL + "manage_user_interest.php";
    public static final String API_REMOVE_INTEREST = API_URL + "remove_user_interest.php";
    public static final String API_LOCATION_CODE = API_URL + "location_codes.php";
    public static final String API_SUGGESTIONS = API_URL + "suggestion_request.php";
    public static final String API_FORGET_PASSWORD = API_URL + "forgetpass.php";
    public static final String API_CHANGE_PASSWORD = API_URL + "change_password.php";

    public static final int TIMEOUT = 5000;
    /**
     * Same script as API_VIEW_USER_PROFILE, kept as a separate constant.
     */
    public static final String USER_PROFILE_VIEW = API_URL + "view_user_profile.php";
    /**
     * Evaluated once, when the class is first loaded. The directory fields below are built from it
     * at that moment in declaration order, and since they are plain copies, reassigning APP_HOME
     * later does not change DIR_LOG, DIR_DATA, DATA_PATH or DIR_USER.
     */
    public static String APP_HOME = Environment.getExternalStorageDirectory().getPath() + "/LG";
    public static String DIR_LOG = APP_HOME + "/Log";
    public static String DIR_DATA = APP_HOME + "/userdata";
    public static String DATA_PATH = APP_HOME + "/value";

    /**
     * Nested under DIR_DATA; Storage.verifyUserPath uses mkdirs, which also creates the missing
     * parent folders.
     */
    public static String DIR_USER = DIR_DATA + "/user";
    /**
     * Shared mutable collections are plain ArrayList and HashMap instances. Any access from more
     * than one thread needs outside synchronisation, and contents persist between screens until a
     * caller clears them.
     */
    public static ArrayList<HashMap<String, String>> dest=new ArrayList<>();
    /**
     * Shared counters and selections start at zero or null and are updated by whichever screen
     * sets them, so readers must allow for the unset starting value.
     */
    public static int TOTLE_LIST_COUNT_INTERREST=0;
    public static ArrayList<HashMap<String, String>> find_renvenix_data = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> CR_Data = new ArrayList<HashMap<String, String>>();
    public static ArrayList<Integer> final_lst = new ArrayList<Integer>();
    public static ArrayList<HashMap<String, String>> SENT_DATA_OTHER = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String , String >> VIEW_USER_DETAIL = new ArrayList<HashMap<String, String>>();
    public static ArrayList<Other_People> OTHER_PEOPLE_NAME = new ArrayList<Other_People>();
    public static ArrayList<String> RECEIVED_DATA_VIEW = new ArrayList<String>();
    public static int TOTAL_PUSH = 0;
    public static String selected_pro_id;
    public static Bitmap CROP_C_PROFILE, CROP_C_COVER, CROP_G_PROFILE, CROP_G_COVER;

    public static int tag_view;
    public static boolean thread_sef = false;
    public static String HTTP_POST = "httpPost";
    public static String HTTP_GET = "httpGet";
    public static String API_VERSION = "1.0";
    public static String API_HOST = "http://www.abc.com/";
    public static int catId = 0;

    /**
     * Fields whose value equals their own name serve as preference keys. The ones given other
     * starting values are not final and can be reassigned at runtime, so they behave as shared
     * variables rather than fixed keys.
     */
    public static String PREF_CHAT_ACTIVATE = "";
    public static String PREF_QB_USERNAME = "PREF_QB_USERNAME";
    public static String PREF_QB_PWD = "PREF_QB_PWD";
    public static String PREF_SENDER_ID = "";
    public static String PREF_QUICBLOX_ID = "PREF_QUICBLOX_ID";
    public static String PREF_USER_QUICBLOX_ID = "PREF_USER_QUICBLOX_ID";
    public static String TYPE = "TYPE";
    public static String PREF_GCM_ID = "PREF_GCM_ID";
    public static String PREF_FIND_spn_interest_id = "0";
    public static String PREF_FIND_spn_distance = "PREF_FIND_spn_distance";
    public static String PREF_FIND_spn_gender = "PREF_FIND_spn_gender";
    public static String PREF_MAX_AGE = "PREF_MAX_AGE";
    public static String PREF_MIN_AGE = "PREF_MIN_AGE";
    public static String PREF_GPLUS_LOGO = "";
    public static String PREF_FIND_PROFILE = "PREF_FIND_PROFILE";
    public static String PREF_FIND_COUNTRY = "PREF_FIND_COUNTRY";
    public static String PREF_FIND_STATE = "PREF_FIND_STATE";
    public static String PREF_FIND_CITY = "PREF_FIND_CITY";
    public static int count = 0;
    public static String PREF_VIEW_MSG_NEW_ID = "0";


    /**
     * The stored key is the string value, not the field name. Renaming a field is harmless, but
     * changing a string orphans any value already saved under the old key.
     */
    public static String PREF_MSG_ID = "PREF_MSG_ID";
    public static String PREF_MSG_TYPE = "PREF_MSG_TYPE";
    public static String PREF_SM_ID = "PREF_SM_ID";
    public static String PREF_SM_ACTIVITY_ID = "PREF_SM_ACTIVITY_ID";
    public static String PREF_SM_SENDER_NAME = "PREF_SM_SENDER_NAME";

    public static String PREF_QUICKBLOX_CHAT_NAME = "PREF_QUICKBLOX_CHAT_NAME";
    public static String PREF_CHAT_ON_OFF = "PREF_CHAT_ON_OFF";
    public static String PREF_QUICKBLOX_CHAT_URL = "PREF_QUICKBLOX_CHAT_URL";
    public static String PREF_NAME = "Your Name";
    public static String PREF_FIRST_NAME = "PREF_FIRST_NAME";
    public static String PREF_LAST_NAME = "PREF_LAST_NAME";
    public static String PREF_PROFILE_PIC = "PREF_PRO_PIC";
    public static String PREF_COVER_PIC = "";
    public static String PREF_EMAIL = "PREF_EMAIL";
    public static String PREF_LANGUAGE = "PREF_LANGUAGE";
    public static String PREF_LOCATION = "PREF_LOCATION";
    public static String PREF_DESC = "PREF_DESC";
    public static String PREF_USER_ID = "PREF_USER_ID";
    public static String PREF_LATITUDE = "PREF_LATITUDE";
    public static String PREF_LONGITUDE = "PREF_LONGITUDE";
    public static String PREF_LOGOUT_SUCCESS = "1";
    public static String PREF_SWIPE_DATE = "0";
    public static String PREF_NEW_USER = "0";
    public static String FROM_MAP = "FROM_MAP";
    public static String PREF_USER_CHAT_STATUS_LIVE= "PREF_USER_CHAT_STATUS_LIVE";
    public static String PREF_GENDER = "PREF_GENDER";
    public static String PREF_MOBILE = "PREF_MOBILE";
    public static String PREF_DOB = "PREF_DOB";
    public static String PREF_COUNTRY = "PREF_COUNTRY";
    public static String PREF_STATE = "PREF_STATE";
    public static String PREF_CITY = "PREF_CITY";
    public static String PREF_AREA = "PREF_AREA";
    public static String PREF_OCUPATION = "PREF_OCUPATION";
    public static String PREF_SCHOOL = "PREF_SCHOOL";
    public static String PREF_COLLEGE = "PREF_COLLEGE";
    public static String PREF_VERIFICATION_STATUS = "PREF_VERIFICATION_STATUS";
    public static String PREF_ALLOW_BROADCAST = "PREF_ALLOW_BROADCAST";
    public static String PREF_CALL_SMS = "PREF_CALL_SMS";
    /**
     * The key string differs from the field name, so this key's data is found by its string value,
     * not by the name of the field.
     */
    public static String PREF_RENVENIX_MSG = "PREF_CHUMS_MSG";
    public static String PREF_ALLOW_NONCONNECT = "PREF_ALLOW_NONCONNECT";
    public static String PREF_CHECKBOX = "PREF_CHECKBOX";
    public static String PREF_PASSWORD = "PREF_PASSWORD";
    public static String PREF_LOGGED_IN = "PREF_LOGGED_IN";
    public static String PREF_SESSION = "0";
    public static String PREF_USER_STATUS = "0";
    public static String PREF_USER_CR_UNREAD = "0";
    public static String PREF_USER_MSG_UNREAD = "0";
    public static String PREF_INBOX_OR_OUTBOX = "0";
    /**
     * Shared map that keeps the usual HashMap rules: putting an existing key replaces its earlier
     * value, and null keys and values are allowed.
     */
    public static HashMap<String, String> alertList = new HashMap<String, String>();
    /**
     * These lists keep insertion order and accept duplicates, so a caller that needs each entry
     * only once must check before adding.
     */
    public static ArrayList<String> PUSH_QUICKBLOX_ID = new ArrayList<String>();
    public static ArrayList<String> PUSH_QUICKBLOX_ID_DOT = new ArrayList<String>();
    public static ArrayList<String> READ_UNREAD = new ArrayList<String>();
    public static String OVER_PIC = "0";
    public static String OVER_SWIPE = "0";
    public static String USER_CHAT_SATUS_FOR_BACK = "1";


    /**
     * Two-valued outcome type that callers use to branch on success or failure of a request.
     */
    public enum API_RESULT {
        SUCCESS /* Response as success */, FAIL /* Response as fail */
    }

    /**
     * Unlike everything above, these are instance fields. They exist only on a Const object and
     * are not shared through the class.
     */
    QBChatService chatService;
    boolean isLoggedIn;

}
