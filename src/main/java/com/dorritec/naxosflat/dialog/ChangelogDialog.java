/*
 * Builds a changelog dialog with a single close button. The integer resource changelogicons
 * chooses the layout: 0 shows the changelog text above an icon grid that AsyncTaskIconsNew fills
 * in the background; any other value shows only the text and hides the grid. getIconSize picks a
 * pixel size for those icons from the screen size bucket and density name that GetDeviceInfo
 * reports.
 */
package com.dorritec.naxosflat.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorritec.naxosflat.MainActivity;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.dialog.adapter.AsyncTaskIconsNew;
import com.dorritec.naxosflat.util.ChangeLogUtil;
import com.dorritec.naxosflat.util.GetDeviceInfo;

public class ChangelogDialog extends DialogFragment  {
	/**
	 * Created and started in onCreateDialog only when the grid is shown.
	 */
	public AsyncTaskIconsNew aTask;
	final String TAG = "ChangelogDialog";
	/**
	 * Set in onCreateDialog only in the grid case; other values keep the default of 0.
	 */
	public int iconSize;
	private GridView gridView;
	private TextView textView;
	/**
	 * Read from MainActivity's static field when the fragment is constructed; getIconSize queries
	 * this activity rather than getActivity().
	 */
	private Activity activity = MainActivity.activity;
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

    	// By using AlertDialog.Builder to return a dialog object
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get a layout LayoutInflater based on the application's current context
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        // Create the view
        View v = inflater.inflate(R.layout.dialog_changelog,null, false );
        // Create the builder
        builder.setView(v)
        .setNeutralButton("Close", new DialogInterface.OnClickListener() {
               // Dismissing only closes the dialog; the icon task is not cancelled here.
               public void onClick(DialogInterface dialog, int id) {
            	   dialog.dismiss();
              }
        });
        
    	// Resource value 0 selects the grid case; any other value gives text only.
    	int changelogicons = getResources().getInteger(R.integer.changelogicons);
    	
    	if(changelogicons == 0){
    		// Set the textview and the icongrid
        	if (v != null) {
                textView = (TextView) v.findViewById(R.id.changelog);
                gridView = (GridView) v.findViewById(R.id.icon_grid);
        	}		
        	
        	// Computed before the task starts.
        	iconSize = getIconSize();

            // Set changelog text
            textView.setText(ChangeLogUtil.getBuild(getActivity()));
         	
        	// Set number of icons per grid row - depending on res id
        	gridView.setNumColumns(getResources().getInteger(R.integer.column_count_icon));

            // Start new AsyncTask for the icons
              
            aTask = new AsyncTaskIconsNew(gridView);
            // The task receives the activity before execute is called.
            aTask.updateActivity(getActivity());
            aTask.execute();
    	} else {
    		// Set the textview and the icongrid
        	if (v != null) {
                textView = (TextView) v.findViewById(R.id.changelog);
                gridView = (GridView) v.findViewById(R.id.icon_grid);
        	}		
        	
        	// No grid for the changelog icons
        	gridView.setVisibility(View.GONE);
            textView.setText(ChangeLogUtil.getBuild(getActivity()));
    		
    	} 
    	
        return builder.create();
    }

	/**
	 * Checks branches in order and keeps the first match; for example a normal screen at mdpi gets
	 * 72, while a normal screen at xxhdpi gets 144.
	 */
	public int getIconSize() {
		int icon_size = 96;
		// Names are compared without regard to case.
		if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("small")&&( GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
			Log.i(TAG,"small mdpi/hdpi");
			icon_size = 48;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal")&&( GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))){
			Log.i(TAG,"normal mdpi/hdpi");
			icon_size = 72;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal")&&( GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))){
			Log.i(TAG,"normal xhdpi");
			icon_size = 96;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal")&&( GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi"))){
			Log.i(TAG,"normal xxhdpi");
			icon_size = 144;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large")&&(GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi"))){				
			Log.i(TAG,"large hdpi");
			icon_size = 72;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large")&&(GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi")|| GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi"))){			
			Log.i(TAG,"large xhdpi/xxhdpi");
			icon_size = 96;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge")&&(GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi"))){			
			Log.i(TAG,"xlarge hdpi");
			icon_size = 96;
		}else if(GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge")&&(GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi")|| GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))){			
			Log.i(TAG,"xlarge xhdpi/xxhdpi");
			icon_size = 144;
		}else{
			Log.i(TAG,"other");
			// Any size and density pair matched by no branch above gets 96.
			icon_size = 96;
		}
		return icon_size;
    }
}
