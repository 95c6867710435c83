/*
 * Runs the blocker end to end under Robolectric. The first test covers a ringing call under each
 * block mode and list, the second the settings screen's mode, switch and list links, and the third
 * the service start at boot. The first test swaps the service's Telephony for a counter and seeds
 * the database. It then checks that ending the call, muting the ring, adding a log row and posting
 * a notice all happen together or not at all.
 */
package com.tortenia.callblocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import app.db.CallsBlacklistDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BlockingTest {
    /**
     * The Robolectric application; every system service and shadow used below comes from it.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Counts the calls the service ends; the phone's telecom service is not there to end them. */
    static class EndedCalls extends CallBlockService.Telephony {
        int count;

        EndedCalls() {
            // The null TelecomManager is never used, because endCall is overridden.
            super(null);
        }

        @Override
        void endCall() {
            count++;
        }
    }

    @Test
    public void ringingCallIsBlockedExactlyAsModeAndListsSay() {
        // Seeds one blacklisted number and one whitelisted number for the cases below.
        CallsBlacklistDatabase database = PhoneData.database();
        database.insertNumber("5550100", "blacklist");
        database.insertNumber("5550122", "whitelist");
        // Main is started so that its pager's log page exists to be counted at the end.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ServiceController<CallBlockService> controller = Robolectric.buildService(CallBlockService.class).create();
        EndedCalls ended = new EndedCalls();
        // Swapped in after create, so the Telephony the service built in onCreate is never called.
        controller.get().telephony = ended;
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        NotificationManager notices = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);

        // mode, reject private, ringing number, logged as (null: not blocked)
        String[][] cases = {
                {"0", "false", " 555-0100 ", "5550100"}, {"0", "false", "5550111", null},
                {"0", "false", "", null}, {"0", "true", "", "Private number"},
                {"1", "false", "5550122", null}, {"1", "false", "5550111", "5550111"},
                {"2", "false", "", "Private number"}, {"2", "false", "5550111", null}, {"2", "false", "-3", "-3"},
                {"3", "false", "5550122", "5550122"}};
        // The first case rings " 555-0100 " and logs "5550100", so spaces and the dash are
        // stripped before the number is matched against the blacklist.
        for (String[] c : cases) {
            // The settings change before startCommand, because the service reads them only when it
            // is started.
            AppHelper.prefsEditor.putString("block_mode", c[0]).putBoolean("reject_private", Boolean.parseBoolean(c[1])).commit();
            // Reloads the mode, the private flag and both lists, as a real start command would.
            controller.startCommand(0, 1);
            // The counts are taken before ringing, so each case checks only its own effects.
            int endedBefore = ended.count;
            int logsBefore = database.getLogs(app).size();
            // Cleared so that the single notice read below belongs to this case.
            notices.cancelAll();

            // The checks follow immediately, so the listener must have acted by the time this call
            // returns.
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, c[2]);
            String what = "mode " + c[0] + " reject " + c[1] + " number '" + c[2] + "'";
            // A blocked call ends exactly once; an allowed call must not be ended at all.
            assertEquals(what, c[3] != null ? 1 : 0, ended.count - endedBefore);
            assertEquals(what, c[3] != null, audio.isStreamMute(AudioManager.STREAM_RING));
            assertEquals(what, logsBefore + (c[3] != null ? 1 : 0), database.getLogs(app).size());
            // The notice text must equal the logged value, for example "Private number" for an
            // empty number; an allowed call must post no notice.
            assertEquals(what, c[3], shadowOf(notices).size() == 0 ? null
                    : shadowOf(notices).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

            // Going idle must unmute the ring whether or not the call was blocked.
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
            assertFalse(what, audio.isStreamMute(AudioManager.STREAM_RING));
        }

        // Idling the main looper lets the fragments create their views before the log page is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView logs = ((TabPagerAdapter) main.viewPager.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        // Six of the ten cases are blocked, so the log page shows six rows.
        assertEquals(6, logs.getAdapter().getCount());

        CallBlockService.shutdown();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // After shutdown the listener is gone, so this call adds no log row and the count stays at
        // 6.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550111");
        assertEquals(6, database.getLogs(app).size());
    }

    @Test
    public void settingsSwitchBlockingChangeModeAndOpenTheLists() {
        // Creating the service gives shutdown a running instance to stop.
        CallBlockService service = Robolectric.buildService(CallBlockService.class).create().get();
        PhoneData.serviceRunning();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The settings fragment is the one placed in the activity's content view.
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        ListPreference mode = (ListPreference) fragment.findPreference("block_mode");
        assertEquals("Block numbers in the block list", mode.getSummary().toString());
        // Changing the mode to 2 must update the summary and start the service so that it reloads.
        assertTrue(mode.getOnPreferenceChangeListener().onPreferenceChange(mode, "2"));
        assertEquals("Block unknown numbers", mode.getSummary().toString());
        assertEquals(CallBlockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        CheckBoxPreference blockCall = (CheckBoxPreference) fragment.findPreference("block_call");
        assertTrue(blockCall.isChecked());
        // Turning block_call off must stop the running service.
        assertTrue(blockCall.getOnPreferenceChangeListener().onPreferenceChange(blockCall, false));
        assertTrue(shadowOf(service).isStoppedBySelf());

        Class<?>[] screens = {BlackListActivity.class, WhiteListActivity.class};
        String[] keys = {"black_list", "white_list"};
        // Each link must open its own screen, in the same order as keys.
        for (int i = 0; i < 2; i++) {
            Preference link = fragment.findPreference(keys[i]);
            link.getOnPreferenceClickListener().onPreferenceClick(link);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bootStartsTheServiceWhenBlockingIsOn() throws InterruptedException {
        // The boot broadcast reaches ActiveReceiver, which does its work on a separate thread.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = null;
        // Polls up to 100 times, 50 ms apart (about five seconds), for the worker thread's start
        // request. If none arrives, started stays null and the assertion throws
        // NullPointerException.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(CallBlockService.class.getName(), started.getComponent().getClassName());
    }
}
