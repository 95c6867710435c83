/*
 * Updates Main.currentPage whenever the pager settles on a page, whether the user swiped there or
 * setCurrentItem moved it.
 */
package com.tortenia.callblocker;

import android.support.v4.view.ViewPager;

/**
 * Keeps Main's currentPage on the page the user moved to.
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final Main main;

    MainPageChangeListener(Main main) {
        this.main = main;
    }

    @Override
    public void onPageSelected(int position) {
        main.currentPage = position;
    }
}
