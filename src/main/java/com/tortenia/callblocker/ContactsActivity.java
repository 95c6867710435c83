/*
 * Its constructor points the inherited query fields at the contacts' phone numbers, sorted by
 * name, before onCreate runs the query.
 */
package com.tortenia.callblocker;

import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * CallLogsActivity over the contacts' phone numbers, labelled with their display names.
 */
public class ContactsActivity extends CallLogsActivity {
  public ContactsActivity(){
    source = Phone.CONTENT_URI;
    nameColumn = Phone.DISPLAY_NAME;
    numberColumn = Phone.NUMBER;
    sortOrder = Phone.DISPLAY_NAME;
  }
}
