/*
 * Holds a launcher app's label, package, class and icon, all fixed at construction. The requested
 * flag is the only field that can change afterwards.
 */
package com.dorritec.naxosflat.util;

import android.graphics.drawable.Drawable;

/**
 * One launcher app not covered by appfilter.xml; requested is true while its box is checked.
 */
public class IconRequestInfo {
    private String name;
    private String packageName;
    private String className;
    private Drawable icon;
    /**
     * Starts as the constructor argument; setRequested overwrites it and has no other effect.
     */
    private boolean requested;

    public IconRequestInfo(String name, String packageName, String className, Drawable icon, boolean requested) {
        this.name = name;
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
        this.requested = requested;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }
}
