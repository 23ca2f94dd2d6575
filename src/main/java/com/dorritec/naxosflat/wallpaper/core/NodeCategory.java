/*
 * A serializable named group of wallpaper entries, held in public fields with no behaviour.
 */
package com.dorritec.naxosflat.wallpaper.core;

import java.io.Serializable;
import java.util.ArrayList;

public class NodeCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;
	public ArrayList<NodeWallpaper> wallpaperList;
	
}
