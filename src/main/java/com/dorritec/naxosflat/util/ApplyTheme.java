/*
 * Turns a theme position saved in the private "app_theme" preferences under "position" into
 * styles, icons and colors. Positions 0 to 3 select, in order, the translucent extended-action-bar
 * style, its dark variant, the light style and AppTheme. Each lookup method rereads the
 * preference, so a position saved by setSharedPref is seen by the next call. applyThemeMain also
 * fills the drawer_* name fields that the getters at the end return. Context.setTheme only affects
 * views inflated afterwards, so the style-setting methods must run before a layout is set.
 */
package com.dorritec.naxosflat.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.dorritec.naxosflat.R;

public class ApplyTheme {
    public static final String TAG = "ApplyTheme";
    /**
     * Last position read by any method here; each method overwrites it before its own switch and
     * reads it only there.
     */
    private static int theme;
	
	public ApplyTheme() {
		super();
	}

    /**
     * Returns 0 when nothing has been saved yet, so a fresh install behaves as position 0.
     */
    public static int getSharedPref(Context c) {
        SharedPreferences shared = c.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
        return shared.getInt("position", 0);
    }

    /**
     * commit() writes synchronously, so the restarted activity rereads the new position. Positions
     * and ThemeUtil constants differ for 2 and 3: position 2 maps to THEME_WHITE (3) and position
     * 3 to THEME_DARK (2). A position outside 0 to 3 is still saved but starts no restart.
     */
    public static void setSharedPref(Activity c, int pos) {
        SharedPreferences shared = c.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("position", pos);
        editor.commit();
        if(pos == 0) ThemeUtil.changeToTheme(c, ThemeUtil.THEME_TRANS);
        if(pos == 1) ThemeUtil.changeToTheme(c, ThemeUtil.THEME_TRANS_DARK);
        if(pos == 2) ThemeUtil.changeToTheme(c, ThemeUtil.THEME_WHITE);
        if(pos == 3) ThemeUtil.changeToTheme(c, ThemeUtil.THEME_DARK);
    }

    /**
     * Drawable names ending in "_light" or "_dark", chosen per theme. They stay null until
     * applyThemeMain has run.
     */
    public static String drawer_home;
    public static String drawer_about;
    public static String drawer_apply;
    public static String drawer_comments;
    public static String drawer_contact;
    public static String drawer_help;
    public static String drawer_icons;
    public static String drawer_more;
    public static String drawer_rate;
    public static String drawer_request;
    public static String drawer_settings;
    public static String drawer_wallpaper;



