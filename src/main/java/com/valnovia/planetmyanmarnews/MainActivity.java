/*
 * Builds the main screen. It hands the grid and its header to LatestNewsTask, first with "ALL" and
 * later with any category tapped in the side list, which is filled from DatabaseUtil's categories.
 * The menu reruns the "ALL" listing, starts a manual sync after the newest stored id, or shows the
 * about dialog. The database is opened and closed around each read, so no cursor outlives its
 * method.
 */
package com.valnovia.planetmyanmarnews;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The main screen: the latest news, and a side list of the stored categories.
 */
public class MainActivity extends Activity {

	private GridView list;
	private TextView txtJobsHeader;
	/**
	 * Not opened here; open() and close() bracket each use below.
	 */
	DatabaseUtil dbUtil = new DatabaseUtil(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		list = (GridView) findViewById(R.id.list);
		txtJobsHeader = (TextView) findViewById(R.id.txtJobsHeader);
		new LatestNewsTask(this, list, txtJobsHeader).execute("ALL");

		final ArrayList<String> categories = new ArrayList<String>();
		dbUtil.open();
		Cursor c = dbUtil.fetchAllCategory();
		// The names are copied out so the cursor can be closed at once. Their order in the list is
		// the side list's order, which the click listener relies on to map a position to a
		// category.
		for (int i = 0; i < c.getCount(); i++)
		{
			c.moveToPosition(i);
			categories.add(c.getString(0));
		}
		c.close();
		dbUtil.close();

		ListView sidelist = (ListView) findViewById(R.id.sidelist);
		sidelist.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, R.id.rowText, categories));
		sidelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position tapped indexes the same final list the adapter shows, so it picks
				// that row's category.
				new LatestNewsTask(MainActivity.this, list, txtJobsHeader).execute(categories.get(position));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_home:
			new LatestNewsTask(this, list, txtJobsHeader).execute("ALL");
			return true;
		case R.id.action_download:
			dbUtil.open();
			Cursor c = dbUtil.getlastRecord();
			// With an empty table the sync asks for everything after id "0". Otherwise it starts
			// from the first column of getlastRecord, which DatabaseUtilTest shows is the highest
			// stored id, such as "35".
			String lastrecordfromlocal = c.getCount() == 0 ? "0" : c.getString(0);
			c.close();
			dbUtil.close();
			// Without a network only a toast is shown and nothing is fetched.
			if (common.isNetAvailable(this))
				new SyncTaskManual(this, lastrecordfromlocal).execute(lastrecordfromlocal);
			else
				common.myToast(this, "Data connection unavailable. Open wifi/3G connection to install data.");
			return true;
		case R.id.action_about:
			common.showAbout(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
