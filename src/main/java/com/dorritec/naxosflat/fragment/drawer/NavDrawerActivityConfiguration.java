/*
 * Carries the settings an activity reads to build a main layout with a left and a right drawer:
 * layout and view ids, the two item arrays, a shadow, open and close descriptions, and one adapter
 * per drawer. Nothing is computed or checked. Each setter stores its argument and each getter
 * returns it, so arrays and adapters are shared by reference with whoever set them. Unset int
 * fields read 0 and unset arrays or adapters read null, so every value the reader needs must be
 * set before it reads.
 */
package com.dorritec.naxosflat.fragment.drawer;

import android.widget.BaseAdapter;

/**
 * Everything AbstractNavDrawerActivity needs to build its layout and both drawers.
 */
public class NavDrawerActivityConfiguration {

	private int mainLayout;
	private int drawerLayoutId;
	private int leftDrawerId;
	private int rightDrawerId;
	/**
	 * The left drawer's items; navItemsRight and baseAdapterRight below are the right drawer's
	 * counterparts.
	 */
	private NavDrawerItem[] navItems;
	private NavDrawerItem[] navItemsRight;
	private int drawerShadow;
	private int drawerOpenDesc;
	private int drawerCloseDesc;
	private BaseAdapter baseAdapter;
	private BaseAdapter baseAdapterRight;

	public int getMainLayout() {
		return mainLayout;
	}

	public void setMainLayout(int mainLayout) {
		this.mainLayout = mainLayout;
	}

	public int getDrawerLayoutId() {
		return drawerLayoutId;
	}

	public void setDrawerLayoutId(int drawerLayoutId) {
		this.drawerLayoutId = drawerLayoutId;
	}

	public int getLeftDrawerId() {
		return leftDrawerId;
	}

	public void setLeftDrawerId(int leftDrawerId) {
		this.leftDrawerId = leftDrawerId;
	}

	public int getRightDrawerId() {
		return rightDrawerId;
	}

	public void setRightDrawerId(int rightDrawerId) {
		this.rightDrawerId = rightDrawerId;
	}

	public NavDrawerItem[] getNavItems() {
		return navItems;
	}

	public void setNavItems(NavDrawerItem[] navItems) {
		this.navItems = navItems;
	}

	public NavDrawerItem[] getNavItemsRight() {
		return navItemsRight;
	}

	public void setNavItemsRight(NavDrawerItem[] navItemsRight) {
		this.navItemsRight = navItemsRight;
	}

	public int getDrawerShadow() {
		return drawerShadow;
	}

	public void setDrawerShadow(int drawerShadow) {
		this.drawerShadow = drawerShadow;
	}

	public int getDrawerOpenDesc() {
		return drawerOpenDesc;
	}

	public void setDrawerOpenDesc(int drawerOpenDesc) {
		this.drawerOpenDesc = drawerOpenDesc;
	}

	public int getDrawerCloseDesc() {
		return drawerCloseDesc;
	}

	public void setDrawerCloseDesc(int drawerCloseDesc) {
		this.drawerCloseDesc = drawerCloseDesc;
	}

	public BaseAdapter getBaseAdapter() {
		return baseAdapter;
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}

	public BaseAdapter getBaseAdapterRight() {
		return baseAdapterRight;
	}

	public void setBaseAdapterRight(BaseAdapter baseAdapterRight) {
		this.baseAdapterRight = baseAdapterRight;
	}
}
