/*
 * Keeps user profiles offline in the SQLite table UserData inside the database UserView. Each row
 * holds an auto-assigned integer _id plus a user id, chat status, first and last name, and a
 * profile picture blob. SQLiteOpenHelper runs onCreate on first open; when DATABASE_VERSION rises,
 * onUpgrade drops and recreates the table, discarding all rows. Callers add rows, list them all,
 * update or delete them by User_id, or clear the table; getAllContacts reads columns by position,
 * so its indexes must follow the CREATE column order.
 */
package DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class OfflineUserViewDatabase extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "UserView";
 
    // Contacts table name
    private static final String TABLE_CONTACTS = "UserData";
 
    // Contacts Table Columns names
    private static final String KEY_ID = "_id";
    /**
     * Column names; their order in onCreate fixes the cursor indexes 1 to 5 used in
     * getAllContacts.
     */
    private static final String User_id = "User_id";
    private static final String chat_status = "chat_status";
    private static final String firstname = "firstname";
    private static final String lastname = "lastname";
    private static final String profile_pic= "profile_pic";
 
    public OfflineUserViewDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is INTEGER PRIMARY KEY and filled by SQLite; profile_pic is a BLOB storing the byte
        // array from getProfile_pic.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + User_id + " TEXT," + chat_status + " TEXT,"+ firstname + " TEXT,"
                + lastname + " TEXT," + profile_pic + " BLOB" +")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    // Adding new contact
    public void addContact(UserView_Model my) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // User_id carries no unique constraint, so adding the same user twice stores two rows.
        ContentValues values = new ContentValues();
        values.put(User_id, my.getUser_id());
        values.put(chat_status, my.getChat_status());
        values.put(firstname, my.getFirstname());
        values.put(lastname, my.getLastname());
        values.put(profile_pic, my.getProfile_pic());

 
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting All Contacts
    public ArrayList<UserView_Model> getAllContacts() 
    {
    	// An empty table makes moveToFirst false, returning an empty list, never null.
    	ArrayList<UserView_Model> my_list = new ArrayList<UserView_Model>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst())
        {
            do  {
            	UserView_Model Model = new UserView_Model();
            	// Indexes follow the CREATE order: 0 _id, 1 User_id, 2 chat_status, 3 firstname, 4
            	// lastname, 5 profile_pic.
            	Model.setId(cursor.getInt(0));
            	Model.setUser_id(cursor.getString(1));
            	Model.setChat_status(cursor.getString(2));
            	Model.setFirstname(cursor.getString(3));
            	Model.setLastname(cursor.getString(4));
            	Model.setProfile_pic(cursor.getBlob(5));
                my_list.add(Model);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        return my_list;
    }
 
    // Updating single contact
    public int updateContact(UserView_Model my) 
    {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(User_id, my.getUser_id());
        values.put(chat_status, my.getChat_status());
        values.put(firstname, my.getFirstname());
        values.put(lastname, my.getLastname());
        values.put(profile_pic, my.getProfile_pic());

        // Matches on User_id, so every row with that id is rewritten; returns the count of changed
        // rows, 0 when the user is absent.
        return db.update(TABLE_CONTACTS, values, User_id + " = ?",
                new String[]{String.valueOf(my.getUser_id())});
    }
 
    // Deleting single contact
    public void deleteContact(UserView_Model my) 
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose User_id text equals the model's.
        db.delete(TABLE_CONTACTS, User_id + " = ?",
                new String[]{String.valueOf(my.getUser_id())});
        db.close();
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // Create tables again
        onCreate(db);
    }
    
    public void deleteAll()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	// Empties the table but keeps it; without AUTOINCREMENT, fresh _id values start again from
    	// 1.
    	db.execSQL("delete from "+ TABLE_CONTACTS);
    	db.close();
    }
}