    /**
     * Light names go with positions 0 and 2 and dark names with 1 and 3. A stored value outside 0
     * to 3 matches no branch, so the style, ThemeUtil.sTheme and the drawer names all keep their
     * previous values.
     */
    public static void applyThemeMain(Context context) {
        Log.i(TAG, "applyTheme");
        theme = getSharedPref(context);
        if (theme == 0) {
            context.setTheme(R.style.AppThemeTrans_ExtendedActionBar);
            ThemeUtil.sTheme = ThemeUtil.THEME_TRANS;
            drawer_home = "app_ic_slide_home_light";
            drawer_about = "app_ic_slide_about_light";
            drawer_apply = "app_ic_slide_apply_light";
            drawer_comments = "app_ic_slide_comments_light";
            drawer_contact = "app_ic_slide_contact_light";
            drawer_help = "app_ic_slide_help_light";
            drawer_icons = "app_ic_slide_icons_light";
            drawer_more = "app_ic_slide_more_light";
            drawer_rate = "app_ic_slide_rate_light";
            drawer_request = "app_ic_slide_request_light";
            drawer_settings = "app_ic_slide_settings_light";
            drawer_wallpaper = "app_ic_slide_wallpaper_light";
        }
        if (theme == 1) {
            context.setTheme(R.style.AppThemeTransDark_ExtendedActionBar);
            ThemeUtil.sTheme = ThemeUtil.THEME_TRANS_DARK;
            drawer_home = "app_ic_slide_home_dark";
            drawer_about = "app_ic_slide_about_dark";
            drawer_apply = "app_ic_slide_apply_dark";
            drawer_comments = "app_ic_slide_comments_dark";
            drawer_contact = "app_ic_slide_contact_dark";
            drawer_help = "app_ic_slide_help_dark";
            drawer_icons = "app_ic_slide_icons_dark";
            drawer_more = "app_ic_slide_more_dark";
            drawer_rate = "app_ic_slide_rate_dark";
            drawer_request = "app_ic_slide_request_dark";
            drawer_settings = "app_ic_slide_settings_dark";
            drawer_wallpaper = "app_ic_slide_wallpaper_dark";
        }
        if (theme == 2) {
            context.setTheme(R.style.AppTheme_Light);
            ThemeUtil.sTheme = ThemeUtil.THEME_WHITE;
            drawer_home = "app_ic_slide_home_light";
            drawer_about = "app_ic_slide_about_light";
            drawer_apply = "app_ic_slide_apply_light";
            drawer_comments = "app_ic_slide_comments_light";
            drawer_contact = "app_ic_slide_contact_light";
            drawer_help = "app_ic_slide_help_light";
            drawer_icons = "app_ic_slide_icons_light";
            drawer_more = "app_ic_slide_more_light";
            drawer_rate = "app_ic_slide_rate_light";
            drawer_request = "app_ic_slide_request_light";
            drawer_settings = "app_ic_slide_settings_light";
            drawer_wallpaper = "app_ic_slide_wallpaper_light";
        }
        if (theme == 3) {
            context.setTheme(R.style.AppTheme);
            ThemeUtil.sTheme = ThemeUtil.THEME_DARK;
            drawer_home = "app_ic_slide_home_dark";
            drawer_about = "app_ic_slide_about_dark";
            drawer_apply = "app_ic_slide_apply_dark";
            drawer_comments = "app_ic_slide_comments_dark";
            drawer_contact = "app_ic_slide_contact_dark";
            drawer_help = "app_ic_slide_help_dark";
            drawer_icons = "app_ic_slide_icons_dark";
            drawer_more = "app_ic_slide_more_dark";
            drawer_rate = "app_ic_slide_rate_dark";
            drawer_request = "app_ic_slide_request_dark";
            drawer_settings = "app_ic_slide_settings_dark";
            drawer_wallpaper = "app_ic_slide_wallpaper_dark";
        }
    }

    /**
     * Same style and sTheme choice as applyThemeMain, without touching the drawer names. An
     * unknown stored value again changes nothing.
     */
    public static void applyTheme(Context context) {
        Log.i(TAG, "applyTheme");
        theme = getSharedPref(context);
        if (theme == 0) {
            context.setTheme(R.style.AppThemeTrans_ExtendedActionBar);
            ThemeUtil.sTheme = ThemeUtil.THEME_TRANS;
        }
        if (theme == 1) {
            context.setTheme(R.style.AppThemeTransDark_ExtendedActionBar);
            ThemeUtil.sTheme = ThemeUtil.THEME_TRANS_DARK;
        }
        if (theme == 2) {
            context.setTheme(R.style.AppTheme_Light);
            ThemeUtil.sTheme = ThemeUtil.THEME_WHITE;
        }
        if (theme == 3) {
            context.setTheme(R.style.AppTheme);
            ThemeUtil.sTheme = ThemeUtil.THEME_DARK;
        }
    }

