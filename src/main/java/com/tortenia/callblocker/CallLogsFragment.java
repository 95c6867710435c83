/*
 * Builds the block log page every time its view is created. It reads every logged call from the
 * database, adds a contact name where one is found and formats the time in the default locale
 * style. The rows are bound to a two-line list. The rows list is kept as a field so the clear
 * button can empty it and refresh the adapter without rebuilding the view.
 */
package com.tortenia.callblocker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.db.CallsBlacklistDatabase;
import app.model.CallLogEntry;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the blocked calls, each with its caller (the contact's name when one is found) and
 * time. Its button clears the log.
 */
public class CallLogsFragment extends Fragment implements View.OnClickListener {
    CallsBlacklistDatabase database;
    /**
     * Cleared at the start of onCreateView, so a view created again does not repeat the earlier
     * rows.
     */
    final ArrayList<Map<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_logs, container, false);
        // Kept as a field because onClick clears the logs through it.
        database = new CallsBlacklistDatabase(getActivity());
        rows.clear();
        DateFormat format = DateFormat.getDateTimeInstance();
        for (Object entry : database.getLogs(getActivity())) {
            CallLogEntry log = (CallLogEntry) entry;
            String number = log.getPhoneNumber();
            String name = AppHelper.lookupContactName(getActivity(), number);
            Map<String, String> row = new HashMap<>();
            // A number found under the contact Home shows as "Home (5550100)"; a number with no
            // contact shows as just "5550100".
            row.put("caller", name != null ? name + " (" + number + ")" : number);
            // getDate goes straight to DateFormat.format, so it has to be a Date or a Number.
            row.put("time", format.format(log.getDate()));
            rows.add(row);
        }
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"caller", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
        view.findViewById(R.id.clear_logs).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The stored logs are cleared first, then the rows on screen; notifyDataSetChanged redraws
        // the now empty list.
        database.clearLogs();
        rows.clear();
        adapter.notifyDataSetChanged();
    }
}
