/*
 * Shows stored news as swipeable pages, opening on the story whose id was saved in shared
 * preferences. onCreate passes that id to LoadTask. On a worker thread, LoadTask loads the records
 * through common.GetIDData and finds the saved story's position. Its onPostExecute then attaches
 * MyAdapter, which builds one DetailFragment per record, and jumps to that position. The task and
 * the static adapter share data only through the static fields, so the adapter must not be
 * attached before the task fills them.
 */
package com.valnovia.planetmyanmarnews;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ProgressBar;

public class ReadNews extends FragmentActivity {
	/**
	 * Static so the nested static MyAdapter can read them; they also outlive this activity, so a
	 * later load starts from the earlier values.
	 */
	private static String mydatastring ;
	private static String [] mydataarray;
	private static int GetCurrentIndex=0, NUMBER_OF_PAGES=0;
	private MyAdapter mAdapter;
	private ViewPager mPager;
	private static ImageLoader imgLoader;
	public static final String PREFS_NAME = "GetIDPref";
	public static final String PREF_LASTSID = "PrefLastID";
	public static final String PREF_NEWSID = "PrefNewsID";
	public ProgressBar tabSync;
	private static SharedPreferences mPrefs;
	DatabaseUtil dbUtil = new DatabaseUtil(this);

    /** Called when the activity is first created. */
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readnews);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        // One loader is created per onCreate and handed to every page fragment.
        imgLoader = new ImageLoader(this);
        mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With no saved id the default is an empty string, which makes the parse in doInBackground
        // throw and leaves the start page at its previous index.
        new LoadTask().execute(mPrefs.getString(PREF_NEWSID, ""));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent();
    		intent.setClass(ReadNews.this, MainActivity.class);
    		startActivity(intent);
    	}
    	      
      // False is returned for every key, back included, so this method never reports a key as
      // consumed.
      return false;
    } 
    
 
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {    	
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_search, menu);
		return true;	
	}
	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);	
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {		
		case android.R.id.home:
			Intent intent = new Intent();
    		intent.setClass(ReadNews.this, MainActivity.class);
    		startActivity(intent);
			break;
		case R.id.action_home:
			Intent intent1 = new Intent();
    		intent1.setClass(ReadNews.this, MainActivity.class);
    		startActivity(intent1);			
			break;
		case R.id.action_download:
			download_data();			
			break;			
		case R.id.action_about:
			common.showAbout(this);				
			break;			
		default:
			result = super.onOptionsItemSelected(item);	
			break;		
		}	
		return result;
	}
	
	/**
	 * Reads the newest local record id first, so it can be passed to execute as the download's
	 * parameter; MainActivity is started right after execute, without waiting for the task to
	 * finish.
	 */
	public void download_data(){
		
		
		dbUtil.open();
        Cursor c = dbUtil.getlastRecord();
        String lastrecordfromlocal = c.getString(0);
        c.close();
        dbUtil.close();	
    	
		
		
    	if(common.isNetAvailable(ReadNews.this)){        	
    		
        	try{
        		// The constructor ignores its second argument; the id that reaches the request is
        		// the one passed to execute.
        		SyncTaskManual  InstallData = new SyncTaskManual(this, lastrecordfromlocal);				
        		InstallData.execute(lastrecordfromlocal);
        		
        		Intent intent = new Intent();
				intent.setClass(ReadNews.this, MainActivity.class);
				startActivity(intent);
				
        	}catch(Exception e){
        		common.myToast(ReadNews.this, e.getMessage());
        	}
			    	        	    	
        }else{
        	common.myToast(ReadNews.this, "Data connection unavailable. Open wifi/3G connection to install data.");		       	        	
        } 
    	
    	
	}
	
	private class LoadTask extends AsyncTask<String, Integer, String> {
		private String[] getcurrentid;
		private String getcurrent;
		private ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			// The adapter is built here but set on the pager only in onPostExecute, after getCount
			// has a loaded value.
			mAdapter = new MyAdapter(getSupportFragmentManager());
	        mPager = (ViewPager)findViewById(R.id.pager);
	        mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			progressDialog =  ProgressDialog.show(ReadNews.this, "", "Loading...");
		}
		
        // automatically done on worker thread (separate from UI thread)
        @Override
		protected String doInBackground(String... params) {
    		try{
			// Each record is a string whose fields are joined by '^', with the news id first.
			mydataarray =  common.GetIDData(ReadNews.this, params[0]);
            NUMBER_OF_PAGES = mydataarray.length;   
            
          //Now I am going to get current news id is which one
          for(int j=0; j<NUMBER_OF_PAGES; j++){
        	  getcurrent  = mydataarray[j];
        	  getcurrentid =getcurrent.trim().split("\\^");
        	  // The loop does not stop at a match, so the last matching record wins; for example,
        	  // saved id 42 and records starting 40 and 42 give index 1.
        	  if(Integer.parseInt(mPrefs.getString(PREF_NEWSID,""))==Integer.parseInt(getcurrentid[0])){
        		 GetCurrentIndex=j; 
        		}        	  
          }   
            
    		}
    		catch(Exception e){
    			// Any failure is only logged; the page count and start index keep whatever values
    			// they had reached.
    			Log.v("pid error", "Error "+ e.getMessage());
    		}
        	
			// The returned count is not read by onPostExecute, which uses the static fields
			// directly.
			return "" + NUMBER_OF_PAGES;

        }
        
        // can use UI thread here
		@Override
		protected void onPostExecute(final String str) {
			mPager.setAdapter(mAdapter);
			// The pager builds the pages beside the shown one too: only the shown one is the current news.
			mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					//Saving on shared pref current news id
					String[] getShareid =mydataarray[position].trim().split("\\^");
					SharedPreferences.Editor e = mPrefs.edit();
					e.putString(PREF_NEWSID, getShareid[0]);
					e.commit();
				}
			});
			mPager.setCurrentItem(GetCurrentIndex); 
			
			progressDialog.dismiss();
			
		}
   }
    
    /**
     * Reads the static array and count, so its pages reflect the latest LoadTask run.
     */
    public static class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
        	return NUMBER_OF_PAGES;
        }

        @Override
        public Fragment getItem(int position) {
        	// Each call overwrites the shared static field before handing the record to a new
        	// fragment.
        	mydatastring =  mydataarray[position];
        
                return new DetailFragment(mydatastring, imgLoader);
        	
        }
    }	
	
}
