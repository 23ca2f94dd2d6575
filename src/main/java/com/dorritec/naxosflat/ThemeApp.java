/*
 * Sets up app-wide services when the process starts and offers static helpers built on them.
 * onCreate stores the application context in a static field that the database, sizing and trimming
 * helpers all read, so those helpers depend on onCreate having run first. Within onCreate the disc
 * cache folder is resolved before initImageLoader, which builds the image loader's disc cache from
 * it. The size helpers add up the lengths of the direct entries in the wallpaper, icon request and
 * cache folders, and the trim helpers remove those folders through the recursive deleteDir.
 */
package com.dorritec.naxosflat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;
import com.dorritec.naxosflat.icons.core.IconLoad;
import com.dorritec.naxosflat.icons.core.IconLoadHelper;
import com.dorritec.naxosflat.util.FontsOverride;
import com.dorritec.naxosflat.wallpaper.core.ThreadCountUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ThemeApp extends Application{
	
	// Google Analytics settings
	private static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";

	// master switch for Analytics tracking.
	private static final boolean GA_IS_DRY_RUN = false; 
	
	// Determines the frequency of Analytics dispatches.
	private static final int GA_DISPATCH_PERIOD = 30;

	/**
	 * Logger level applied to the analytics library in initializeGa.
	 */
	private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;

	/**
	 * Key in the default shared preferences whose later changes switch the analytics opt-out.
	 */
	private static final String TRACKING_PREF_KEY = "trackingPreference";

	/**
	 * Assigned in initializeGa during onCreate; getGaTracker returns null before that.
	 */
	private static Tracker mTracker;
	/**
	 * Holds the process-wide loader singleton, the same instance initImageLoader configures, so it
	 * is usable only after onCreate has run.
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	private static final String TAG = "ThemeApp";
	/**
	 * Static so the static helpers can reach resources and storage; it is null until onCreate
	 * assigns it.
	 */
	private static Context context;
	/**
	 * Folder built as main/theme/cache under the directory StorageUtils returns for this app;
	 * initImageLoader uses it as the unlimited disc cache.
	 */
	private File cacheDir;
	private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;
	
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
		// Assigned before anything else because every helper called below reads this field.
		context = getApplicationContext();
		// Disc cache folder for the image loader
		this.cacheDir = StorageUtils.getOwnCacheDirectory(context, context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.cache_external_storage_folder));
				
		overrideFonts();
		initializeGa();
		
		// The key for checking if the license was validated
		// Only prepopulate when no valid license was recorded
		Boolean retrievedLicense;
		// Reads license_check from the private "PREFERENCE" file; an absent value reads as false,
		// so a first launch opens the database.
		retrievedLicense =  getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("license_check", false);
		
		// Opening the readable database through the helper lets SQLiteOpenHelper create it when it
		// does not exist yet; the returned handle is not kept.
		if(retrievedLicense == false ){
	     // Prepopulate the request database
	     getIconDatabase();
		}
		
		//Grid Image loading START
		
		initImageLoader();
		
		//Grid Image loading STOP
		
		IconLoad.loadIconCategories(context);
	}
	//Grid Image loading START
	public static ImageLoader getImageLoader() {
		// Returns the singleton, which is configured only once initImageLoader has run.
		return imageLoader;
	}
	//Grid Image loading STOP
	
	// Grid Image loading START
	public void initImageLoader() {
		// The guard turns repeated calls into no-ops, since the loader is configured once per
		// process.
		if (!ImageLoader.getInstance().isInited() ) {
			// Defaults for every display: clear the view first, cache in memory and on disc,
			// decode at 4 bytes per pixel, and show the wallpaper placeholder for an empty URI or
			// a failed load.
			DisplayImageOptions.Builder imageOptionsBuilder = 
				new DisplayImageOptions.Builder()
						.resetViewBeforeLoading(true)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.ARGB_8888)
						.showImageForEmptyUri(R.drawable.app_ic_wallpaper_item_image)
						.showImageOnFail(R.drawable.app_ic_wallpaper_item_image);
		
				// Pool size comes from ThreadCountUtil, priority is one below normal (5 − 1 = 4),
				// and files are named by hash code and processed first in, first out.
				ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(ThreadCountUtil.getThreadCount())
					.threadPriority(Thread.NORM_PRIORITY - 1)
					.discCache( new UnlimitedDiscCache( cacheDir ))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.defaultDisplayImageOptions(imageOptionsBuilder.build());
		
			ImageLoader.getInstance().init(configBuilder.build());
		}	
	}
	// Grid Image loading STOP
	
	public static SQLiteOpenHelper getIconDatabaseHelper(){
		// Helper instance bound to the stored context; calling this before onCreate passes a null
		// context.
		return IconLoadHelper.getInstance(context);
	}
	
	public static SQLiteDatabase getIconDatabase(){
		// Each call goes through the helper, which opens or creates the database on demand.
		return IconLoadHelper.getInstance(context).getReadableDatabase();
	}
	
	/**
	 * Configures the shared tracker, dispatch period, log level and dry-run flag, then watches the
	 * opt-out preference.
	 */
	private void initializeGa() {
		Log.i(TAG, "initializeGa");
		
		GoogleAnalytics mGa = GoogleAnalytics.getInstance(this);
		mTracker = mGa.getTracker(GA_PROPERTY_ID);
		
		// Queued hits are sent every 30 seconds.
		GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

		mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);
		
		// With the flag false, hits are actually sent.
		mGa.setDryRun(GA_IS_DRY_RUN);

        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only preference changes made after this listener is registered are applied, so the
        // stored opt-out value is not read at startup.
        // Kept in a field: SharedPreferences holds its listeners only weakly.
        trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                  String key) {
                // Other keys are ignored; a missing value reads as false, meaning not opted out.
                if (key.equals(TRACKING_PREF_KEY)) {
                    GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(
                     sharedPreferences.getBoolean(key, false));
                }
            }
        };
        userPrefs.registerOnSharedPreferenceChangeListener(trackingListener);
    }
	
	/**
	 * Null until onCreate has run.
	 */
	public static Context getAppContext() {
        return context;
    }
	
	// Override the default typefaces
	public void overrideFonts() {
		Log.i(TAG, "overrideFonts");
	    // Regular, monospace, sans-serif and serif slots get the light file; only the bold slot
	    // gets the regular file.
	    FontsOverride.setDefaultFont(this, "DEFAULT", "Roboto-Light.ttf");
	    FontsOverride.setDefaultFont(this, "DEFAULT_BOLD", "Roboto-Regular.ttf");
	    FontsOverride.setDefaultFont(this, "MONOSPACE", "Roboto-Light.ttf");
	    FontsOverride.setDefaultFont(this, "SANS_SERIF", "Roboto-Light.ttf");
	    FontsOverride.setDefaultFont(this, "SERIF", "Roboto-Light.ttf");
	}
	
	// Returns the shared Tracker
	public static Tracker getGaTracker() {
		// Returns null if initializeGa has not run yet.
		Log.i(TAG, "getGaTracker");
		return mTracker;
	}
	// For flushing cache
	public static long getDirectorySize() {
		long size_walls = 0;
		long size_icons = 0;
		// Both folders sit under external storage as main/theme/wallpaper and
		// main/theme/iconrequest.
		File dir_walls = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.wallpaper_external_storage_folder));
		File dir_icons = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.iconrequest_external_storage_folder));
		//Walls
		File[] files_walls = dir_walls.listFiles();
		// listFiles returns null for a missing folder, so that folder adds 0.
		if (files_walls != null){
		    for (File f : files_walls) {
		        // Only direct entries are counted; subfolders are not walked.
		        size_walls += f.length();
		    }
		} 
		//Icons
		File[] files_icons = dir_icons.listFiles();
		if (files_icons != null) {
			for (File f : files_icons) {
		        size_icons += f.length();
		    }
		} 
		    
		    // Example: three wallpapers totalling 2,000,000 bytes and no icon folder give
		    // 2,000,000.
		    return size_walls + size_icons;
		}
	
	// For flushing cache
		public static void trimDirectory() {
			// Any exception from resource lookup or deletion goes to Crashlytics instead of
			// reaching the caller.
			try {
				File dir_walls = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.wallpaper_external_storage_folder));
				if (dir_walls.isDirectory()) {
					// deleteDir removes the folder itself as well as its contents.
					deleteDir(dir_walls);
		        }
				File dir_icons = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.iconrequest_external_storage_folder));
				if (dir_icons.isDirectory()) {
					deleteDir(dir_icons);
		        }
			} catch (Exception e) {
	            Crashlytics.logException(e);
	        }
			
		}

		public static void trimCache(Context context) {
		    try {
		        // First clears the app's internal cache directory, then the external cache folder
		        // the image loader writes to.
		        File dir = context.getCacheDir();
		        if (dir != null && dir.isDirectory()) {
		        	deleteDir(dir);
		           
		        }
		        File dir_cache = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.cache_external_storage_folder));
		        if (dir_cache.isDirectory()) {
		        	deleteDir(dir_cache);
				}
		    } catch (Exception e) {
	            Crashlytics.logException(e);
	        }
		    
		    // Skipped when the loader was never configured; otherwise its memory and disc caches
		    // are cleared as well.
		    if(ImageLoader.getInstance().isInited()){
		    	Log.i(TAG, "ImageLoader.getInstance().isInited()");
		    	ImageLoader.getInstance().clearMemoryCache();
		    	ImageLoader.getInstance().clearDiscCache();
		    }
		   
		}

		public static long getCacheSize() {
			 long size = 0;
			 long extSize = 0;
			    // Internal cache entries; only direct children are counted.
			    File[] files = context.getCacheDir().listFiles();

			    for (File f : files) {
			        size += f.length();
			    }
			    
			    File dir_cache = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.main_external_storage_folder)+"/"+ context.getResources().getString(R.string.theme_external_storage_folder)+"/"+ context.getResources().getString(R.string.cache_external_storage_folder));
				//Cache
				File[] files_cache = dir_cache.listFiles();
				// A missing external cache folder adds 0.
				if (files_cache != null) {
					for (File f : files_cache) {
				        extSize += f.length();
				    }
				} 
			    return size + extSize;
		}

		/**
		 * Deletes depth first, because File.delete fails on a non-empty directory; the first
		 * failure returns false and leaves the remaining entries in place.
		 */
		public static boolean deleteDir(File dir) {
		    if (dir!= null && dir.isDirectory()) {
		        String[] children = dir.list();
		        for (int i = 0; i < children.length; i++) {
		            boolean success = deleteDir(new File(dir, children[i]));
		            if (!success) {
		                return false;
		            }
		        }
		    }

		    // A plain file or a now-empty directory is deleted here, and the result reports
		    // whether it was removed.
		    return dir.delete();
		}
	
	

}
