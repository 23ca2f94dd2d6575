package com.dorritec.naxosflat.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;

/**
 * Static about screen whose text links report a button event and then open a web page or store
 * search.
 */
public class AboutFrag extends Fragment {

		public Button button_email;
		public ImageButton button;
        final String TAG = AboutFrag.class.getSimpleName();

        @Override
        public void onStart() {
          super.onStart();
          // Reports a screen view named after this class each time the fragment becomes visible.
          ThemeApp.getGaTracker().send(MapBuilder
        	      .createAppView()
        	      .set("&cd", AboutFrag.class.getSimpleName())
        	      .build());
          
        }
        
		@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		return inflater.inflate(R.layout.fragment_about, container, false);

	}
    
    /**
     * Listeners are attached here rather than in onCreateView because getView() is only non-null
     * once the view has been created.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
    	
        super.onActivityCreated(savedInstanceState);
        

        // Visit the blog
        TextView blogLink = (TextView) getView().findViewById(R.id.visitbigdxblog);
        blogLink.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
		          // The event is sent before startActivity, so it is recorded even if no app can
		          // handle the link.
		          ThemeApp.getGaTracker().send(MapBuilder
		        	      .createEvent("ui_action",     // Event category (required)
		        	                   "button_press",  // Event action (required)
		        	                   "visit_dev_blog",  // Event label
		        	                   null)            // Event value
		        	      .build());
				
				// No handler is caught here, so a device with no browser will throw
				// ActivityNotFoundException on click.
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.theme-blog.example/"));
				startActivity(intent);
			}
		});
            
        // Show the themes on the Play Store
        TextView themesLink = (TextView) getView().findViewById(R.id.visitbigdxthemes);
        // A market: URI only resolves where a store app is installed; otherwise a toast says so.
        themesLink.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				ThemeApp.getGaTracker().send(MapBuilder
		        	      .createEvent("ui_action",     // Event category (required)
		        	                   "button_press",  // Event action (required)
		        	                   "visit_dev_playstore",  // Event label
		        	                   null)            // Event value
		        	      .build());
				
				// Set the URI as the following...
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:sample+publisher")); 

				// ...then launch market at the publisher's page
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
				}
			}

			});
       
        // Follow on Twitter
        TextView twitterLink = (TextView) getView().findViewById(R.id.followbigdx);
        twitterLink.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				ThemeApp.getGaTracker().send(MapBuilder
		        	      .createEvent("ui_action",     // Event category (required)
		        	                   "button_press",  // Event action (required)
		        	                   "follow_dev",  // Event label
		        	                   null)            // Event value
		        	      .build());
									
				// Set the URI as the following...
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.twitter.com/sampletheme"));
				
				startActivity(intent);
			}
		});
       
        // Opens the community page in whatever app handles https links.
        TextView communityLink = (TextView) getView().findViewById(R.id.gplusbigdx);
        communityLink.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				ThemeApp.getGaTracker().send(MapBuilder
		        	      .createEvent("ui_action",     // Event category (required)
		        	                   "button_press",  // Event action (required)
		        	                   "gplus_dev",  // Event label
		        	                   null)            // Event value
		        	      .build());
									
				// Set the URI as the following...
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://plus.google.com/u/0/communities/000000000000000000000"));
				
				startActivity(intent);
			}
		});

    }
    
}
