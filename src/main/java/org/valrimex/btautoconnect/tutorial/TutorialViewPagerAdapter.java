/*
 * Feeds TutorialActivity's ViewPager a fixed set of four fragment pages, creating each one on
 * request by position.
 */
package org.valrimex.btautoconnect.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TutorialViewPagerAdapter extends FragmentPagerAdapter {

    public static final int NUM_PAGES = 4;

    public TutorialViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map out of name order: 0 gives ZeroTutorialFragment, 2
        // ThreethTutorialFragment, 3 SecondTutorialFragment, and 1 or any other value
        // FirstTutorialFragment.
        switch (position) {
            case 0:
                return new ZeroTutorialFragment();
            case 2:
                return new ThreethTutorialFragment();
            case 3:
                return new SecondTutorialFragment();
            default:
                return new FirstTutorialFragment();
        }
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

}
