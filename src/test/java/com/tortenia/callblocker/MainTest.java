package com.tortenia.callblocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** The README's start command: Main from its launcher intent, as the home screen starts it. */
    @Test
    public void launcherOpensMainWithTabsAndDrawer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tortenia.callblocker");
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(tabs.getTabAt(i).getText()).append(i < tabs.getTabCount() - 1 ? " | " : "");
        }
        System.out.println("Main shows tabs: " + shown);
        assertEquals("BLOCK LOGS | BLOCK LIST | WHITE LIST", shown.toString());
        CompoundButton onOff = main.blockSwitch;
        assertTrue(onOff.isChecked());
    }
}
