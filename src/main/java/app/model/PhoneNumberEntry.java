/*
 * Holds a numbered phone number, plus a lookup over lists of such entries.
 */
package app.model;

import java.util.ArrayList;

public class PhoneNumberEntry{
    private int id;
    private String phoneNumber;

    public PhoneNumberEntry(){}

    public PhoneNumberEntry(int id, String phoneNumber){
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Ignores this instance and scans the given list for a case-insensitive match, returning false
     * for an empty list. Every element must be a PhoneNumberEntry.
     */
    public boolean containsNumber(String number, ArrayList list){
        boolean exists = false;

        for(int i=0; i<list.size(); i++){
            PhoneNumberEntry pEntry = (PhoneNumberEntry) list.get(i);
            if(number.equalsIgnoreCase(pEntry.getPhoneNumber())){
                exists = true;
                break;
            }
        }

        return exists;
    }
}
