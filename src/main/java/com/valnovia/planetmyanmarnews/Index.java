/*
 * Start screen. On create it reads the newest stored row to show the last update date. On an empty
 * database it starts SyncTaskManual with "0" as the last id when a network is available, or shows
 * a message otherwise, and in that case no timer runs. When data exists, a two-second timer
 * schedules the repeating background sync and then brings up MainActivity. The Enter button opens
 * MainActivity at any time, and Back asks before moving the task to the background.
 */
package com.valnovia.planetmyanmarnews;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

public class Index extends Activity {
	
	private TextView lastUpdated;
	private ImageButton btnEnter;
	/**
	 * Built at field initialisation with this; the constructor only keeps the context, and the
	 * database is opened later in onCreate.
	 */
	DatabaseUtil dbUtil = new DatabaseUtil(this);
	private String lastrecordfromlocal;
	private Integer totalCount;
	public static final String PREFS_NAME = "GetIDPref";
    public static final String PREF_LASTSID = "PrefLastID";
	
	/**
	 * Runs 2000 ms and ticks every 1000 ms; only onFinish does anything.
	 */
	private CountDownTimer myTimer = new CountDownTimer(2000, 1000) 
    {
        public void onTick(long millisUntilFinished) 
        {
        }
 
        public void onFinish()
        {
        	//Background service
        	Intent intents = new Intent(Index.this, SyncService.class);
			// With request code 0, flags 0 and the same intent, every call yields the same
			// PendingIntent, so setRepeating replaces an earlier alarm for it rather than adding
			// another.
			PendingIntent pintent = PendingIntent.getService(Index.this, 0, intents, 0);
			
			// Get the alarm manager service 
			Calendar calendar = Calendar.getInstance();
			AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The first run is now, then one every 1200000 ms (20 minutes); RTC_WAKEUP wakes the
			// device for it.
			alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
              1200000, pintent);
        	
			Intent intent = new Intent();
			intent.setClass(Index.this, MainActivity.class);
			// Brings forward the MainActivity that Enter may have opened already, not a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
        }
    };
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);
		lastUpdated = (TextView)findViewById(R.id.txtLastUpdated);
		lastUpdated.setText("Click Enter button.");
		
		btnEnter = (ImageButton) findViewById(R.id.btnEnter);
	    btnEnter.setOnClickListener(new View.OnClickListener() {
	    	
	    	public void onClick(View v) {
			// Perform action on click   					
				
				Intent intent = new Intent();
				intent.setClass(Index.this, MainActivity.class);
				startActivity(intent);
			}
		});
		
		try
		{
			//Get total news on local db
			dbUtil.open();
	        Cursor c = dbUtil.getlastRecord();
	        // Always 0 or 1, because getlastRecord limits the query to one row.
	        totalCount = c.getCount();
	        if (totalCount.intValue() != 0)
			{
	        	// Column 0 is the newest id, kept as text for the sync task.
	        	lastrecordfromlocal = c.getString(0);
				lastUpdated.setText("Updated on " + c.getString(1));
			}
			else
				lastrecordfromlocal = "0";
	        c.close();
			dbUtil.close();
	        
			//Install data
			if (totalCount.intValue() == 0)
	        {
			        if (common.isNetAvailable(this))
					{
						try
						{
							// lastrecordfromlocal is always "0" on this path and is passed to both
							// the constructor and execute.
							SyncTaskManual InstallData = new SyncTaskManual(this, lastrecordfromlocal);
							InstallData.execute(lastrecordfromlocal);   					
						}catch(Exception er){
							common.myToast(this, er.getMessage());
						}
					} 
					else
					{
						common.myToast(this,"Data connection unavailable. Open wifi/3G connection to install data.");						
					}		           
	        }
			else
			{
				// Only reached when the database already holds rows.
				myTimer.start();
			}
		}
		catch (Exception e1)
		{
			// Any exception while opening or reading the database skips the rest of this setup and
			// only shows its message.
			common.myToast(this, e1.getMessage());
		}
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean returnVar = false;
    	// Only Back is consumed; other keys return false without calling super, so they are
    	// reported as unhandled.
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{

    		// setup the alert builder
				AlertDialog.Builder alt_setting = new AlertDialog.Builder(this);

				alt_setting.setMessage("Do you want to exit?").setCancelable(
						false).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Keeps the activity alive in the background instead of finishing
								// it.
								Index.this.moveTaskToBack(true);

							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert_setting = alt_setting.create();
				alert_setting.show();
				returnVar = true;
		
        }
        
        return returnVar;
    }	
	
}