    /**
     * Leaves ThemeUtil.sTheme alone. Unlike the if-chains above, it falls back to AppTheme_Light
     * for an unknown value. It returns the same context it was given, now with the style set.
     */
    public static Context getMainTheme(Context context) {
        theme = getSharedPref(context);
        switch (theme) {
            case 0:
                context.setTheme(R.style.AppThemeTrans_ExtendedActionBar);
                break;
            case 1:
                context.setTheme(R.style.AppThemeTransDark_ExtendedActionBar);
                break;
            case 2:
                context.setTheme(R.style.AppTheme_Light);
                break;
            case 3:
                context.setTheme(R.style.AppTheme);
                break;
            default:
                context.setTheme(R.style.AppTheme_Light);
                break;
        }
        return context;
    }

    /**
     * For 0 to 3 the returned position equals the stored one. For any other value, say 7, it
     * applies AppTheme and returns 2.
     */
    public static int getTheme(Context context) {
        theme = getSharedPref(context);
        int position = 0;
        switch (theme) {
            case 0:
                context.setTheme(R.style.AppThemeTrans_ExtendedActionBar);
                position = 0;
                break;
            case 1:
                context.setTheme(R.style.AppThemeTransDark_ExtendedActionBar);
                position = 1;
                break;
            case 2:
                context.setTheme(R.style.AppTheme_Light);
                position = 2;
                break;
            case 3:
                context.setTheme(R.style.AppTheme);
                position = 3;
                break;
            default:
                context.setTheme(R.style.AppTheme);
                position = 2;
                break;
        }
        return position;
    }

	/**
	 * Adds three always-visible action items, Save, Apply and Exit, using ids 1, 2 and 3 (group
	 * and order equal the id), so the caller's item handler must match those ids. Each call adds
	 * three more items to the same menu. Positions 0 and 1 get solid icons, 2 and unknown values
	 * light icons, and 3 dark icons.
	 */
	public static Menu getThemeWallpaperOptions(Context context, Menu menu) {
        theme = getSharedPref(context);
        switch (theme) {
        case 0: 
            menu.add(1, 1, 1, "Save").setIcon(R.drawable.app_ic_menu_save_solid)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(2, 2, 2, "Apply").setIcon(R.drawable.app_ic_menu_set_as_solid)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(3, 3, 3, "Exit").setIcon(R.drawable.app_ic_menu_exit_solid)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            break;
        case 1: 
            menu.add(1, 1, 1, "Save").setIcon(R.drawable.app_ic_menu_save_solid)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(2, 2, 2, "Apply").setIcon(R.drawable.app_ic_menu_set_as_solid)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(3, 3, 3, "Exit").setIcon(R.drawable.app_ic_menu_exit_solid)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            break;
        case 2: 
            menu.add(1, 1, 1, "Save").setIcon(R.drawable.app_ic_menu_save_light)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(2, 2, 2, "Apply").setIcon(R.drawable.app_ic_menu_set_as_light)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(3, 3, 3, "Exit").setIcon(R.drawable.app_ic_menu_exit_light)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            break;
        case 3: 
            menu.add(1, 1, 1, "Save").setIcon(R.drawable.app_ic_menu_save_dark)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(2, 2, 2, "Apply").setIcon(R.drawable.app_ic_menu_set_as_dark)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(3, 3, 3, "Exit").setIcon(R.drawable.app_ic_menu_exit_dark)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            break;
        default:
            menu.add(1, 1, 1, "Save").setIcon(R.drawable.app_ic_menu_save_light)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(2, 2, 2, "Apply").setIcon(R.drawable.app_ic_menu_set_as_light)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(3, 3, 3, "Exit").setIcon(R.drawable.app_ic_menu_exit_light)
            	.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            break;
        }
		return menu;
    }	

	/**
	 * Returns a resolved color value rather than a resource id. It is black only for position 2
	 * and white for every other value.
	 */
	public static int getIconEditTextColor(Context context) {
        theme = getSharedPref(context);
        int color;
	    switch (theme) {
	    case 0: 
	    	color = context.getResources().getColor(R.color.white);
	        break;
	    case 1: 
	    	color = context.getResources().getColor(R.color.white);
	        break;
	    case 2: 
	    	color = context.getResources().getColor(R.color.black);
	        break;
	    case 3: 
	    	color = context.getResources().getColor(R.color.white);
	        break;
	    default:
	    	color = context.getResources().getColor(R.color.white);
	        break;
	    }
		return color;
	}
	
