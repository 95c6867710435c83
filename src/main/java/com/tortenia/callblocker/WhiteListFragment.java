/*
 * Fragment listing whitelisted numbers with a checkbox per row, plus add and delete floating
 * buttons. onCreateView builds the AppHelper, the database handle and an empty entries list, wires
 * the buttons and hides delete. It then calls loadEntries, which reads the whitelist table, labels
 * each number with its contact name when one is found, and installs the adapter. adapter and
 * entries are static, so getCheckedEntries and the listeners reach the most recently created view.
 */
package com.tortenia.callblocker;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.db.CallsBlacklistDatabase;
import app.model.PhoneNumberEntry;
import ui.BlockEntry;
import ui.ContactAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WhiteListFragment extends Fragment {
    private ListView listView;
    static ContactAdapter adapter;
    static ArrayList entries;
    CallsBlacklistDatabase database;
    AppHelper utils;
    FloatingActionButton addButton, deleteButton;

    /**
     * Runs on the calling thread and does one contact lookup per stored number, so its cost grows
     * with the size of the whitelist table.
     */
    private void loadEntries() {
        try {
            ArrayList<PhoneNumberEntry> numbers = database.getNumbers(getActivity(), "whitelist");
            for (int i = 0; i < numbers.size(); i++) {
                String number = numbers.get(i).getPhoneNumber();
                String name = AppHelper.lookupContactName(getActivity(), number);
                // Skips a number when entries already contains an equal BlockEntry, either under
                // its contact name or under the number itself.
                if (entries.contains(new BlockEntry(name, number))) {
                    continue;
                } else if (entries.contains(new BlockEntry(number, number))) {
                    continue;
                } else if (name != null && !name.equalsIgnoreCase("")) {
                    entries.add(new BlockEntry(name, number));
                } else {
                    entries.add(new BlockEntry(number, number));
                }
            }
            // The adapter is built only after the loop. Any exception ends the load with a log
            // line, leaving this view's list without an adapter.
            adapter = new ContactAdapter(getActivity(), entries);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new WhiteListFragmentItemListener(this));
        } catch (Exception e) {
            Log.i("CallBlocker", "Error, in reading calls logs: " + e.getMessage());
        }
    }

    /**
     * Walks the static adapter and returns its checked items in list order, or an empty list when
     * none are checked. The adapter must already have been set by loadEntries.
     */
    public static ArrayList getCheckedEntries() {
        ArrayList checkedEntryList = new ArrayList();
        for (int i = 0; i < adapter.getCount(); i++) {
            BlockEntry cInfo = (BlockEntry) adapter.getItem(i);
            if (cInfo.isChecked()) {
                checkedEntryList.add(cInfo);
            }
        }
        return checkedEntryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.white_list, container, false);
        utils = new AppHelper(getActivity().getApplicationContext());
        database = new CallsBlacklistDatabase(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        // A fresh list on each onCreateView, so reloading the view never doubles the rows.
        entries = new ArrayList();
        addButton = (FloatingActionButton) view.findViewById(R.id.fab_add);
        deleteButton = (FloatingActionButton) view.findViewById(R.id.fab_delete);
        addButton.setOnClickListener(new WhiteListFragmentAddListener(this));
        deleteButton.setOnClickListener(new WhiteListFragmentDeleteListener(this));
        // Delete starts hidden; WhiteListFragmentItemListener shows it once something is checked.
        utils.setFabVisible(deleteButton, false);
        loadEntries();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears a private field of the base fragment through reflection
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }
}
