package pushnotification;

/**
 * Constants common to other classes in the app
 */
public interface ApplicationConstants {

	final static String GOOGLE_PROJ_ID = "YOUR_GCM_PROJECT_ID";



     final static String APP_SERVER_URL = "http://app-backend.example/ws/set_droid_gcmid.php";
 
}
