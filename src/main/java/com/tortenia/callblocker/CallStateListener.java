/*
 * Decides, for the blocking service, what happens to each call as the phone state changes. On
 * ringing it strips the number and checks it against the service's blockMode and lists; a blocked
 * call is ended, the ring stream muted, the call logged with the current time and a notification
 * shown. On idle the ringer is unmuted and the main screen refreshed, so muting and unmuting pair
 * across the two states.
 */
package com.tortenia.callblocker;

import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Date;

public class CallStateListener extends PhoneStateListener {
    final CallBlockService service;
    
    public CallStateListener(CallBlockService service) {
        this.service = service;
    }
    
    /**
     * Each step is tried even if the one before fails: a RemoteException from endCall is only
     * printed, and any error while muting, logging or notifying is swallowed so the listener keeps
     * running.
     */
    private void muteAndBlock(String incomingNumber) {
                try {
                        this.service.telephony.endCall();
                } catch (RemoteException r) {
                    r.printStackTrace();
                }
                
                try {
                        /**
                         * Mute the ringer
                         */
                        AudioManager manager = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
                        manager.setStreamMute(AudioManager.STREAM_RING, true);

                        
                        // A missing number is logged and notified under the private_number string,
                        // so this path never logs an empty caller.
                        if (incomingNumber == null || TextUtils.isEmpty(incomingNumber)) {
                                incomingNumber = service.getResources().getString(R.string.private_number);
                        }

                        // Milliseconds since the epoch, passed to the log as text.
                        String timeStamp = String.valueOf(new Date().getTime());
                        this.service.numberStore.insertLog(timeStamp, incomingNumber, 0);
                        
                        this.service.showBlockedNotification(incomingNumber);
                } catch (Exception e) {
                }
    }
    
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
                
                try{
                    AudioManager manager = (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
                    // Undoes the mute set in muteAndBlock once the call is over; the pager refresh
                    // only happens while a Main screen is published in Main.instance.
                    manager.setStreamMute(AudioManager.STREAM_RING, false);
                    if(Main.instance != null) 
                        Main.instance.refreshPager();                   
                }catch(Exception e){
                }
                break;
        case TelephonyManager.CALL_STATE_RINGING:
                // A null number leaves the call alone in every mode.
                if (incomingNumber == null) {
                        break;
                }
                
                // Strips spaces and dashes before list matching, e.g. " +1 555-0100 " becomes
                // "+15550100". A leading minus, as in a withheld caller's -3, stays.
                incomingNumber = incomingNumber.trim().replaceAll("\\s+", "").replaceAll("(?<!^)-", "");
                if (this.service.blockMode == 3) {
                        /**
                         * Block all calls
                         */
                        muteAndBlock(incomingNumber);
                } else if (this.service.blockMode == 1) {
                        /**
                         * Block all calls unless number is in whitelist.
                         */
                        if (!AppHelper.containsNumber(incomingNumber,
                                        this.service.whitelist)) {
                                muteAndBlock(incomingNumber);
                        }
                } else if (this.service.blockMode == 2){
                    /**
                     * Block all unknown calls
                     */
                    
                    double number = 0.0;
                    try{
                        // A number that fails to parse leaves number at 0.0. For example
                        // "+15550100" parses to 15550100.0 and is let through, "-3" parses to -3.0
                        // and is blocked, and an empty string fails to parse but is blocked
                        // because it is empty.
                        number = Double.parseDouble(incomingNumber);
                    }catch(Exception e){
                    }
                    
                    // Only -3 or an empty number reaches muteAndBlock; every other number ends the
                    // switch here.
                    if (number != -3 && !TextUtils.isEmpty(incomingNumber))break;
                    muteAndBlock(incomingNumber);
                } else{
                        /** Blacklist mode */
                        if (AppHelper.containsNumber(incomingNumber,
                                        this.service.blacklist)) {
                                muteAndBlock(incomingNumber);
                        } else {
                                /** Reject private calls */
                                if (this.service.rejectPrivate && TextUtils.isEmpty(incomingNumber)) {
                                        muteAndBlock(incomingNumber);
                                }
                        }
                }
        default:
                break;
        }
    }
}
