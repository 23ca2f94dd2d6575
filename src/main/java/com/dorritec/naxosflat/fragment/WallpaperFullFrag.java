/*
 * Shows one wallpaper, passed in as a NodeWallpaper under BUNDLE_TAG, full screen in a zoomable
 * PhotoView, and relays the image loader's start, progress and finish to the host activity through
 * TaskCallbacks. After the first display, loadwall runs on its own thread: it loads the image
 * again synchronously and resizes and crops it to a target size picked from the screen's size and
 * density. The menu item titled Save writes a fresh full-size copy to external storage, Apply
 * writes the cropped copy and publishes the target size, and Exit restores the action bar title
 * and notifies the host. The host must implement TaskCallbacks, and onAttach must run before
 * onCreate because both onCreate and onActivityCreated use the captured activity.
 */
package com.dorritec.naxosflat.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.ThemeApp;
import com.dorritec.naxosflat.util.ApplyTheme;
import com.dorritec.naxosflat.util.GetDeviceInfo;
import com.dorritec.naxosflat.util.booleans.WallpaperBoolean;
import com.dorritec.naxosflat.wallpaper.core.CurrentPixels;
import com.dorritec.naxosflat.wallpaper.core.NodeWallpaper;
import com.dorritec.naxosflat.wallpaper.core.OnFragmentClickListener;
import com.dorritec.naxosflat.wallpaper.core.ScalingUtilities;
import uk.co.senab.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WallpaperFullFrag extends Fragment {

    /**
     * Key for the NodeWallpaper in both the fragment arguments and the saved instance state.
     */
    public static final String BUNDLE_TAG = "wallpaper_fragment_data";
    final String TAG = "WallpaperFullFrag";
    /**
     * Get Full Size Original Image
     * And Display Image in Full Screen View with Pinch to Zoom Functionality
     *
     * @Features Save, Apply, Exit Menu
     */
    private Bitmap originalBitmap;
    /**
     * Written by loadwall on its worker thread and read by applyImage's background task; it stays
     * null until loadwall has finished.
     */
    private Bitmap croppedBitmap;
    private PhotoView mImageView;
    /**
     * Built in onCreate as the external storage root plus three folder names from string
     * resources; both background tasks write into it.
     */
    private File dir;
    /**
     * Action bar title from before this fragment set the wallpaper name; Exit and onPause put it
     * back.
     */
    private CharSequence oldTitle;
    private NodeWallpaper mNode;
    /**
     * Target size chosen by loadwall; both stay 0 until it runs, and applyImage passes them on
     * only after a bitmap exists.
     */
    private int height;
    private int width;
    /**
     * Host activity captured in onAttach; onCreate, onActivityCreated and both tasks depend on it.
     */
    private Activity activity;
    /**
     * Stays null when the host does not implement OnFragmentClickListener.
     */
    private OnFragmentClickListener mListener;
    /**
     * Cast without a check in onAttach, so a host that does not implement TaskCallbacks fails
     * there with ClassCastException; every use checks for null because onDetach clears it.
     */
    TaskCallbacks mCallbacks;
    DisplayImageOptions options;

    public WallpaperFullFrag() {
        super();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", "WallpaperFullFrag").build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps its fields, bitmaps included, across configuration changes,
        // and onCreate runs only once, so dir and options are built a single time.
        setRetainInstance(true);

        dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_external_storage_folder) + "/" + getResources().getString(R.string.theme_external_storage_folder) + "/" + getResources().getString(R.string.wallpaper_external_storage_folder));

        // The title is captured here before onActivityCreated replaces it with the wallpaper name.
        ActionBar ab = activity.getActionBar();
        if (ab != null) {
            oldTitle = ab.getTitle();
        }

        // Missing or failing URLs show the placeholder drawable, and results are cached in memory
        // and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.app_ic_wallpaper_item_image)
                .showImageOnFail(R.drawable.app_ic_wallpaper_item_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();


    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        super.onDetach();
        // Cleared so background tasks that finish after detach send nothing to a detached
        // activity.
        mCallbacks = null;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i(TAG, "onAttach");
        super.onAttach(activity);
        if (activity instanceof OnFragmentClickListener) {
            mListener = (OnFragmentClickListener) activity;
        }
        this.activity = activity;
        mCallbacks = (TaskCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);


        return inflater.inflate(R.layout.fragment_wallpaper_full, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity, not the inflated view; by onActivityCreated the layout
        // from onCreateView is attached.
        mImageView = (PhotoView) activity.findViewById(R.id.wp_image);

        // On a restore, the saved node is reused and the image shown again from the loader's
        // caches; loadwall reloads the image for cropping.
        if (savedInstanceState != null) {
            Log.i(TAG, "savedInstanceState != null");
            mNode = (NodeWallpaper) savedInstanceState.getSerializable(BUNDLE_TAG);
            ThemeApp.getImageLoader().displayImage(mNode.url, mImageView, options);
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                oldTitle = ab.getTitle();
                ab.setTitle(mNode.name);
            }
            // The restore path starts loadwall straight away, without the pre, progress and post
            // callbacks, so the host shows no load progress.
            new Thread(mLoadwall).start();
        } else {
            Bundle b = getArguments();
            if (b != null) {
                mNode = (NodeWallpaper) b.getSerializable(BUNDLE_TAG);
            }
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                oldTitle = ab.getTitle();
                if (mNode != null) {
                    ab.setTitle(mNode.name);
                }
            }
            // Java assertions are off by default, so a missing node would surface as a
            // NullPointerException at mNode.url instead.
            assert mNode != null;
            // The listener drives the host's progress UI: onPreExecuteLoadWall when loading
            // starts, onProgressUpdateLoadWall during download and onPostExecuteLoadWall on
            // success or failure.
            ThemeApp.getImageLoader().displayImage(mNode.url, mImageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (mCallbacks != null) {
                        Log.i(TAG, "mCallbacks != null");
                        mCallbacks.onPreExecuteLoadWall();
                    }
                }

                // A failed load closes the progress dialog but does not run loadwall, so
                // croppedBitmap stays unset.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (mCallbacks != null) {
                        mCallbacks.onPostExecuteLoadWall();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (mCallbacks != null) {
                        Log.i(TAG, "mCallbacks != null");
                        mCallbacks.onPostExecuteLoadWall();
                    }
                    // loadwall blocks on loadImageSync, so it is started on a new thread and not
                    // on the thread delivering this callback.
                    new Thread(mLoadwall).start();
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    if (mCallbacks != null) {
                        mCallbacks.onProgressUpdateLoadWall(current, total);
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.i(TAG, "onSaveInstanceState");

        // Only the serializable node is kept; onActivityCreated rebuilds the display and the crop
        // from it.
        outState.putSerializable(BUNDLE_TAG, mNode); // Save the wallpaper object
        // The bitmap is left out: a full-size image is too large for the saved state.
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i(TAG, "onPrepareOptionsMenu");

        // Each prepare replaces the whole menu with what ApplyTheme.getThemeWallpaperOptions adds.
        menu.clear();
        ApplyTheme.getThemeWallpaperOptions(getActivity(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "onOptionsItemSelected");
        boolean result;
        // Items are matched by their literal title text, so any title other than exactly Save,
        // Apply or Exit falls through to the superclass.
        if (item.getTitle().equals("Save")) {
            Log.i(TAG, "Save");
            exportImage();
            result = true;
        } else if (item.getTitle().equals("Apply")) {
            Log.i(TAG, "Apply");
            applyImage();
            result = true;
        } else if (item.getTitle().equals("Exit")) {
            mListener.onWallpaperClosed();
            WallpaperBoolean.setWallBackPressed(false);

            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                ab.setTitle(oldTitle);
            }
            // Rebuilds the options menu now that the title has been restored.
            activity.invalidateOptionsMenu();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Each start wraps loadwall in a new Thread.
     */
    private final Runnable mLoadwall = new Runnable() {
        @Override
        public void run() {
            loadwall();
        }
    };

    /**
     * Picks the target size from the device's screen size and density, then stores it in width and
     * height for applyImage to publish through CurrentPixels. It needs mNode and activity to be
     * set, and loadImageSync blocks the calling thread, so it runs on its own (mLoadwall).
     */
    public void loadwall() {
        Log.i(TAG, "loadwall");
        int max_width = activity.getResources().getInteger(R.integer.wall_max_width);
        int max_height = activity.getResources().getInteger(R.integer.wall_max_height);
        int medium_width = activity.getResources().getInteger(R.integer.wall_medium_width);
        int medium_height = activity.getResources().getInteger(R.integer.wall_medium_height);
        int small_width = activity.getResources().getInteger(R.integer.wall_small_width);
        int small_height = activity.getResources().getInteger(R.integer.wall_small_height);

        // The ImageSize asks the loader to decode to fit within the maximum wallpaper size; every
        // branch below works from this bitmap.
        originalBitmap = ThemeApp.getImageLoader().loadImageSync(mNode.url, new ImageSize(max_width, max_height));

        // Size and density pick the target: small or normal at mdpi or hdpi uses the small size;
        // normal xhdpi, large hdpi and xlarge hdpi use the medium size; normal xxhdpi and large
        // xhdpi or xxhdpi use the maximum size.
        if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("small") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
            Log.i(TAG, "small mdpi/hdpi");
            height = small_height;
            width = small_width;
            croppedBitmap = performResize(originalBitmap, small_width, small_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi"))) {
            Log.i(TAG, "normal mdpi/hdpi");
            height = small_height;
            width = small_width;
            croppedBitmap = performResize(originalBitmap, small_width, small_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi")) {
            Log.i(TAG, "normal xhdpi");
            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi")) {
            Log.i(TAG, "normal xxhdpi");
            height = max_height;
            width = max_width;
            croppedBitmap = performResize(originalBitmap, max_width, max_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi")) {
            Log.i(TAG, "large hdpi");
            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))) {
            Log.i(TAG, "large xhdpi/xxhdpi");
            height = max_height;
            width = max_width;
            croppedBitmap = performResize(originalBitmap, max_width, max_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi")) {
            Log.i(TAG, "xlarge hdpi");
            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        } else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))) {
            Log.i(TAG, "xlarge xhdpi/xxhdpi");
            height = max_height;
            width = max_width;
            // In this branch and the fallback, the bitmap is used as loaded, without resize or
            // crop, so its pixels can differ from width and height.
            croppedBitmap = originalBitmap;
        } else {
            Log.i(TAG, "other");
            height = max_height;
            width = max_width;
            croppedBitmap = originalBitmap;
        }
    }

    /**
     * Scales the bitmap uniformly until it covers the required size, then crops the centre.
     * Example: 1000×800 to 1440×1280 gives percentage 44 and height 1152, which is short by 128,
     * so percentage becomes 60 and the target becomes 1600×1280.
     */
    private Bitmap performResize(Bitmap bitmap, int requiredWidth, int requiredHeight) {
        Log.i(TAG, "performResize");
        Log.i(TAG, String.valueOf(requiredWidth));
        Log.i(TAG, String.valueOf(requiredHeight));

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        float differenceWidth = (requiredWidth - imageWidth);
        // Growth in percent that brings the width to requiredWidth; it is negative when the image
        // is wider than required and must shrink.
        float percentage = ((differenceWidth / imageWidth) * 100);


        float estimatedheight = imageHeight + ((imageHeight * percentage) / 100);
        float estimatedwidth = requiredWidth;

        // Runs only when scaling by width leaves the height short; the extra percentage lifts the
        // height to requiredHeight and lets the width overshoot.
        if (estimatedheight < requiredHeight) {
            float differenceHeight = requiredHeight - estimatedheight;
            percentage += (differenceHeight / imageHeight) * 100;
            estimatedheight = imageHeight + ((imageHeight * percentage) / 100);
            estimatedwidth = imageWidth + ((imageWidth * percentage) / 100);
        }

        // The resize helper takes height before width.
        bitmap = ScalingUtilities.performResize(bitmap, (int) estimatedheight, (int) estimatedwidth);

        // From a 1600×1280 result the crop starts at x = 80, y = 0. A 1000×2000 source needs no
        // second step: it scales to 1440×2880 and is cropped from y = 800.
        if (bitmap.getHeight() >= requiredHeight) {

            int xCropPosition = (bitmap.getWidth() - requiredWidth) / 2;
            int yCropPosition = (bitmap.getHeight() - requiredHeight) / 2;

            bitmap = Bitmap.createBitmap(bitmap, xCropPosition, yCropPosition, requiredWidth, requiredHeight);
        }

        return bitmap;
    }

    public void exportImage() {
        Log.i(TAG, "exportImage");
        // AsyncTask instances can execute only once, so each request builds a new task.
        new exportImage().execute();
    }

    public void applyImage() {
        Log.i(TAG, "applyImage");
        // Also a new task per request; whether croppedBitmap exists yet is checked inside the
        // task.
        new applyImage().execute();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();

        ActionBar ab = activity.getActionBar();
        if (ab != null) {
            ab.setTitle(oldTitle);
        }
        activity.invalidateOptionsMenu();
    }

    class applyImage extends AsyncTask<Void, Void, List<Uri>> {
        protected void onPreExecute() {
            if (mCallbacks != null) {
                mCallbacks.onPreExecuteApplyWall();
            }
        }

        protected List<Uri> doInBackground(Void... progress) {
            ArrayList<Uri> files = new ArrayList<Uri>();
            try {
                // Creates the folder on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Both names derive from mNode.name, so repeated applies of one wallpaper reuse
                // the same paths.
                File img = new File(dir, mNode.name + ".jpg");
                // This file is never written here; only its URI is passed on.
                File imgCrop = new File(dir, mNode.name + "_crop.jpg");

                // The crop file is deleted only when the main file already exists.
                if (img.exists()) {
                    img.delete();
                    imgCrop.delete();
                }

                // Until loadwall has finished, or when the image did not load, there is nothing
                // to write.
                if (croppedBitmap == null) {
                    throw new IOException("Wallpaper not loaded");
                }
                OutputStream outStream = new FileOutputStream(img);
                try {
                    // JPEG at quality 100.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }

                Uri original = Uri.parse("file://" + img.toString());
                Uri cropped = Uri.parse("file://" + imgCrop.toString());

                Log.i(TAG, String.valueOf(width));
                Log.i(TAG, String.valueOf(height));
                // Index 0 is the written image and index 1 the crop path; when an IOException
                // occurs the list stays empty.
                files.add(0, original);
                files.add(1, cropped);

                // Reached only after a successful write, so the published size always belongs to a
                // written bitmap.
                CurrentPixels.setHeight(height);
                CurrentPixels.setWidth(width);
            } catch (IOException e) {
                // Toasts must be shown from the UI thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
                // Besides the stack trace, the exception is reported to Crashlytics.
                Crashlytics.logException(e);
            }
            return files;
        }

        protected void onPostExecute(List<Uri> picUri) {
            if (mCallbacks != null) {
                // The host receives the URI list, which is empty when the write failed.
                mCallbacks.onPostExecuteApplyWall(picUri);
            }
        }
    }

    /**
     * Saves a fresh full-size load of the wallpaper, not the cropped one, as <name>.jpg. The File
     * is returned, or null if loading or writing failed.
     */
    class exportImage extends AsyncTask<Void, Void, File> {
        protected void onPreExecute() {
            if (mCallbacks != null) {
                mCallbacks.onPreExecuteExportWall();
            }
        }

        protected File doInBackground(Void... progress) {

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Any earlier file with the same name is removed before writing.
            File img = new File(dir, mNode.name + ".jpg");
            if (img.exists()) {
                img.delete();
            }

            try {
                Log.i(TAG, String.valueOf(width));
                Log.i(TAG, String.valueOf(height));

                // The stream is opened before the image is loaded; when loadImageSync returns
                // null, compress throws a NullPointerException that the catch below turns into a
                // null result.
                OutputStream outStream = new FileOutputStream(img);

                // These checks only log; execution continues into the load either way.
                if (ThemeApp.getImageLoader() == null) {
                    Log.i(TAG, "getImageLoader == null");
                }

                if (mNode.url == null) {
                    Log.i(TAG, "mNode.url == null");
                }

                try {
                    // Loads the image again at the maximum wallpaper size and writes it as quality
                    // 100 JPEG.
                    ThemeApp.getImageLoader().loadImageSync(mNode.url, new ImageSize(getResources().getInteger(R.integer.wall_max_width), getResources().getInteger(R.integer.wall_max_height))).compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    outStream.flush();
                } finally {
                    outStream.close();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                img = null;
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                img = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                img = null;
            }
            // On API 18 and lower, broadcasting ACTION_MEDIA_MOUNTED for the folder prompts a
            // media rescan so the file shows up in galleries; later releases reject this broadcast
            // from apps. It is sent even when writing failed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dir.toString())));
            }

            return img;
        }


        protected void onPostExecute(File picUri) {
            Log.i(TAG, "onPostExecute");
            if (mCallbacks != null) {
                // picUri is the written File, or null after any caught failure.
                mCallbacks.onPostExecuteExportWall(picUri);
            }
        }
    }

    /**
     * Implemented by the host activity: three pre/post pairs frame export, apply and the initial
     * load, and the load also reports progress.
     */
    public interface TaskCallbacks {
        void onPreExecuteExportWall();

        void onPostExecuteExportWall(File file);

        void onPreExecuteApplyWall();

        void onPostExecuteApplyWall(List<Uri> file);

        void onPreExecuteLoadWall();

        void onPostExecuteLoadWall();

        /**
         * current and total are passed through exactly as the image loader reports them.
         */
        void onProgressUpdateLoadWall(int current, int total);
    }
}
