/*
 * Loads up to 30 newest items for a category off the main thread and binds them to a GridView.
 * doInBackground queries DatabaseUtil with params[0] as the category, or "ALL". onPostExecute
 * picks the list or grid layout from num_cols, sets the header count and the adapter, and wires
 * taps to store the tapped item's id in shared preferences under PREF_NEWSID before starting
 * ReadNews. A progress dialog is shown from onPreExecute until the end of onPostExecute.
 */
package com.valnovia.planetmyanmarnews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class LatestNewsTask extends AsyncTask<String, Void, Cursor>{

	private Context context;
	private GridView showList;
	private TextView txtJobsHeader;
	private SimpleCursorAdapter dataAdapter;
	private DatabaseUtil dbHelper;
	private ProgressDialog progressDialog;
	private SharedPreferences mPrefs;
	private Cursor cursor;
	public static final String PREF_NEWSID = "PrefNewsID";
	/**
	 * Same preferences file name as Index.PREFS_NAME.
	 */
	public static final String PREFS_NAME = "GetIDPref";
	
	
	public LatestNewsTask(Context context, GridView showList, TextView txtJobsHeader){
		this.context = context;
		this.showList = showList;
		this.txtJobsHeader = txtJobsHeader;
		dbHelper = new DatabaseUtil(context);
	    mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context,"", "Please wait..." );
    }
	
	@Override
	protected Cursor doInBackground(String... params) {
		dbHelper.open();    		        
		cursor = dbHelper.fetchAllData(params[0]);
		dbHelper.close();
		return cursor;
	}
	
	protected void onPostExecute(Cursor c) {
		// num_cols is a resource, so it can differ by screen configuration; 1 uses the list row
		// with the small image, and any other value uses the grid cell with the large image.
		int numCols = context.getResources().getInteger(R.integer.num_cols);
		if(numCols == 1)
		{
			String[] columns = new String[] { 
					  "_id"
					, "newstitle"
					, "newscategory"
					, "newsdatemodified"
					, "newsimage"
						};
			
	
			int[] to = new int[] { 
					  R.id.text1
					, R.id.text2 
					, R.id.img
			};
		
			
			dataAdapter = new displayAdapter(context, R.layout.list_view, c, columns, to, 0);
		}
		else
		{
			String[] columns = new String[] { 
					  "_id"
					, "newstitle"
					, "newscategory"
					, "newsdatemodified"
					, "newslargeimage"
						};
			
	
			int[] to = new int[] { 
					  R.id.text1
					, R.id.text2 
					, R.id.img
			};
		
			
			dataAdapter = new displayAdapter(context, R.layout.grid_view, c, columns, to, 0);
			
		}		        
		// The count is at most 30, matching the query limit.
		txtJobsHeader.setText(c.getCount() + " latest news");
		showList.setAdapter(dataAdapter);
		
		
		
		showList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dbHelper.open();
				// getItem returns the adapter's cursor moved to that position, so column 0 is the
				// _id alias of newsid.
				Cursor cursor = (Cursor) dataAdapter.getItem(position);
				SharedPreferences.Editor e = mPrefs.edit();
		    	e.putString(PREF_NEWSID, cursor.getString(0));			
				// commit writes synchronously, so the id is saved before ReadNews starts.
				e.commit();
				dbHelper.close();
				Intent intentd = new Intent();
				intentd.setClass(context, ReadNews.class);						
				context.startActivity(intentd);
			}			
		});
		
		progressDialog.dismiss();
		
	}
}
