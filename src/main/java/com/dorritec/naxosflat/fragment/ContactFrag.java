/*
 * Shows a support screen where the user types a message to mail and taps buttons that open the
 * app's web and social pages. onActivityCreated wires every listener once the layout from
 * onCreateView is attached; each click first sends an Analytics event and then fires an intent.
 * The address, subject name and each link come from string resources, so changing a target means
 * editing those resources, not this code.
 */
package com.dorritec.naxosflat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;

public class ContactFrag extends Fragment {

		public Button button_email;
		public ImageButton button;
        final String TAG = ContactFrag.class.getSimpleName();

        @Override
        public void onStart() {
          super.onStart();
          // Reports a screen view on every start, so returning to this fragment counts again; &cd
          // is the Analytics screen-name field, set to the class's simple name.
          ThemeApp.getGaTracker().send(MapBuilder
        	      .createAppView()
        	      .set("&cd", ContactFrag.class.getSimpleName())
        	      .build());
          
        }
        
		@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		return inflater.inflate(R.layout.fragment_contact, container, false);

	}
    
    /**
     * Runs after the fragment's view is in the activity, which is why the buttons can be found
     * through getActivity().findViewById; before onCreateView has returned a view, those lookups
     * would find nothing.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Final so the click listener below can read the field when the button is pressed, not
        // now.
        final EditText txtMessage = (EditText) getView().findViewById(R.id.editText);
        
        // Send eMail with the typed message
        button_email = (Button) getActivity().findViewById(R.id.button);
        button_email.setOnClickListener(new Button.OnClickListener() {
            
        	@Override
            public void onClick(View v) {
        		
              ThemeApp.getGaTracker().send(MapBuilder
          	      .createEvent("ui_action",     // Event category (required)
          	                   "button_press",  // Event action (required)
          	                   "contact_email",  // Event label
          	                   null)            // Event value
          	      .build());
            	
                // The text is read at click time; an empty field still sends a mail intent with an
                // empty body.
                String message = txtMessage.getText().toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // EXTRA_EMAIL takes an array of recipients; here it holds the single address from
                // app_email.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getActivity().getResources().getString(R.string.app_email) });
                // The subject is a fixed prefix plus app_name, so an app_name of X gives "Theme
                // Support for X".
                intent.putExtra(Intent.EXTRA_SUBJECT, "Theme Support for "+ getActivity().getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // The chooser lets the user pick a mail app each time, instead of a remembered
                // default.
                getActivity().startActivity(Intent.createChooser(intent, "Send eMail.."));
                
                // The field is cleared as soon as the chooser starts, whether or not the mail is
                // actually sent.
                txtMessage.setText("");
        		}
        	});
        
        // Load all the other social links
        
        button = (ImageButton) getActivity().findViewById(R.id.website);
        // The shared button field is reassigned for each of the four image buttons; each listener
        // reads only its own string resource, so reassigning does not change earlier listeners.
        button.setOnClickListener(new ImageButton.OnClickListener() {

			public void onClick(View v) {
				
				  ThemeApp.getGaTracker().send(MapBuilder
	        	      .createEvent("ui_action",     // Event category (required)
	        	                   "button_press",  // Event action (required)
	        	                   "visit_website",  // Event label
	        	                   null)            // Event value
	        	      .build());
				
				// ActivityNotFoundException is a RuntimeException, so with no app to open the link
				// the stack trace is printed and nothing else happens.
				try {
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ContactFrag.this.getString(R.string.app_website)));
				    startActivity(intent);
				} catch (RuntimeException e) {
				        e.printStackTrace();
				} 
			}
		});
        
        button = (ImageButton) getActivity().findViewById(R.id.gplus);
        button.setOnClickListener(new ImageButton.OnClickListener() {

			public void onClick(View v) {
				
				  ThemeApp.getGaTracker().send(MapBuilder
	        	      .createEvent("ui_action",     // Event category (required)
	        	                   "button_press",  // Event action (required)
	        	                   "visit_gplus",  // Event label
	        	                   null)            // Event value
	        	      .build());
				
				try {
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ContactFrag.this.getString(R.string.app_gplus)));
				    startActivity(intent);
				} catch (RuntimeException e) {
				        e.printStackTrace();
				} 
			}
		});
             
        button = (ImageButton) getActivity().findViewById(R.id.twitter);
        button.setOnClickListener(new ImageButton.OnClickListener() {

			public void onClick(View v) {
				
				  ThemeApp.getGaTracker().send(MapBuilder
	        	      .createEvent("ui_action",     // Event category (required)
	        	                   "button_press",  // Event action (required)
	        	                   "visit_twitter",  // Event label
	        	                   null)            // Event value
	        	      .build());
				
				try {
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ContactFrag.this.getString(R.string.app_twitter)));
				    startActivity(intent);
				} catch (RuntimeException e) {
				        e.printStackTrace();
				} 
			}
		});
             
        button = (ImageButton) getActivity().findViewById(R.id.facebook);
        button.setOnClickListener(new ImageButton.OnClickListener() {

			public void onClick(View v) {
				
				  ThemeApp.getGaTracker().send(MapBuilder
	        	      .createEvent("ui_action",     // Event category (required)
	        	                   "button_press",  // Event action (required)
	        	                   "visit_blog",  // Event label
	        	                   null)            // Event value
	        	      .build());
				
				try {
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ContactFrag.this.getString(R.string.app_facebook)));
				    startActivity(intent);
				} catch (RuntimeException e) {
				        e.printStackTrace();
				} 
			}
		});
               
    }
    
}
