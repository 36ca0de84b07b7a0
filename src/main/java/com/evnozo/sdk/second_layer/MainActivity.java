/*
 * Shows a fixed list of five video entries in a table, one inflated row per entry, each row's text
 * getting its own touch listener. The list and rows are rebuilt in onResume from the table found
 * in onCreate. Afterwards the shared HTTP client's timeout is set and a VideoListResponseHandler
 * is run with this activity.
 */
package com.evnozo.sdk.second_layer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class MainActivity extends Activity {

	/**
	 * Static, so one client and its timeout are shared by every instance of this activity.
	 */
	static AsyncHttpClient client = new AsyncHttpClient();
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
        setContentView(LayoutRes.main);

        tableLayout = findViewById(IdRes.main_table);
    }
   
     @Override
     protected void onDestroy()
     {
    	 super.onDestroy();
     }
  
    @Override
    protected void onResume()
    {
        super.onResume();
        
        LayoutInflater li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // onResume runs on each return to the foreground, so clearing first keeps entries and rows
        // from doubling on every resume.
        items.clear();
        tableLayout.removeAllViews();
        
        VideoItem[] videos = { new VideoItem(), new VideoItem(), new VideoItem(), new VideoItem(), new VideoItem() };
        
        videos[0].id = "2165500";
        videos[0].url = "/avd/TheGirls01.mp4";
        
        videos[1].id = "2165469";
        videos[1].url = "/avd/TheGirls02.mp4";
        
        videos[2].id = "2169326";
        videos[2].url = "/avd/TheGirls08.mp4";
        
        videos[3].id = "2178729";
        videos[3].url = "/avd/TheGirls13.mp4";
        
        videos[4].id = "2178730";
        videos[4].url = "/avd/TheGirls14.mp4";
        
    	for (int i = 0; i < videos.length; i++) { 
    		VideoItem video = videos[i];
			items.add(videos[i]);
			TableRow tbrow = (TableRow)li.inflate(LayoutRes.main_table_row, null);
			
			TextView tv = tbrow.findViewById(IdRes.main_table_row_id);
			// Row text is the id, a hyphen, then the path, e.g. 2165500-/avd/TheGirls01.mp4.
			tv.setText(String.format("%s-%s", video.id, video.url));
			
			tableLayout.addView(tbrow);
			
			tv.setOnTouchListener(new MainTouchListener(this, video));
		}	
    	
    	// Timeout in milliseconds, so five seconds.
    	client.setTimeout(5000);
    	
    	new VideoListResponseHandler(this).run();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    } 
    
    TableLayout tableLayout;

    /**
     * Raw list refilled in onResume with the same VideoItem objects that the table rows show.
     */
    ArrayList items = new ArrayList();
}
