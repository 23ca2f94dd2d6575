/*
 * A serializable record of one wallpaper's name, author, and thumbnail and full-size URLs.
 */
package com.dorritec.naxosflat.wallpaper.core;

import java.io.Serializable;

public class NodeWallpaper implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;
	public String thumbUrl;
	public String url;
	public String author;
	
}
