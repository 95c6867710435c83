/*
 * Holds one log row with its id, time, phone number and integer kind; only the date and the number
 * can be read back.
 */
package app.model;

import java.util.Date;

public class CallLogEntry{
    private int callId;
    private Date date;
    private String phoneNumber;
    private int callsOrSms;

    public CallLogEntry(){

    }

    public CallLogEntry(int callId, Date date, String phoneNumber, int type){
        this.callId = callId;
        this.date = date;
        this.phoneNumber = phoneNumber;
        this.callsOrSms = type;
    }

    public Date getDate(){ return this.date; }
    public String getPhoneNumber(){ return this.phoneNumber; }

}
