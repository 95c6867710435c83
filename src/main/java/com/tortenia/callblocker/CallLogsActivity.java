/*
 * Queries a content provider once in onCreate and turns its name and number columns into checkable
 * BlockEntry rows. The source, columns and sort order are instance fields, so a subclass
 * constructor can change them before onCreate runs. The done button writes to
 * CallsBlacklistDatabase and then calls toggleBlockService, so a running service reloads its
 * lists.
 */
package com.tortenia.callblocker;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import app.db.CallsBlacklistDatabase;
import ui.BlockEntry;
import ui.ContactAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the numbers of the phone's call log with check boxes. The done button adds each checked
 * number that the table named by the table_name extra does not hold yet, then closes.
 */
public class CallLogsActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {
  // ContactsActivity points these at the contacts' phone numbers.
  Uri source = CallLog.Calls.CONTENT_URI;
  String nameColumn = CallLog.Calls.CACHED_NAME;
  String numberColumn = CallLog.Calls.NUMBER;
  String sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;

  /**
   * Read from the table_name extra in onCreate; it is null if the extra is missing.
   */
  String tableName;
  /**
   * Filled once in onCreate; the adapter displays this same list, and onClick reads the checked
   * flags from it.
   */
  ArrayList entries = new ArrayList();

  /**
   * One entry per number, labelled with its name where the source has one. Spaces and dashes but a
   * leading minus are stripped, as CallStateListener strips them from a ringing number.
   */
  private void loadEntries(){
    try{
      // The projection fixes the column order, so column 0 is the name and column 1 the number.
      Cursor c = getContentResolver().query(source, new String[]{nameColumn, numberColumn}, null, null, sortOrder);
      // add returns false for a number already seen, so only the first row for each number becomes
      // an entry and later rows with that number add nothing.
      HashSet numbers = new HashSet();
      while(c != null && c.moveToNext()){
        String number = c.getString(1);
        // For example, " 555-0100 " becomes "5550100", while "-3" stays "-3" because the
        // lookbehind keeps a minus at the very start.
        number = number == null ? "" : number.replaceAll("\\s+", "").replaceAll("(?<!^)-", "");
        // A null number turns into an empty string above, so empty and null numbers are both
        // skipped here.
        if(!number.equals("") && numbers.add(number)){
          String name = c.getString(0);
          // A missing or empty name falls back to the number as the label.
          entries.add(new BlockEntry(TextUtils.isEmpty(name) ? number : name, number));
        }
      }
      if(c != null){
        c.close();
      }
    }catch(Exception e){
      // If the query fails, a toast shows the error and the list keeps whatever rows were read
      // before the failure.
      AppHelper.showToast(this, e.getMessage());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pick_numbers);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    // Created only for its side effect; the object itself is not kept.
    new AppHelper(getApplicationContext());
    tableName = getIntent().getStringExtra("table_name");

    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null){
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    loadEntries();
    ListView listView = (ListView) findViewById(R.id.listView);
    listView.setAdapter(new ContactAdapter(this, entries));
    listView.setOnItemClickListener(this);
    findViewById(R.id.fab_done).setOnClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    ((CheckBox) view.findViewById(R.id.check_box)).toggle();
  }

  @Override
  public void onClick(View view){
    CallsBlacklistDatabase store = new CallsBlacklistDatabase(this);
    // Stored numbers are read once, before the loop. Entries hold each number at most once, so the
    // loop cannot insert the same number twice.
    ArrayList stored = store.getNumbers(this, tableName);
    for(int i=0; i<entries.size(); i++){
      BlockEntry entry = (BlockEntry) entries.get(i);
      if(entry.isChecked() && !AppHelper.containsNumber(entry.getNumber(), stored)){
        store.insertNumber(entry.getNumber(), tableName);
      }
    }
    // Called once, after all the inserts, rather than once per number.
    AppHelper.toggleBlockService(getApplicationContext());
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item){
    // The up arrow comes in as android.R.id.home and closes the picker without saving.
    switch(item.getItemId()){
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
