package com.dorritec.naxosflat.fragment.drawer;

/**
 * One row of a navigation drawer: a header or a menu item.
 */
public interface NavDrawerItem {
	public int getId();
	public String getLabel();
	/**
	 * NavMenuHeader.HEADER_TYPE or NavMenuItem.ITEM_TYPE; NavDrawerAdapter casts on the latter.
	 */
	public int getType();
	public boolean isEnabled();
	public boolean updateActionBarTitle();
}
