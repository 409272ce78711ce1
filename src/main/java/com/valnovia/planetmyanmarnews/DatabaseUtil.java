/*
 * Stores news items in a local SQLite table and reads them back as cursors for the screens. A
 * caller builds a DatabaseUtil with a Context, calls open() to create the helper and get the
 * writable database kept in mDb, runs inserts, deletes or queries, then calls close(). Every query
 * method needs open() first, because mDb is only set there. Each query moves its cursor to the
 * first row before returning it, so callers can read columns straight away. Rows are keyed and
 * ordered by the integer news id, and the "latest" queries sort by that id descending, so a higher
 * id counts as newer.
 */
package com.valnovia.planetmyanmarnews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseUtil {
	/**
	 * Column names of the news table, public so callers can refer to them; newsids holds "_id",
	 * the column name that Android cursor adapters require.
	 */
	public static final String newsid = "newsid";
    public static final String newstitle = "newstitle";
    public static final String newsimage = "newsimage";
    public static final String newslargeimage = "newslargeimage";
    public static final String newsstory = "newsstory";
    public static final String newscategory = "newscategory";
    public static final String newsdatemodified = "newsdatemodified";
    public static final String newsids = "_id";
     
    private static final String TAG = "DatabaseUtil";
    private static final String DATABASE_NAME = "planetnews.db";
    private static final String DATABASE_TABLE = "tb_planetmyanmarnews";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs instead of onCreate.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * newsid is an INTEGER PRIMARY KEY, so inserting an id that already exists fails in insert()
     * instead of overwriting the row.
     */
    private static final String CREATE_PLANET_TABLE = "create table " + DATABASE_TABLE +
    "(" + newsid + " integer primary key, " + newstitle + " text, " + newsimage + " text, " + newslargeimage + " text, " + newsstory + " text, " + newscategory + " text, " + newsdatemodified + " text);";
     
    private final Context myContext;
     
    /**
     * Both stay null until open() is called.
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
     
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
         
        @Override
        public void onCreate(SQLiteDatabase db) {
             
            // Any SQLiteException from creating the table is caught and dropped here.
            try {
                db.execSQL(CREATE_PLANET_TABLE);
            } catch (SQLiteException e) {
 
            }
        }
 
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	// Only logs the versions; the existing table and its rows are left as they are.
        	Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion);
        }
    }    
     
     /**
     * Constructor
     * @param ctx
     */
    public DatabaseUtil(Context ctx) 
    {
        this.myContext = ctx;
    }
     
    protected void onDestroy()
    {
    	if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
     
     /**
     * open the db
     * @return this
     * @throws SQLException
     */
    public DatabaseUtil open() throws SQLException 
    {
        mDbHelper = new DatabaseHelper(myContext);
        // On first use this creates the file and runs onCreate; if the stored version is lower
        // than DATABASE_VERSION it runs onUpgrade.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }
    
    /**
     * Delete all news with an id lower than startfrom.
     *
     */
    public boolean DeleteOldData(Integer startfrom) 
    {
        // Returns true only when at least one row was removed. With ids 95, 100 and 120 and
        // startfrom 100, only 95 is deleted and the result is true; calling it again then gives
        // false.
        return mDb.delete(DATABASE_TABLE, newsid + "<" + startfrom, null) > 0;
    }
    
    
     
    /**
     * close return type: void
     */
    public void close() 
    {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
    
    public long insertRecord( String news_id,
								        String news_title, 
								        String news_image, 
								        String news_large_image, 
								        String news_story,
								        String news_category,
								        String news_date_modified )
    {
    	ContentValues initialValues = new ContentValues();
    	// news_id must be a decimal integer string; Integer.parseInt throws NumberFormatException
    	// on null or text such as "12a" before anything is written.
    	initialValues.put(newsid, Integer.parseInt(news_id));
    	initialValues.put(newstitle, news_title);
    	initialValues.put(newsimage, news_image);
    	initialValues.put(newslargeimage, news_large_image);
    	initialValues.put(newsstory, news_story);
    	initialValues.put(newscategory, news_category);
    	initialValues.put(newsdatemodified, news_date_modified);
    	// Returns the new row id, which equals newsid for an integer primary key, or -1 when the
    	// insert fails, for example on a duplicate id.
    	return mDb.insert(DATABASE_TABLE, null, initialValues);
    }
    
    /**
     * Get the latest 30 news, of all categories ("ALL") or of one category.
     */    
    public Cursor fetchAllData(String categoryName) 
    {
        Cursor mCursor;
        
        // categoryName must not be null, because equals is called on it; "ALL" is matched
        // case-sensitively.
        if(categoryName.equals("ALL")){
        	// newsid is aliased to _id so cursor adapters accept the result; gives at most 30
        	// rows, highest id first.
        	mCursor = mDb.rawQuery("SELECT " + newsid + " _id, " 
	    			+ newstitle + ", " 
	    			+ newslargeimage + ", " 
	    			+ newscategory + ", "
	    			+ newsdatemodified + ", "
	    			+ newsimage 
	    			+ " from " + DATABASE_TABLE
	    			+ " order by newsid desc limit 30", null);
            
        	if (mCursor != null)
        	{
        		mCursor.moveToFirst();
        	}
        }
        else
        {
        	// The category is bound as a parameter; an unknown category gives an empty cursor.
        	mCursor = mDb.rawQuery("SELECT " + newsid + " _id, " 
	    			+ newstitle + ", " 
	    			+ newslargeimage + ", " 
	    			+ newscategory + ", "
	    			+ newsdatemodified + ", "
	    			+ newsimage 
	    			+ " from " + DATABASE_TABLE
	    			+ " where newscategory = ?"
	    			+ " order by newsid desc limit 30", new String[] { categoryName });
	    			
	       
        	if (mCursor != null) 
        	{
        		mCursor.moveToFirst();
        	}
        }        
        
        return mCursor;
    }
    
    /**
     * Get the current news with up to 5 news before and 5 after it,
     * each row as "id^title^largeimage^datemodified^story".
     * @param currentid id of the current news.
     */    
    public Cursor fetchThumb(Integer currentid) 
    {
    
    	// Joins three parts with UNION ALL: the row with currentid, up to 5 rows with the nearest
    	// lower ids, and up to 5 with the nearest higher ids. Each part holds the '^'-joined
    	// string and the id, and the whole result is sorted by id descending. With currentid 50
    	// and ids 40 to 60 stored, this gives 55, 54, 53, 52, 51, 50, 49, 48, 47, 46, 45, which is
    	// 11 rows at most. In SQLite, || yields NULL if any joined column is NULL.
    	String myquery = "Select * from (Select " + newsid + " || '^' || " 
    	+ newstitle + " || '^' || " 
    	+ newslargeimage + " || '^' || " 
    	+ newsdatemodified + " || '^' || "
    	+ newsstory + ", "
    	+ newsid + " from " + DATABASE_TABLE + " Where " + newsid + " = " + currentid + ") " +
    			 "Union All Select * from (Select " + newsid + " || '^' || " 
	    	+ newstitle + " || '^' || " 
	    	+ newslargeimage + " || '^' || " 
	    	+ newsdatemodified + " || '^' || "
    		+ newsstory + ", "
	    	+ newsid + " from " + DATABASE_TABLE + " Where " + newsid + " < " + currentid + " order by " + newsid + " DESC" + " Limit 5) " +
	    			 "Union All Select * from (Select " + newsid + " || '^' || " 
	    	+ newstitle + " || '^' || " 
	    	+ newslargeimage + " || '^' || " 
	    	+ newsdatemodified + " || '^' || "
	    	+ newsstory + ", "
			+ newsid + " from " + DATABASE_TABLE + " Where " + newsid + " > " + currentid + " order by " + newsid + " ASC" + " Limit 5) " + 
			" order by " + newsid + " DESC";
	    	
        Cursor fCursor;
	  	fCursor = mDb.rawQuery(myquery, null);

        if (fCursor != null) 
        {
        	fCursor.moveToFirst();
        }
        
        return fCursor;
    }
    
    /**
     * Get all distinct categories.
     */  
    public Cursor fetchAllCategory()
    {
    	Cursor mCursor;
    	
        // One column of distinct category names, sorted ascending.
        mCursor = mDb.rawQuery("SELECT distinct "
        		+ newscategory 
        		+ " from " + DATABASE_TABLE
        		+ " order by "
        		+ newscategory + " asc", null);
		  			
        if (mCursor != null) {
			mCursor.moveToFirst();
		}
        
		return mCursor;
    }
    
     
    
    /**
     * Get total number of news from DB
     * @throws SQLException
     */
	public Cursor getTotalRecord() throws SQLException 
	{
        Cursor mCursor;
            
        // Always returns one row; totalcount is 0 on an empty table.
        mCursor = mDb.rawQuery("SELECT Count(newsid) AS totalcount from " + DATABASE_TABLE, null);
        
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        
		return mCursor;
	}
     
    public Cursor getlastRecord() throws SQLException 
    {
        Cursor mCursor;
            
        // Zero rows when the table is empty; otherwise column 0 is the highest id and column 1 its
        // date text.
        mCursor = mDb.rawQuery("SELECT " + newsid + ", " + newsdatemodified + " from " + DATABASE_TABLE + " order by " + newsid + " desc limit 1", null);
        
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
         
        return mCursor;
    }    
	
    /**
     * Get an single news from DB
     * @return Cursor contain a record with newsgetid from local db
     */
    public Cursor fetchNews(String newsgetid) throws SQLException {
    	 
        // A distinct query on the primary key gives zero or one row; for an id that is not stored,
        // the cursor is empty and moveToFirst returns false.
        Cursor mCursor =
             
            mDb.query(true, DATABASE_TABLE, new String[] {
            		newstitle
            		, newslargeimage
            		, newsstory
            		, newsdatemodified                      
                    }, 
                             
                    newsid + "=?", new String[] { newsgetid },
                    null, null, null, null);
                     
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
         
        return mCursor;
         
    }
}
