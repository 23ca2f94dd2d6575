/*
 * A label-only drawer row made through create, which sets its id and label. It reports type
 * HEADER_TYPE (0), is always disabled and never asks for the action bar title to change.
 */
package com.dorritec.naxosflat.fragment.drawer;

/**
 * A drawer row that only shows its label; tapping it does nothing.
 */
public class NavMenuHeader implements NavDrawerItem {

	/**
	 * Differs from NavMenuItem.ITEM_TYPE (1); NavDrawerAdapter compares a row's type against that
	 * value to decide whether to hide the icon.
	 */
	public static final int HEADER_TYPE = 0;

	private int id;
	private String label;

	private NavMenuHeader() {
	}

	public static NavMenuHeader create(int id, String label) {
		NavMenuHeader header = new NavMenuHeader();
		header.id = id;
		header.label = label;
		return header;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getType() {
		return HEADER_TYPE;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean updateActionBarTitle() {
		return false;
	}
}
