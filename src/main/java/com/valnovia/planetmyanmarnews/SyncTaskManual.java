/*
 * Runs the same download-and-insert steps as SyncTask, started from the menu: a progress dialog
 * covers the work and a toast then reports the count.
 */
package com.valnovia.planetmyanmarnews;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTaskManual extends AsyncTask<String, String , String > {
	
	private Context context;
	/**
	 * Starts at "0", unlike SyncTask, so the toast reads "0 news added" when offline or when
	 * nothing arrives.
	 */
	private String count = "0";
	private ProgressDialog progressDialog;

	/**
	 * The second argument is ignored; the request uses the id passed to execute.
	 */
	public SyncTaskManual(Context context, String lastrecordfromlocal) { 		
        this.context = context;
    }
	
	@Override
	protected void onPreExecute(){
		// Shown on the context from the constructor; onPostExecute dismisses it after the toast.
		progressDialog =  ProgressDialog.show(context, "", "Please wait...");
	}
	
	@Override
	protected String doInBackground(String... urls) {
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		if(common.isNetAvailable(context)){			
			try
			{
				JSONObject json = common.getJSONfromURL("http://www.newsportal.example/m/g.cfm", urls[0]);			
				if(json != null){
					JSONArray newsjson = json.getJSONArray("planetnews");
						dbUtil.open();
						for(int i = 0; i < newsjson.length(); i++){
							JSONObject e = newsjson.getJSONObject(i);
							dbUtil.insertRecord(e.getString("newsid"), 
									e.getString("newstitle"), 
									e.getString("newsimage"), 
									e.getString("newslargeimage"), 
									e.getString("newsstory"), 
									e.getString("newscategory"), 
									e.getString("newsdatemodified"));
							// Counts the news inserted so far, as a malformed one stops the loop.
							this.count = Integer.toString(i + 1);
						}
					
				}			
			}catch(JSONException e1){}			
			dbUtil.close();
		}		
		// One malformed item ends the loop, so the count covers only the items before it; for
		// example, four items with the third bad give "2".
		return count;
	}
	
	@Override
	protected void onPostExecute(String result){
		common.myToast(context, result + " news added");
		progressDialog.dismiss();
	}
	
}
