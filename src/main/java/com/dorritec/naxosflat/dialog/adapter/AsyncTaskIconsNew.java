/*
 * Builds, off the UI thread, the list of drawable resource ids named in the icon_pack_new string
 * array, then hands that list to an IconsAdapterNew on the given GridView. updateActivity must be
 * called before execute, because doInBackground reads resources through mContext.
 */
package com.dorritec.naxosflat.dialog.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;

import com.dorritec.naxosflat.R;

import java.util.ArrayList;

public class AsyncTaskIconsNew extends AsyncTask<Void, Integer, ArrayList<Integer>> {
    
	final private String TAG = AsyncTaskIconsNew.class.getSimpleName();
    private Activity mContext;
    private GridView mGridView;
    public ArrayList<Integer> mThumbs;

    public AsyncTaskIconsNew(GridView gview){
    	mGridView = gview;
    }
    
    public void updateActivity(Activity c){
    	mContext = c;
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    @Override
    protected ArrayList<Integer> doInBackground(Void... params) {
        Log.i(TAG,"doInBackground");
        // Init mThumbs :
        mThumbs = new ArrayList<Integer>();
        
        // Load each icon in a specific resources array :
        String[] icons = mContext.getResources().getStringArray(R.array.icon_pack_new);
        
        for (String name : icons) {
        	int resId = mContext.getResources().getIdentifier("drawable/" + name , null, mContext.getPackageName());
        	// getIdentifier returns 0 when no drawable has that name, so unknown names are skipped
        	// instead of added as an invalid id; the list may end up shorter than the array, or
        	// empty.
        	if (resId!=0) {
        		mThumbs.add(resId);
        	}
        }        
        
       return mThumbs;
        
        
    }
    
    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> icons) {
        Log.i(TAG,"onPostExecute");
    	// onPostExecute runs on the UI thread, so the adapter can be set here.
    	mGridView.setAdapter(new IconsAdapterNew(mContext, icons));
    }

}
