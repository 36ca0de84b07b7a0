/*
 * Rebuilds the video table in MainActivity from a JSON array. It empties the item list and the
 * table, adds a fixed first entry, then adds one entry per array element, each shown as an
 * inflated row whose text view opens the video when touched. VideoListResponseHandler posts it
 * with runOnUiThread, so it runs on the UI thread, where views may be changed.
 */
package com.evnozo.sdk.second_layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;

class VideoListPopulator implements Runnable{
	final VideoListResponseHandler parent; 
	final JSONArray items;
	VideoListPopulator(VideoListResponseHandler parent, JSONArray json_items)	{
		this.parent = parent;
		items = json_items;
	}

	@Override
	public void run() {
		LayoutInflater inflater = (LayoutInflater) parent.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing first means a repeated fetch replaces the list instead of appending duplicate
		// rows.
		parent.activity.items.clear();
		parent.activity.tableLayout.removeAllViews();
		
		/** hard code the first item to play for test*/		
		VideoItem new_item = new VideoItem();
		new_item.id = "partnertest01";
		new_item.title = "partnertest";
		new_item.url = "http://cdn2.mediahost.example/videos/Thegirls08-1121.mp4";
		parent.activity.items.add(new_item);
		TableRow tblrow = (TableRow)inflater.inflate(LayoutRes.main_table_row, null);
		TextView txt = tblrow.findViewById(IdRes.main_table_row_id);		
		// The row text joins title, id and URL with hyphens.
		txt.setText(String.format("%s-%s-%s", new_item.title, new_item.id, new_item.url));
        parent.activity.tableLayout.addView(tblrow);
		
		txt.setOnTouchListener(new VideoItemTouchListener(this, new_item));
		
		for (int i = 0; i < items.length(); i++){
			new_item = new VideoItem();
			// optString yields an empty string for a missing key. For example,
			// {"id":"a1","title":"T","src":"u.mp4"} becomes the row T-a1-u.mp4, and the same
			// element without a title gives -a1-u.mp4.
			new_item.id = items.optJSONObject(i).optString("id");
			new_item.title = items.optJSONObject(i).optString("title");
			new_item.url = items.optJSONObject(i).optString("src");
			parent.activity.items.add(new_item);
			
			tblrow = (TableRow)inflater.inflate(LayoutRes.main_table_row, null);
			txt = tblrow.findViewById(IdRes.main_table_row_id);		
			txt.setText(String.format("%s-%s-%s", new_item.title, new_item.id, new_item.url));
            parent.activity.tableLayout.addView(tblrow);

			// The listener is attached to the text view rather than the row, so only touches on
			// the text open the video.
			txt.setOnTouchListener(new VideoTouchListener(this, new_item));
		}			
    }

}
