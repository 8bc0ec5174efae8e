/*
 * Keeps interest records offline in the SQLite table InterestData inside the database
 * User_Interest. Each row holds an auto-assigned integer _id plus parent name and id, category
 * name, interest id and an image blob. SQLiteOpenHelper runs onCreate on first open; when
 * DATABASE_VERSION rises, onUpgrade drops and recreates the table, so every saved row is lost.
 * Callers add rows, list them all, update or delete them by interest_id, or clear the table;
 * getAllContacts reads columns by position, so its indexes must follow the CREATE column order.
 */
package DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class OfflineInterestDatabase extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "User_Interest";
 
    // Contacts table name
    private static final String TABLE_CONTACTS = "InterestData";
 
    // Contacts Table Columns names
    private static final String KEY_ID = "_id";
    /**
     * Column names; their order in onCreate fixes the cursor indexes 1 to 5 that getAllContacts
     * reads.
     */
    private static final String parent_name = "parent_name";
    private static final String parent_id = "parent_id";
    private static final String cat_name = "cat_name";
    private static final String interest_id = "interest_id";
    private static final String img_path = "img_path";


 
    public OfflineInterestDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it on insert; img_path is a BLOB holding
        // the byte array from getImg_path.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + parent_name + " TEXT," + parent_id + " TEXT,"+ cat_name + " TEXT,"
                + interest_id + " TEXT," + img_path + " BLOB" +")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    // Adding new contact
    public void addContact(Interest_Model my) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // interest_id has no unique constraint, so adding the same interest twice stores two rows.
        ContentValues values = new ContentValues();
        values.put(parent_name, my.getParent_name());
        values.put(parent_id, my.getParent_id());
        values.put(cat_name, my.getCat_name());
        values.put(interest_id, my.getInterest_id());
        values.put(img_path, my.getImg_path());

 
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting All Contacts
    public ArrayList<Interest_Model> getAllContacts() 
    {
    	// On an empty table moveToFirst is false, so an empty list is returned rather than null.
    	ArrayList<Interest_Model> my_list = new ArrayList<Interest_Model>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst())
        {
            do  {
            	Interest_Model Model = new Interest_Model();
            	// Indexes follow the CREATE order: 0 _id, 1 parent_name, 2 parent_id, 3 cat_name,
            	// 4 interest_id, 5 img_path.
            	Model.setId(cursor.getInt(0));
                Model.setParent_name(cursor.getString(1));
                Model.setParent_id(cursor.getString(2));
                Model.setCat_name(cursor.getString(3));
                Model.setInterest_id(cursor.getString(4));
                Model.setImg_path(cursor.getBlob(5));
                my_list.add(Model);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        return my_list;
    }
 
    // Updating single contact
    public int updateContact(Interest_Model my) 
    {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(parent_name, my.getParent_name());
        values.put(parent_name, my.getParent_name());
        values.put(parent_id, my.getParent_id());
        values.put(cat_name, my.getCat_name());
        values.put(interest_id, my.getInterest_id());
        values.put(img_path, my.getImg_path());
        // Matches on interest_id, so every row sharing that id is rewritten; returns the number of
        // rows changed, 0 when none match.
        return db.update(TABLE_CONTACTS, values, interest_id + " = ?",
                new String[]{String.valueOf(my.getInterest_id())});
    }
 
    // Deleting single contact
    public void deleteContact(Interest_Model my) 
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose interest_id text equals the model's.
        db.delete(TABLE_CONTACTS, interest_id + " = ?",
                new String[]{String.valueOf(my.getInterest_id())});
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
    	// Empties the table but keeps it; without AUTOINCREMENT, new _id values start again from
    	// 1.
    	db.execSQL("delete from "+ TABLE_CONTACTS);
    	db.close();
    }
}
