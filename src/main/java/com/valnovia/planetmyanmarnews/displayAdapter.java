/*
 * Binds each list row from a news cursor: the title in bold, the category underlined followed by
 * "on" and its update value, and the image loaded through ImageLoader.
 */
package com.valnovia.planetmyanmarnews;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class displayAdapter extends SimpleCursorAdapter {

    private ImageLoader imgLoader; 
        
    /**
     * The final int is not used; one ImageLoader serves every row of this adapter.
     */
    public displayAdapter(Context context, int layout, Cursor cur, String[] from, int[] to, int i) {

        super(context, layout, cur, from, to);
        imgLoader = new ImageLoader(context);

    }

    @Override
    public void bindView(View v, Context context, Cursor c) {

            // Columns are read by position (1 title, 2 image, 3 category, 4 update), so the query
            // must keep that order.
            String ltitle = c.getString(1);
            String lcategory = c.getString(3);
            String lupdate = c.getString(4);
            String limage = c.getString(2);

            TextView newstitle = (TextView) v.findViewById(R.id.text1);
            newstitle.setText(Html.fromHtml("<b>"+ ltitle +"</b>"));
            
            TextView newscategory = (TextView) v.findViewById(R.id.text2);
            newscategory.setText(Html.fromHtml("<u>"+ lcategory +"</u>"+" on "+ lupdate));

            ImageView icon = (ImageView) v.findViewById(R.id.img);
            imgLoader.DisplayImage(limage, icon);

    }
	
}
