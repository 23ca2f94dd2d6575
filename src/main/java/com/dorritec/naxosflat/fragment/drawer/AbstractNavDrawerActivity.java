/*
 * Builds its whole screen in onCreate from the configuration the subclass returns: layout, two
 * drawer lists with their adapters and item arrays, shadow and toggle descriptions. Taps in either
 * list go through selectItem, which hands only menu items to the subclass's onNavItemSelected. The
 * ActionBarDrawerToggle is kept in step through onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected. Subclasses must also supply onNavigationItemSelected, since the interface
 * is left to them.
 */
package com.dorritec.naxosflat.fragment.drawer;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorritec.naxosflat.util.ApplyTheme;

/**
 * Activity with a left and a right navigation drawer, both described by the subclass's
 * NavDrawerActivityConfiguration. The action bar's home button toggles the left drawer.
 */
public abstract class AbstractNavDrawerActivity extends FragmentActivity implements ActionBar.OnNavigationListener {

	private final String TAG = "AbstractNavDrawerActivity";
	protected DrawerLayout mDrawerLayout;
	protected ListView mDrawerListLeft;
	protected ListView mDrawerListRight;
	private ActionBarDrawerToggle mDrawerToggle;
	private NavDrawerActivityConfiguration navConf;

	/**
	 * Called once in onCreate before setContentView, so it must not depend on views from the
	 * layout.
	 */
	protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

	protected abstract void onNavItemSelected(int id);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// The configuration is kept, and the click listeners later index its item arrays.
		navConf = getNavDrawerConfiguration();
		setContentView(navConf.getMainLayout());

		mDrawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
		mDrawerListLeft = (ListView) findViewById(navConf.getLeftDrawerId());
		mDrawerListRight = (ListView) findViewById(navConf.getRightDrawerId());
		// The shadow is set only for the start edge, so the right drawer has none.
		mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);

		mDrawerListLeft.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDrawerListLeft.setAdapter(navConf.getBaseAdapter());
		mDrawerListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the item array directly, so the adapter's rows must match
				// getNavItems one to one and in the same order.
				selectItem(mDrawerListLeft, navConf.getNavItems()[position], position);
			}
		});

		mDrawerListRight.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDrawerListRight.setAdapter(navConf.getBaseAdapterRight());
		mDrawerListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same rule for the right list and getNavItemsRight.
				selectItem(mDrawerListRight, navConf.getNavItemsRight()[position], position);
			}
		});

		// Registered as the drawer listener, so the action bar indicator follows drawer slides,
		// opens and closes.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, ApplyTheme.getDrawerIcon(this),
				navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * A header row does nothing; a menu item is handed to onNavItemSelected, checked, may set the
	 * title, and its drawer is closed.
	 */
	private void selectItem(ListView list, NavDrawerItem selectedItem, int position) {
		// Header rows and any other non-menu type return here, so they are neither checked nor
		// close the drawer.
		if (selectedItem.getType() != NavMenuItem.ITEM_TYPE) {
			return;
		}
		onNavItemSelected(selectedItem.getId());
		// Checks the row only after the subclass has handled the selection.
		list.setItemChecked(position, true);
		if (selectedItem.updateActionBarTitle()) {
			setTitle(selectedItem.getLabel());
		}
		// Closes whichever drawer was tapped.
		mDrawerLayout.closeDrawer(list);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restore, so the indicator matches whether the drawer came back open or
		// closed.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle claims the home button tap and opens or closes the left drawer; other items
		// go on to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void openDrawerLeft() {
		mDrawerLayout.openDrawer(mDrawerListLeft);
	}

	public void openDrawerRight() {
		mDrawerLayout.openDrawer(mDrawerListRight);
	}
}
