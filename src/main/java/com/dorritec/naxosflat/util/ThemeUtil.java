/*
 * Keeps the current theme constant in the static sTheme and restarts activities so a new instance
 * can apply it.
 */
package com.dorritec.naxosflat.util;

import android.app.Activity;
import android.content.Intent;

import com.dorritec.naxosflat.R;

public class ThemeUtil {

	/**
	 * These numbers differ from the saved positions for dark and white: THEME_DARK is 2 but
	 * corresponds to saved position 3.
	 */
	public static final int THEME_TRANS = 0;
	public static final int THEME_TRANS_DARK = 1;
	public static final int THEME_DARK = 2;
	public static final int THEME_WHITE = 3;
	
	public static int sTheme;

	public static void changeToTheme(Activity activity, int theme)
	{
		// Set before the restart so the new instance sees the new value.
		sTheme = theme;
		activity.finish();

        activity.startActivity(new Intent(activity, activity.getClass()));
	}
	
	/** Set the theme of the Activity according to the currently selected theme.
	 */
	public static void onActivityCreateSetTheme(Activity activity)
	{
		// THEME_DARK has no case of its own and falls into the default, which applies AppTheme.
		switch (sTheme)
		{
		case THEME_TRANS:
			activity.setTheme(R.style.AppThemeTrans_ExtendedActionBar);
			break;
		case THEME_TRANS_DARK:
			activity.setTheme(R.style.AppThemeTransDark_ExtendedActionBar);
			break;
        case THEME_WHITE:
            activity.setTheme(R.style.AppTheme_Light);
            break;
		default:
			activity.setTheme(R.style.AppTheme);
			break;
		}
	}

	
	/**
	 * Restarts the current activity class without changing sTheme.
	 */
	public static void changeToPicker(Activity activity)
	{
		activity.finish();

        activity.startActivity(new Intent(activity, activity.getClass()));
    }
}
