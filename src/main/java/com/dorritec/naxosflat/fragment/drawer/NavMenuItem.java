package com.dorritec.naxosflat.fragment.drawer;

import android.content.Context;

/**
 * A drawer row that can be tapped; its icon is a drawable looked up by name.
 */
public class NavMenuItem implements NavDrawerItem {

	/**
	 * Must differ from NavMenuHeader.HEADER_TYPE (0); NavDrawerAdapter tells the two row kinds
	 * apart by this value.
	 */
	public static final int ITEM_TYPE = 1;

	private int id;
	private String label;
	private int icon;
	/**
	 * Fixed when the item is created; headers always return false for it.
	 */
	private boolean updateActionBarTitle;

	private NavMenuItem() {
	}

	/**
	 * Resolves the drawable name (as ApplyTheme sets it) to a resource id; an unknown name gives
	 * 0, which shows no icon.
	 */
	public static NavMenuItem create(int id, String label, String icon, boolean updateActionBarTitle, Context context) {
		NavMenuItem item = new NavMenuItem();
		item.id = id;
		item.label = label;
		// The name is looked up on every create call. The lookup is not cached.
		item.icon = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
		item.updateActionBarTitle = updateActionBarTitle;
		return item;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public int getIcon() {
		return icon;
	}

	@Override
	public int getType() {
		return ITEM_TYPE;
	}

	@Override
	public boolean isEnabled() {
		// Always true: every menu item row can be tapped.
		return true;
	}

	@Override
	public boolean updateActionBarTitle() {
		return updateActionBarTitle;
	}
}
