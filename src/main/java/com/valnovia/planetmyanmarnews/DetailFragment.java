/*
 * Shows one news item as a page. The constructor splits a '^'-separated row of the kind
 * DatabaseUtil.fetchThumb builds and keeps its fields. onCreateView then inflates the detail
 * layout and fills in the title, image, date and story from those fields, loading the image
 * through the ImageLoader it was given.
 */
package com.valnovia.planetmyanmarnews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {	
			
	private String ptitle, pimage, pstory, pdatemodified; 
	private ImageLoader imgLoader;
	
	public DetailFragment(String mydatastring, ImageLoader imgLoad)
	{
		// Field 0 is the id and is skipped. At least five fields are needed or indexing throws
		// ArrayIndexOutOfBoundsException, and since split drops trailing empty strings, an empty
		// story also leaves only four.
		String[] getlist = mydatastring.split("\\^");
		ptitle = getlist[1];
		pimage = getlist[2];
		pdatemodified = getlist[3];
		pstory = getlist[4];
        imgLoader = imgLoad;
		
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail, container, false);

    	final TextView newstitle = (TextView) view.findViewById(R.id.newstitle);
		// The title is wrapped in bold tags and parsed as HTML, so any markup inside it is
		// rendered too.
		newstitle.setText(Html.fromHtml("<b>" + ptitle + "</b>"));
        newstitle.setPadding(5, 2, 2, 3);
		
		final ImageView newsimage = (ImageView) view.findViewById(R.id.newsimg);
		imgLoader.DisplayImage(pimage, newsimage);
		newsimage.setPadding(5, 5, 5, 5);

		final TextView newsupdated = (TextView) view.findViewById(R.id.newsupdated);
		newsupdated.setText(pdatemodified);
		
		final TextView newstory = (TextView) view.findViewById(R.id.newsstory);
		// The story is shown after passing through common.TransformString, not as stored.
		newstory.setText(common.TransformString(pstory));
        newstory.setPadding(5, 5, 5, 5);
        
        return view;
    }
		
}
