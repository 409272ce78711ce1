/*
 * Checks for news each time the service is started. With a network it reads the newest local
 * record id, falling back to "0", and hands it to a SyncTask. When items were inserted, that
 * task's onPostExecute vibrates, posts a notification that opens Index and plays the default
 * notification sound. The service stops itself when the task finishes, or at once if no network is
 * available.
 */
package com.valnovia.planetmyanmarnews;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

public class SyncService extends Service{

	public static final String PREFS_NAME = "GetIDPref";
	private String lastrecordfromlocal;
	public static final String PREF_LASTSID = "PrefLastID";
	DatabaseUtil dbUtil = new DatabaseUtil(this);
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
		
	}
	
	@Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);

        if(common.isNetAvailable(this)){
        	try{
        		//getting last record id from local database
        		dbUtil.open();
                Cursor c = dbUtil.getlastRecord();
                try{
                	lastrecordfromlocal = c.getString(0);
                }finally{
                	c.close();
                }
        	}catch(Exception e){
        		// Any failure while reading the id sends "0" as the last id instead.
        		lastrecordfromlocal = "0";
        	}
        	dbUtil.close();
        	
        	SyncTask  InstallData = new SyncTask(this, lastrecordfromlocal){
        		// Runs on the main thread once the download is done, so onStart never waits for it.
        		@Override
        		protected void onPostExecute(String mystring){
    			// SyncTask returns null when nothing was inserted, so both null and "0" mean no
    			// new news.
    			if(mystring != null && !mystring.equals("0")){
    			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    			v.vibrate(300);		
    			showNotification(mystring);
    			}
    			stopSelf();
        		}
        	};
    		InstallData.execute(lastrecordfromlocal);
		}
        else
        	stopSelf();
	}
	

	
	private void showNotification(String getCount) {
		Notification notification = new Notification(R.drawable.ic_action_name, "Updated news found", System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Index.class), 0);
		notification.setLatestEventInfo(this, "Planet Myanmar News", (getCount + " - news have been updated"), contentIntent);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 0 makes each new notification replace the previous one.
		notificationManager.notify(0, notification);
		
		//play notification sound
		Uri noti=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), noti);
		 r.play();
	}
	
	
    @Override
    public void onDestroy() {
            super.onDestroy();

    }

}