	/**
	 * Starts from the dark done icon and switches to the light one only for position 2.
	 */
	public static int getIconCloseButton(Context context) {
		int icon = R.drawable.app_ic_cab_done_holo_dark;
		theme = getSharedPref(context);
	    switch (theme) {
	    case 0: 
	    	break;
	    case 1: 
	    	break;
	    case 2: 
	    	icon = R.drawable.app_ic_cab_done_holo_light;
	        break;
	    case 3: 
	    	break;
	    default:
	    	break;
	    }
		return icon;
	}
	
	/**
	 * Positions 0 and 1 keep the solid icon, 3 gets the dark icon, and 2 and unknown values get
	 * the light icon.
	 */
	public static int getIconSearchIcon(Context context) {
		int icon = R.drawable.app_ic_menu_search_holo_solid;
		theme = getSharedPref(context);
	    switch (theme) {
	    case 0:
          	break;
	    case 1: 
          	break;
	    case 2: 
	    	icon = R.drawable.app_ic_menu_search_holo_light;
	        break;
	    case 3: 
	    	icon = R.drawable.app_ic_menu_search_holo_dark;
	        break;
	    default:
	    	icon = R.drawable.app_ic_menu_search_holo_light;
	        break;
	    }
		return icon;
	}
	
	/**
	 * Unlike getIconEditTextColor, it returns a color resource id that the caller must still
	 * resolve. card_title_light is used for positions 1 and 3 and card_title_dark for all others.
	 */
	public static int getAccentColor(Context context) {
		int color = R.color.card_title_dark;
	    theme = getSharedPref(context);
	    switch (theme) {
	    case 0:
	    	break;
	    case 1: 
	    	color = R.color.card_title_light;
	    	break;
	    case 2: 
	    	break;
	    case 3: 
	    	color = R.color.card_title_light;
	    	break;
	    default: 
	    	break;
	    }
		return color;			
	}
	
	/**
	 * Solid for positions 0 and 1, light for 2, and dark for 3 and any unknown value.
	 */
	public static int getDrawerIcon(Context context) {
		int drawable = R.drawable.app_ic_drawer_solid;
		theme = getSharedPref(context);
	    switch (theme) {
	    case 0: 
	    	drawable = R.drawable.app_ic_drawer_solid;
	        break;
	    case 1: 
	    	drawable = R.drawable.app_ic_drawer_solid;
	    	break;
	    case 2: 
	    	drawable = R.drawable.app_ic_drawer_light;
	    	break;
	    case 3: 
	    	drawable = R.drawable.app_ic_drawer_dark;
	    	break;
	    default: 
	    	drawable = R.drawable.app_ic_drawer_dark;
	    	break;
	    }
		return drawable;			
	}
    /**
     * Each of these getters returns null until applyThemeMain has run at least once.
     */
    public static String getDrawer_apply(){
        return drawer_apply;
    }
    public static String getDrawer_wallpaper(){
        return drawer_wallpaper;
    }
    public static String getDrawer_icons(){
        return drawer_icons;
    }
    public static String getDrawer_request(){
        return drawer_request;
    }
    public static String getDrawer_contact(){
        return drawer_contact;
    }
    public static String getDrawer_about(){
        return drawer_about;
    }
    public static String getDrawer_help(){
        return drawer_help;
    }
    public static String getDrawer_rate(){
        return drawer_rate;
    }
    public static String getDrawer_more(){
        return drawer_more;
    }
    public static String getDrawer_comments(){
        return drawer_comments;
    }
    public static String getDrawer_home(){
        return drawer_home;
    }
    public static String getDrawer_settings(){
        return drawer_settings;
    }
}
