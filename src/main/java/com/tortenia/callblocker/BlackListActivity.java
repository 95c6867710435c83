/*
 * Shows the stored blacklist as checkable rows, each labelled with a contact name where one is
 * found, and connects the add and delete buttons to their listeners. onCreate builds the store and
 * views once. onResume then rebuilds the list from the database every time, replacing the static
 * entries and entryAdapter that getCheckedItems reads. Any failure during loading shows as a toast
 * and a log line instead of a crash.
 */
package com.tortenia.callblocker;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import ui.BlockEntry;
import ui.ContactAdapter;
import app.db.CallsBlacklistDatabase;
import app.model.PhoneNumberEntry;

import java.util.ArrayList;

public class BlackListActivity extends AppCompatActivity{  
  /**
   * Static so getCheckedItems can reach the list without an instance. Replaced on every load.
   */
  static ArrayList   entries;
  /**
   * Wraps entries, so its items are the same BlockEntry objects and their checked flags.
   */
  static ContactAdapter    entryAdapter;
  
  /**
   * Created in onCreate, which runs before onResume, so loadBlackList always has a store to read
   * from.
   */
  CallsBlacklistDatabase numberStore;
  
  private ListView   listView;         
  
  FloatingActionButton     addButton;
  FloatingActionButton     deleteButton;
  
  /**
   * Built with the application context and used only to show and hide the two buttons.
   */
  AppHelper utils;
  
  /**
   * Returns the checked entries in list order. entryAdapter stays null until loadBlackList has
   * reached it at least once.
   */
  public static ArrayList getCheckedItems(){
        ArrayList checkList = new ArrayList();
        // A call before the first load finds entryAdapter null and throws NullPointerException
        // here.
        for(int i=0; i<entryAdapter.getCount(); i++){
            BlockEntry e = (BlockEntry) entryAdapter.getItem(i);
            if(e.isChecked()) checkList.add(e);
        }
        return checkList;
    }
  
  private void loadBlackList(){
        try{
            // A fresh list on each load, so rows from an earlier resume never carry over and any
            // check marks on them are lost.
            entries = new ArrayList();
            ArrayList dbList = numberStore.getNumbers(this, "blacklist");
            for(int i=0; i<dbList.size(); i++){
                PhoneNumberEntry entry = (PhoneNumberEntry) dbList.get(i);
                String name = entry.getPhoneNumber();
                
                // The number is kept aside because name is overwritten next. For example, 5550100
                // stored twice under the contact Home adds ("Home", "5550100") once; the second
                // copy equals it by BlockEntry.equals and is skipped.
                String realNumber = name;              
                // The lookup can give null or an empty string, and the test below treats both as
                // no name.
                name = AppHelper.lookupContactName(this, name);
                
                // Skips a number already listed under either its contact name or its bare-number
                // label.
                if (!entries.contains(new BlockEntry(name, realNumber)) &&  !entries.contains(new BlockEntry(realNumber, realNumber))) {
                    // With no contact name, the number is used as its own label.
                    if (name != null && !name.equalsIgnoreCase("")){
                        entries.add(new BlockEntry(name, realNumber));
                    }else{
                        entries.add(new BlockEntry(realNumber, realNumber));
                    }
                }
            }
            
            // The static field is replaced together with the view's adapter, so getCheckedItems
            // reads the rows now on screen.
            entryAdapter = new ContactAdapter(this, entries);
            listView.setAdapter(entryAdapter);
            // A new item listener, bound to this activity, is set on each load.
            listView.setOnItemClickListener(new BlackListActivityItemListener(this));            
        }catch(Exception e){
            // An exception thrown before the adapter line leaves the previous adapter on screen,
            // so the partly built entries are never shown.
            AppHelper.showToast(this, e.getMessage());
            Log.i("CallBlocker", "Error, in reading calls logs: " + e.getMessage());
        }
    }
  
  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen;
            // every other item goes to the superclass.
            switch (item.getItemId()) {
                        case android.R.id.home :
                        finish();
                                return true;                    
                        default:
                        return super.onOptionsItemSelected(item);
        }
    }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // The list screens share one layout.
    setContentView(R.layout.activity_white_list);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    
    utils = new AppHelper(getApplicationContext());
    
    // The store is created before the list is set up, since the first onResume reads from it.
    numberStore = new CallsBlacklistDatabase(this);   
    listView = (ListView) findViewById(R.id.listView);    
    
    addButton = (FloatingActionButton) findViewById(R.id.fab_add);
    addButton.setOnClickListener(new BlackListActivityAddListener(this));    
    
    deleteButton = (FloatingActionButton) findViewById(R.id.fab_delete);    
    deleteButton.setOnClickListener(new BlackListActivityDeleteListener(this));                 
    // The delete button starts hidden.
    utils.setFabVisible(deleteButton, false);
    
    ActionBar actionBar = getSupportActionBar();
    // A theme without an action bar returns null, so the up arrow is only enabled when a bar
    // exists.
    if(actionBar != null){
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
  }  
  
  @Override
  public void onResume(){
      super.onResume();
      // Reloaded on every resume so numbers added on other screens appear.
      loadBlackList();
  }

}
