/*
 * Hosts the theme app's screens and swaps fragments into content_frame in response to drawer taps,
 * incoming intents and callbacks from its fragments' background tasks. A start shows LicenseFrag
 * until the "license_check" preference is true, and only a licensed start reads the launching
 * intent. Wallpaper data comes from loadData through RestClient into onResponse, which keeps the
 * first category in the static node. Static flags in WallpaperBoolean and ClickBoolean carry
 * readiness, wait and back-press state between this activity and its fragments. The task callbacks
 * show and dismiss progress dialogs, then start Crop, set the wallpaper, or send the icon request
 * zip by mail.
 */
package com.dorritec.naxosflat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.dorritec.naxosflat.dialog.ChangelogDialog;
import com.dorritec.naxosflat.dialog.ProgressDialogCrop;
import com.dorritec.naxosflat.dialog.ProgressDialogIconRequest;
import com.dorritec.naxosflat.dialog.settings.AppThemeDialog;
import com.dorritec.naxosflat.fragment.AboutFrag;
import com.dorritec.naxosflat.fragment.ContactFrag;
import com.dorritec.naxosflat.fragment.HelpFrag;
import com.dorritec.naxosflat.fragment.HomeFrag;
import com.dorritec.naxosflat.fragment.IconRequestFrag;
import com.dorritec.naxosflat.fragment.IconsFrag;
import com.dorritec.naxosflat.fragment.LauncherFrag;
import com.dorritec.naxosflat.fragment.LicenseFrag;
import com.dorritec.naxosflat.fragment.SettingsFrag;
import com.dorritec.naxosflat.fragment.WallpaperFrag;
import com.dorritec.naxosflat.fragment.WallpaperFullFrag;
import com.dorritec.naxosflat.fragment.drawer.AbstractNavDrawerActivity;
import com.dorritec.naxosflat.fragment.drawer.NavDrawerActivityConfiguration;
import com.dorritec.naxosflat.fragment.drawer.NavDrawerAdapter;
import com.dorritec.naxosflat.fragment.drawer.NavDrawerAdapterRight;
import com.dorritec.naxosflat.fragment.drawer.NavDrawerItem;
import com.dorritec.naxosflat.fragment.drawer.NavMenuHeader;
import com.dorritec.naxosflat.fragment.drawer.NavMenuItem;
import com.dorritec.naxosflat.fragment.icons.ClickBoolean;
import com.dorritec.naxosflat.fragment.icons.LoadBoolean;
import com.dorritec.naxosflat.icons.core.IconLoad;
import com.dorritec.naxosflat.icons.core.IntentUtil;
import com.dorritec.naxosflat.util.ApplyTheme;
import com.dorritec.naxosflat.util.ChangeLogUtil;
import com.dorritec.naxosflat.util.booleans.WallpaperBoolean;
import com.dorritec.naxosflat.wallpaper.core.CurrentPixels;
import com.dorritec.naxosflat.wallpaper.core.NetworkUtil;
import com.dorritec.naxosflat.wallpaper.core.NodeCategory;
import com.dorritec.naxosflat.wallpaper.core.NodeWallpaper;
import com.dorritec.naxosflat.wallpaper.core.OnFragmentClickListener;
import com.dorritec.naxosflat.wallpaper.core.RestClient;
import com.dorritec.naxosflat.wallpaper.core.RestClientHandler;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbstractNavDrawerActivity implements
		RestClientHandler.OnRestResponseHandler, AppThemeDialog.AlertPositiveListener_app_theme, OnFragmentClickListener, WallpaperFullFrag.TaskCallbacks, IconRequestFrag.TaskCallbacks {

	/**
	 * Points at the newest instance, since onCreate assigns it on every creation; onResponse
	 * compares against it to drop answers meant for an instance that has been replaced.
	 */
	public static Activity activity;
	/**
	 * Every screen change goes through this manager as a replace on R.id.content_frame, so only
	 * one content fragment is shown at a time.
	 */
	private FragmentManager fm = getSupportFragmentManager();
	/**
	 * First category of the last wallpaper answer, or the one restored from saved state. The
	 * wallpaper paths read it only once the ready flag is true, and onResponse assigns it before
	 * setting that flag.
	 */
	public static NodeCategory node;
	private final String TAG = "MainActivity";
	/**
	 * Bundle key under which onSaveInstanceState stores node and onCreate reads it back.
	 */
	private final String KEY_LIST_DATA = "list_cache";
	/**
	 * Stays true for 2000 ms after a first back press; a second press inside that window exits.
	 */
	boolean doubleBackToExitPressedOnce = false;
	public ArrayList<NodeCategory> mDataCat;
	/**
	 * Assigned only when the licence screen is shown; being static, it keeps the last value any
	 * instance gave it, and getHandler returns it.
	 */
	public static Handler mHandler;
	private ProgressDialog wallpaperWait;
	private ProgressDialog wallpaperCrop;
	private ProgressDialog wallpaperLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		// Runs before super.onCreate, because a theme has to be set before any views are inflated.
		ApplyTheme.applyThemeMain(this);
		super.onCreate(savedInstanceState);
		// A new instance starts as not ready, so wallpaper screens wait for the fetch that
		// loadData below starts.
		WallpaperBoolean.setWallpaperReady(false);
		// Pick mode belongs to the instance a launcher started; the static flag would otherwise
		// survive a finished picker and turn a later plain start into one.
		ClickBoolean.setValue(false);
		Crashlytics.start(this);
		activity = this;
        // The fetch starts on every creation, licensed or not. Its answer only marks the data
        // ready unless a wait-dialog path has cleared the load flag first.
        loadData();
        // Check if the app is licensed
        boolean licensed = getSharedPreferences("PREFERENCE",MODE_PRIVATE).getBoolean("license_check", false);
        if (!licensed) {
            mHandler = new Handler();
            fm.beginTransaction().replace(R.id.content_frame, new LicenseFrag(), "LicenseFrag").commit();
        } else if (savedInstanceState == null) {
            Log.i(TAG, "savedInstanceState is null");
        	changelogPopup();
        	fm.beginTransaction().replace(R.id.content_frame, new HomeFrag(), "HomeFrag").commit();
        	mDrawerListLeft.setItemChecked(1, true);
		} else {
            Log.i(TAG, "savedInstanceState not null");
			// After recreation the fragment manager restores the visible fragment itself; only the
			// cached category has to be read back, and it is null when nothing was saved.
			node = (NodeCategory) savedInstanceState.get(KEY_LIST_DATA);
		}
        // Get the intent, verify the action and get the query; an unlicensed start stays on the
        // licence check whatever it was asked for.
        if (licensed) {
            handleIntent(getIntent());
        }
	}
	
    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
		ThemeApp.getGaTracker().send(
                MapBuilder
                        .createAppView().set("&cd", "MainActivity")
                        .build()
        );
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
		handleIntent(intent);
	}

    /**
     * Runs three separate checks in turn: a search-result view, a set-wallpaper request and an
     * icon pick request. One intent can match more than one check.
     */
    private void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent");
		String action = intent.getAction();

        // A view intent comes from a search suggestion. It acts only when pick mode is on, which
        // the pick branch below turns on for an earlier intent.
        if (Intent.ACTION_VIEW.equals(intent.getAction())){
            Log.i(TAG, "ACTION_VIEW");
            Uri uri = intent.getData();
            Cursor cursor = managedQuery(uri, null, null, null, null);
                if (ClickBoolean.getValue()) {
                    Log.i(TAG, "ClickBoolean = true");
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // Reads the integer in the suggest_icon_1 column of the first row and
                        // hands it to IntentUtil.endWithIcon.
                        Integer selectedName = cursor.getInt(cursor.getColumnIndexOrThrow("suggest_icon_1"));

                        Log.i("MainActivityList Click URI", String.valueOf(selectedName));
                        IntentUtil.endWithIcon(this, selectedName);
                    }
                } else {
                    Toast.makeText(this, "To select icons from search you need to choose \"Select Picture\" when " +
                            "changing icons on homescreen", Toast.LENGTH_LONG).show();
                }
        }

        // Cleared for every intent, so the action flag is true only while the current intent is a
        // set-wallpaper request.
        WallpaperBoolean.setWallpaperAction(false);

		if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {

            WallpaperBoolean.setWallpaperAction(true);

            Log.i(TAG, "ACTION_SET_WALLPAPER");

            // If the data is ready, the list opens at once, with drawer position 3 (Wallpaper)
            // checked. With no network, only an alert is shown. Otherwise a new fetch starts and a
            // wait dialog stays up until onResponse opens the list.
            if (WallpaperBoolean.getWallpaperReady()) {
                Fragment walls = new WallpaperFrag();
                Bundle args = new Bundle();
                args.putSerializable("WallpaperFrag_data", node.wallpaperList);
                walls.setArguments(args);
                fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
                setTitle(getResources().getString(R.string.wallpaper_title));
                mDrawerListLeft.setItemChecked(3, true);

            } else if (!NetworkUtil.getNetworkState(this)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("No Connection Found.");
                alert.setMessage("Wallpapers are stored on Cloud Server. Please connect to the internet and try again");
                alert.setIcon(R.drawable.ic_launcher);
                alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ThemeApp.getGaTracker().send(
                                MapBuilder
                                        .createEvent("ui_action", "apply_wallpaper", "No Internet", null)
                                        .build()
                        );
                    }
                });
                alert.show();

            } else {
                loadData();
                // Clearing this flag tells onResponse to dismiss the wait dialog and open the
                // list. If the fetch from onCreate is still running, the first answer to arrive
                // does this and sets the flag again, so a second answer only refreshes the data.
                WallpaperBoolean.setWallpaperLoad(false);
                wallpaperWait = new ProgressDialog(MainActivity.this);
                wallpaperWait.setMessage("Initializing Wallpapers");
                // Not cancelable, so the dialog stays up until onResponse dismisses it.
                wallpaperWait.setCancelable(false);
                wallpaperWait.show();
            }
        }
        // Launcher pick requests, including the ADW icon pick action, open IconsFrag with drawer
        // position 4 (Icons) checked and turn pick mode on.
        if (action != null && (action.equalsIgnoreCase(Intent.ACTION_GET_CONTENT) ||
                action.equalsIgnoreCase(Intent.ACTION_PICK) ||
                action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON"))) {
            Log.i(TAG, "ACTION_PICK");
            if (IconLoad.getIconsApps() == null) {
                // The two branches differ only here: LoadBoolean is set when IconLoad has no icon
                // list yet.
                LoadBoolean.setValue(true);
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                setTitle(getResources().getString(R.string.icon_title));
                mDrawerListLeft.setItemChecked(4, true);
                ClickBoolean.setValue(true);
            } else {
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                setTitle(getResources().getString(R.string.icon_title));
                mDrawerListLeft.setItemChecked(4, true);
                ClickBoolean.setValue(true);
            }
        }
    }

	@Override
	protected void onSaveInstanceState(Bundle outState){
        Log.i(TAG, "onSaveInstanceState");
		// Saved only when present; a missing key reads back as null in onCreate.
		if (node != null){
		outState.putSerializable(KEY_LIST_DATA, node);
        }
		super.onSaveInstanceState(outState);
	}

	@Override
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
        Log.i(TAG, "getNavDrawerConfiguration");
		// Ids 101 to 106 are matched in onNavItemSelected. Array indexes 1, 3 and 4 are the drawer
		// positions checked elsewhere for Home, Wallpaper and Icons.
		NavDrawerItem[] menu = {
				NavMenuHeader.create(1, "Header"),
				NavMenuItem.create(101, "Home", ApplyTheme.getDrawer_home(), true, this),
				NavMenuItem.create(102, "Apply", ApplyTheme.getDrawer_apply(), true,this),
				NavMenuItem.create(103, "Wallpaper", ApplyTheme.getDrawer_wallpaper(), true, this),
				NavMenuItem.create(104, "Icons", ApplyTheme.getDrawer_icons(), true, this),
                NavMenuItem.create(105, "Request Icons", ApplyTheme.getDrawer_request(), true, this),
				NavMenuItem.create(106, "Help", ApplyTheme.getDrawer_help(), true, this)};

		// Right drawer ids 201 to 206 are also matched in onNavItemSelected; the header id 1 has
		// no case there.
		NavDrawerItem[] menu_right = {
				NavMenuHeader.create(1, "Header"),
				NavMenuItem.create(201, "Contact", ApplyTheme.getDrawer_contact(), true, this),
				NavMenuItem.create(202, "About", ApplyTheme.getDrawer_about(), true, this),
				NavMenuItem.create(203, "Settings", ApplyTheme.getDrawer_settings(), true, this),
                NavMenuItem.create(204, "Rate Theme", ApplyTheme.getDrawer_rate(), true, this),
                NavMenuItem.create(205, "More Themes", ApplyTheme.getDrawer_more(), true, this),
                NavMenuItem.create(206, "Extra Wallpaper", ApplyTheme.getDrawer_wallpaper(), true, this)};


		NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
		//main layout of the activity
        navDrawerActivityConfiguration.setMainLayout(R.layout.activity_drawer);
        //the drawer layout
        navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
        //id of left drawer
        navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
        //id of right drawer
        navDrawerActivityConfiguration.setRightDrawerId(R.id.right_drawer);
        //list of all nav items on both drawers
        navDrawerActivityConfiguration.setNavItems(menu);
        navDrawerActivityConfiguration.setNavItemsRight(menu_right);
		navDrawerActivityConfiguration.setDrawerShadow(R.drawable.app_drawer_shadow);
		navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.theme_title);
		navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.theme_title);
		// Each adapter gets the same array that was handed to setNavItems or setNavItemsRight, so
		// list positions and array indexes match.
		navDrawerActivityConfiguration.setBaseAdapter(
				new NavDrawerAdapter(this, R.layout.activity_drawer_item_left, menu));//items in your left drawer
        navDrawerActivityConfiguration.setBaseAdapterRight(
                new NavDrawerAdapterRight(this, R.layout.activity_drawer_item_right, menu_right));//items in your right drawer
		return navDrawerActivityConfiguration;
	}
	
	@Override
	public void onNavItemSelected(int id) {
        Log.i(TAG, "onNavItemSelected");
		invalidateOptionsMenu();
		switch (id) {
            case 101:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new HomeFrag(), "HomeFrag").commit();
                break;
            case 102:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new LauncherFrag(), "LauncherFrag").commit();
                break;
            case 103:
                // Same three-way choice as the set-wallpaper intent: no network shows an alert,
                // data not ready fetches behind a wait dialog, and ready data opens the list at
                // once.
                if (!NetworkUtil.getNetworkState(this)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("No Connection Found.");
                    alert.setMessage("Wallpapers are stored on Cloud Server. Please connect to the internet and try again");
                    alert.setIcon(R.drawable.ic_launcher);
                    alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ThemeApp.getGaTracker().send(
                                    MapBuilder
                                            .createEvent("ui_action", "apply_wallpaper", "No Internet", null)
                                            .build()
                            );
                        }
                    });
                    alert.show();
                } else if (!WallpaperBoolean.getWallpaperReady()) {
                    Log.i(TAG, "!wallpaperReady");
                    loadData();
                    WallpaperBoolean.setWallpaperLoad(false);
                    wallpaperWait = new ProgressDialog(MainActivity.this);
                    wallpaperWait.setMessage("Initializing Wallpapers");
                    wallpaperWait.setCancelable(false);
                    wallpaperWait.show();
                } else {
                    Log.i(TAG, "wallpaperReady");
                    Fragment walls = new WallpaperFrag();
                    Bundle args = new Bundle();
                    args.putSerializable("WallpaperFrag_data", node.wallpaperList);
                    walls.setArguments(args);
                    fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
                }
                break;
            case 104:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                break;
            case 105:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new IconRequestFrag(), "IconRequestFrag").commit();
                break;
            case 106:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new HelpFrag(), "HelpFrag").commit();
                break;

            case 201:
                WallpaperBoolean.setWallBackPressed(false);
                fm.beginTransaction().replace(R.id.content_frame, new ContactFrag(), "ContactFrag").commit();
                break;
			case 202:
                WallpaperBoolean.setWallBackPressed(false);
				fm.beginTransaction().replace(R.id.content_frame, new AboutFrag(), "AboutFrag").commit();
				break;
			case 203:
                WallpaperBoolean.setWallBackPressed(false);
				fm.beginTransaction().replace(R.id.content_frame, new SettingsFrag(), "SettingsFrag").commit();
				break;
            case 204:
                WallpaperBoolean.setWallBackPressed(false);
                // The market scheme opens the store page for this package. With no app to handle
                // it, startActivity throws ActivityNotFoundException and only a toast appears.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+ getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
                break;
            case 205:
                WallpaperBoolean.setWallBackPressed(false);
                Intent moreThemes = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Themes"));
                try {
                    startActivity(moreThemes);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
                break;
            case 206:
                WallpaperBoolean.setWallBackPressed(false);
                // The link comes from the app_extrawall string resource; the same catch covers a
                // link no installed app can open.
                Intent extraWallpaper = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_extrawall)));
                try {
                    startActivity(extraWallpaper);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Cannot find link to open", Toast.LENGTH_SHORT).show();
                }
                break;
		}
	}

	@Override
	public void onResume() {
        Log.i(TAG, "onResume");
		super.onResume();
		ApplyTheme.applyThemeMain(this);
	}

	@Override
	public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
		if (WallpaperBoolean.getWallBackPressed()) {
            onWallpaperClosed();
            WallpaperBoolean.setWallBackPressed(false);
		} else if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, getResources().getString(R.string.back_twice), Toast.LENGTH_SHORT).show();
			// Disarms after 2000 ms. Presses at 0 s and 1.5 s exit; presses at 0 s and 3 s show
			// the toast twice.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.this.doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	public void onPositiveClick_app_theme(int position) {
        Log.i(TAG, "onPositiveClick_app_theme");
		ApplyTheme.setSharedPref(this, position);
	}

	/**
	 * Shows the changelog dialog and opens the left drawer
	 * when ChangeLogUtil.checkBuild returns 0
	 */
	private void changelogPopup() {
        Log.i(TAG, "changelogPopup");
		// Preferences file named after the theme_title string, passed to ChangeLogUtil.checkBuild.
		SharedPreferences sharedPrefs = getSharedPreferences(getResources().getString(R.string.theme_title), Activity.MODE_PRIVATE);
		int version_back = ChangeLogUtil.checkBuild(this, sharedPrefs);
		if (version_back == 0) {
			ChangelogDialog dialog = new ChangelogDialog();
			dialog.show(fm, "Dialog");
			mDrawerLayout.openDrawer(mDrawerListLeft);
		}
	}

    public static Handler getHandler() {
        return mHandler;
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        final boolean bRetry = id == 1;
        return new AlertDialog.Builder(this)
                .setTitle(R.string.unlicensed_dialog_title)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .setPositiveButton(bRetry ? R.string.retry_button : R.string.buy_button, new DialogInterface.OnClickListener() {
                    // Captures the choice for the listener, fixed when the dialog is built.
                    boolean mRetry = bRetry;
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRetry) {
                            fm.beginTransaction().replace(R.id.content_frame, new LicenseFrag(), "LicenseFrag").commit();
                        } else {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
                            startActivity(marketIntent);
                            finish();
                        }
                    }
                })
                .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .create();
    }

	/**
	 * The request is made only for a valid URL from the config resource. The RestClientHandler
	 * gets this activity as its OnRestResponseHandler, which is how the answer reaches onResponse.
	 */
	public void loadData() {
        Log.i(TAG, "loadData");
        String url = getResources().getString(R.string.config_wallpaper_manifest_url_xxhdpi);
        if (url != null && URLUtil.isValidUrl(url)) {
            Log.i(TAG, "good url");
            RestClientHandler handler = new RestClientHandler(this);
            RestClient.get(this, url, handler);
            Log.i(TAG, "rest client gone");
        }
    }

	public void onResponse(ArrayList<NodeCategory> response) {
        Log.i(TAG, "onResponse");
        // An instance that a rotation replaced leaves the answer to the new one, which loads again.
        if (activity != this) {
            return;
        }
        mDataCat = response;
        // Only the first category is kept; every wallpaper list opened here shows its
        // wallpaperList.
        node = mDataCat.get(0);
        WallpaperBoolean.setWallpaperReady(true);

        // The flag is false only after a wait-dialog path cleared it; setting it back to true
        // below makes later answers skip the fragment switch.
        if (!WallpaperBoolean.getWallpaperLoad()) {
            Log.i(TAG, "!wallpaperLoad");
            // Dismissing a dialog on a finishing activity can throw, so the dismiss is skipped,
            // but the flag and fragment steps below still run. An instance created by a rotation
            // has no dialog of its own.
            if (!isFinishing() && wallpaperWait != null){
                wallpaperWait.dismiss();
            }
            WallpaperBoolean.setWallpaperLoad(true);
            Fragment walls = new WallpaperFrag();
            Bundle args = new Bundle();
            args.putSerializable("WallpaperFrag_data", node.wallpaperList);
            walls.setArguments(args);
            fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
        }
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

	/**
	 * The parameter shadows the static node, so the cached category is left unchanged; only the
	 * chosen wallpaper goes to WallpaperFullFrag.
	 */
	public void onWallpaperSelected(NodeWallpaper node) {
        Log.i(TAG, "onWallpaperSelected");
		Fragment walls = new WallpaperFullFrag();
		Bundle args = new Bundle();
		args.putSerializable("wallpaper_fragment_data", node);
		walls.setArguments(args);
		fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFullFrag").commit();
	}

	/**
	 * Rebuilds the list from the cached category, which onBackPressed uses to return from the
	 * full-screen view.
	 */
	public void onWallpaperClosed() {
        Log.i(TAG, "onWallpaperClosed");
		Fragment walls = new WallpaperFrag();
		Bundle args = new Bundle();
		args.putSerializable("WallpaperFrag_data", node.wallpaperList);
		walls.setArguments(args);
		fm.beginTransaction().replace(R.id.content_frame, walls, "WallpaperFrag").commit();
	}

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPreExecuteApplyWall() {
        Log.i(TAG, "onPreExecuteApplyWall");
        ProgressDialogCrop fragment = new ProgressDialogCrop();
        fragment.show(fm, "DIALOG_CROP");
        if (fragment.getDialog() != null) {
            fragment.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onPostExecuteApplyWall(List<Uri> picUri) {
        Log.i(TAG, "onPostExecuteApplyWall");
        ProgressDialogCrop dialog = (ProgressDialogCrop)fm.findFragmentByTag("DIALOG_CROP");
        if (dialog != null) {
            dialog.dialogDismiss();
        }

        // The list holds the source Uri at 0 and the crop target at 1, or is empty when writing
        // failed, which the task has already told the user.
        if (picUri.isEmpty()) {
            return;
        }
        Uri original = picUri.get(0);
        Uri cropped = picUri.get(1);

        // The crop is locked to the screen's aspect and capped at its size. For example, 1080 by
        // 1920 pixels gives a 1080:1920 crop no larger than 1080 by 1920. The result comes back
        // through onActivityResult.
        new Crop(original).output(cropped).withAspect(CurrentPixels.getWidth(), CurrentPixels.getHeight())
                .withMaxSize(CurrentPixels.getWidth(), CurrentPixels.getHeight()).start(MainActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only crop results are handled here; other request codes are left to the super call.
        if (requestCode != Crop.REQUEST_CROP) {
            return;
        }
        if (resultCode == RESULT_OK) {
            try {
                // Streams the cropped file from its output Uri straight into WallpaperManager; an
                // IOException is logged to Crashlytics and shown as a toast.
                InputStream in = getContentResolver().openInputStream(Crop.getOutput(result));
                WallpaperManager.getInstance(this).setStream(in);
                in.close();
                Toast.makeText(this, "Wallpaper Applied!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Crashlytics.logException(e);
                Toast.makeText(this, "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteIconRequest() {
        Log.i(TAG, "onPreExecuteIconRequest");
        ProgressDialogIconRequest fragment = new ProgressDialogIconRequest();
        fragment.show(fm, "DIALOG_ICON");
        if (fragment.getDialog() != null) {
            fragment.getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onPostExecuteIconRequest(StringBuilder result) {
        Log.i(TAG, "onPostExecuteIconRequest");
        ProgressDialogIconRequest dialog = (ProgressDialogIconRequest)fm.findFragmentByTag("DIALOG_ICON");
        if (dialog != null) {
            dialog.dialogDismiss();
        }
        Intent mail = new Intent(Intent.ACTION_SEND);
        // The zip path is built from the device name and Android release and must match the file
        // the icon request task writes under SAVE_LOC.
        Uri uri = Uri.parse("file://" + IconRequestFrag.SAVE_LOC + "/" + Build.DEVICE + "-" + Build.VERSION.RELEASE  + ".zip");
        String[] recipients = new String[]{getString(R.string.app_email)};
        mail.setType("application/zip");
        mail.putExtra(Intent.EXTRA_STREAM, uri);
        mail.putExtra(Intent.EXTRA_EMAIL, recipients);
        mail.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for " + getString(R.string.app_name));
        mail.putExtra(Intent.EXTRA_TEXT, result.toString());
        mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The chooser lets the user pick a mail app. With no app that can send,
            // ActivityNotFoundException is logged and a toast appears.
            startActivity(Intent.createChooser(mail, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteExportWall() {
        Log.i(TAG, "onPreExecuteExportWall");
        wallpaperCrop = new ProgressDialog(this);
        wallpaperCrop.setMessage("Grabbing Wall From Cloud");
        wallpaperCrop.setCancelable(false);
        wallpaperCrop.show();
    }

    @Override
    public void onPostExecuteExportWall(File picUri) {
        Log.i(TAG, "onPostExecuteExportWall");
        wallpaperCrop.dismiss();
        // A null file means the export failed; otherwise the toast shows the saved path.
        if (picUri == null) {
            Toast.makeText(this, "Something Went Wrong, Please Try Again!", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Wallpaper Saved To, " + picUri.toString() + "!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPreExecuteLoadWall() {
        Log.i(TAG, "onPreExecuteLoadWall");
        // Horizontal style so that onProgressUpdateLoadWall can show percentages.
        wallpaperLoading = new ProgressDialog(this);
        wallpaperLoading.setMessage("Grabbing Wall From Cloud");
        wallpaperLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        wallpaperLoading.setProgress(0);
        wallpaperLoading.setCancelable(false);
        wallpaperLoading.show();
    }

    @Override
    public void onProgressUpdateLoadWall(int current, int total) {
        // Float maths keeps fractions before rounding: 3 of 12 gives 25 and 1 of 3 gives 33. With
        // a total of 0, Math.round returns Integer.MAX_VALUE for a positive current and 0 for a
        // current of 0.
        wallpaperLoading.setProgress(Math.round((100.0f*current)/total));
    }

    @Override
    public void onPostExecuteLoadWall() {
        Log.i(TAG, "onPostExecuteLoadWall");
        // Closes the dialog opened in onPreExecuteLoadWall.
        wallpaperLoading.dismiss();
    }
}
