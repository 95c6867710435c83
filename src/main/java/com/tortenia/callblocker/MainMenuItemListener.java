/*
 * Maps the drawer's tab items onto Main's pager positions: 0 for block logs, 1 for block list and
 * 2 for white list.
 */
package com.tortenia.callblocker;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * The drawer menu: each tab item shows its page, Settings opens its screen, then the drawer
 * closes.
 */
class MainMenuItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final Main main;

    MainMenuItemListener(Main main) {
        this.main = main;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_block_logs:
                // These indexes must match the page order of Main's pager adapter; BlockingTest
                // reads page 0 as the log page.
                main.viewPager.setCurrentItem(0);
                break;
            case R.id.nav_block_list:
                main.viewPager.setCurrentItem(1);
                break;
            case R.id.nav_white_list:
                main.viewPager.setCurrentItem(2);
                break;
            case R.id.nav_settings:
                main.startActivity(new Intent(main, Settings.class));
                break;
        }
        // Runs for every item, including ids not listed above. Returning true marks the tapped
        // item as selected.
        main.drawerLayout.closeDrawers();
        return true;
    }
}
