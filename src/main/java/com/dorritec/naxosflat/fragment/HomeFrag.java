/*
 * Builds the home screen: it inflates a fixed layout, reports a screen view to the analytics
 * tracker each time it starts, and in onActivityCreated wires seven clickable views. Each click
 * first sends a ui_action event named after the button, then acts. Two arrows open the left or
 * right drawer, one button starts the welcome tour activity, one alternates drawers using
 * drawerSide, two open Play Store pages, and one swaps in ScreensFrag. The listeners reach the
 * host through getActivity(), which must be an AbstractNavDrawerActivity that already holds this
 * fragment's views, so wiring waits until onActivityCreated.
 */
package com.dorritec.naxosflat.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.fragment.drawer.AbstractNavDrawerActivity;
import com.dorritec.naxosflat.welcome.WelcomeBase;

public class HomeFrag extends Fragment {

	final String TAG = "HomeFrag";
	
	/**
	 * Which drawer the navigation tour button opens next: 0 means left, any other value means
	 * right; it lives only as long as this fragment instance.
	 */
	int drawerSide = 0;
	
	ImageButton arrow_left;
	ImageButton arrow_right;
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs on every start, so returning to this screen sends a fresh app-view hit tagged with
		// TAG under the &cd key.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Views are found through the activity's hierarchy, which includes this fragment's
        // inflated layout only once it is attached, hence this lifecycle step rather than
        // onCreateView; a missing id would cause a NullPointerException on the next line.
        arrow_left = (ImageButton) getActivity().findViewById(R.id.drawer_arrow_left);
        arrow_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast throws ClassCastException if the host activity is not an
				// AbstractNavDrawerActivity.
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "drawer_arrow_left", null).build());
				((AbstractNavDrawerActivity) getActivity()).openDrawerLeft();
			}
		});
        
        arrow_right = (ImageButton) getActivity().findViewById(R.id.drawer_arrow_right);
        arrow_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "drawer_arrow_right", null).build());
				((AbstractNavDrawerActivity) getActivity()).openDrawerRight();
			}
		});
        
        RelativeLayout button1 = (RelativeLayout)  getActivity().findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "start_tour", null).build());
                Intent intent = new Intent(getActivity(), WelcomeBase.class);
                startActivity(intent);
            }
        });

        RelativeLayout button2 = (RelativeLayout) getActivity().findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "navigation_tour", null).build());
                // Alternate between the left and right drawers on each press
                if (drawerSide == 0) {
                    ((AbstractNavDrawerActivity) getActivity()).openDrawerLeft();
                    // Trace: the first press sees 0, opens the left drawer and stores 1; the
                    // second press opens the right drawer and stores 0, and so on.
                    drawerSide = 1;
                } else {
                    ((AbstractNavDrawerActivity) getActivity()).openDrawerRight();
                    drawerSide = 0;
                }
            }
        });

        RelativeLayout button3 = (RelativeLayout) getActivity().findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "get_muzei", null).build());
            	// An ACTION_VIEW intent with an https URI lets the system choose the Play Store
            	// app or a browser.
            	Intent storePage = new Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse("https://play.google.com/store/apps/details?id=net.nurik.roman.muzei"));
                // If no installed app can handle the intent, startActivity throws, and a toast is
                // shown instead of crashing.
                try {
                	startActivity(storePage);
                } catch (ActivityNotFoundException e) {
                	Toast.makeText(getActivity(), "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RelativeLayout button4 = (RelativeLayout) getActivity().findViewById(R.id.button4);
        button4.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "view_screens", null).build());
        		// The transaction is not added to the back stack, so Back does not bring this home
        		// fragment back through the fragment manager; the tag lets ScreensFrag be found
        		// later with findFragmentByTag.
        		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ScreensFrag(),  "ScreensFrag").commit();
        	}
        });

        RelativeLayout button5 = (RelativeLayout) getActivity().findViewById(R.id.button5);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Same pattern as the third button, but for a different Play Store page and with
            	// its own failure message.
            	ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "get_naxosui", null).build());
            	Intent storePage = new Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse("https://play.google.com/store/apps/details?id=com.dorritec.naxosflatskin"));
                try {
                	startActivity(storePage);
                } catch (ActivityNotFoundException e) {
                	Toast.makeText(getActivity(), "Cannot Find Naxos Flat UI on Play Store", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
