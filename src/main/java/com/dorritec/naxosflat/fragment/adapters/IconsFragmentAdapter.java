/*
 * Backs a swipeable pager of seven icon pages. The pager asks getCount for the page total,
 * getPageTitle for each tab label and getItem for each page's fragment, and all three are keyed by
 * the same position from 0 to 6. Positions 0 to 5 each wrap one icon list from IconLoad in an
 * Icons_base fragment, and position 6 uses Icons_docks.
 */
package com.dorritec.naxosflat.fragment.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorritec.naxosflat.R;
import com.dorritec.naxosflat.fragment.icons.fragment.Icons_base;
import com.dorritec.naxosflat.fragment.icons.fragment.Icons_docks;
import com.dorritec.naxosflat.icons.core.IconLoad;

public class IconsFragmentAdapter extends FragmentPagerAdapter {

    FragmentManager mFragmentManager;
    /**
     * The context is used only to resolve the tab title strings.
     */
    Context mContext;

    public IconsFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mFragmentManager = fm;
        mContext = context;
    }

    /**
     * Position n maps to the string icon_section(n+1), so position 0 gets icon_section1 and
     * position 6 gets icon_section7. The order must match getItem so that each label sits over its
     * own page.
     */
    @Override
    public CharSequence getPageTitle(int position){
        switch(position) {
            case 0:
                return mContext.getString(R.string.icon_section1);
            case 1:
                return mContext.getString(R.string.icon_section2);
            case 2:
                return mContext.getString(R.string.icon_section3);
            case 3:
                return mContext.getString(R.string.icon_section4);
            case 4:
                return mContext.getString(R.string.icon_section5);
            case 5:
                return mContext.getString(R.string.icon_section6);
            case 6:
                return mContext.getString(R.string.icon_section7);
        }
        // Any position outside 0 to 6 yields no title.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment stays null for any position outside 0 to 6, and that null is returned as
        // is.
        Fragment fragment = null;
        switch(position) {
            case 0:
                // The icon list is fetched from IconLoad when the pager asks for this page and is
                // handed to the fragment's constructor.
                fragment = new Icons_base(IconLoad.getIconsNew());
                break;
            case 1:
                fragment = new Icons_base(IconLoad.getIconsApps());
                break;
            case 2:
                fragment = new Icons_base(IconLoad.getIconsGames());
                break;
            case 3:
                fragment = new Icons_base(IconLoad.getIconsGoogle());
                break;
            case 4:
                fragment = new Icons_base(IconLoad.getIconsSystem());
                break;
            case 5:
                fragment = new Icons_base(IconLoad.getIconsMisc());
                break;
            case 6:
                // The last page takes no list from IconLoad.
                fragment = new Icons_docks();
                break;

        }
        return fragment;
    }


    @Override
    public int getCount() {
        // This must equal the number of cases in getItem and getPageTitle; raising it without
        // adding cases makes the new pages null.
        return 7;
    }
}
