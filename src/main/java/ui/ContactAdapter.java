/*
 * getView reuses or inflates a contact_row, fills its two text fields from the BlockEntry at that
 * position, and ties the row's check box to that entry's flag. The checked state therefore lives
 * in the entry and not in the recycled view, and it survives scrolling.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenia.callblocker.R;

import java.util.ArrayList;

/**
 * Shows BlockEntry rows over the caller's own list, so removing from that list and calling
 * notifyDataSetChanged updates the rows. A row's check box marks its entry.
 */
public class ContactAdapter extends ArrayAdapter<BlockEntry> {

    public ContactAdapter(Context context, ArrayList entries) {
        super(context, R.layout.contact_row, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.contact_row, parent, false);
        final BlockEntry entry = getItem(position);
        ((TextView) row.findViewById(R.id.contact_name)).setText(entry.getName());
        ((TextView) row.findViewById(R.id.contact_number)).setText(entry.getNumber());
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.check_box);
        // The old listener is removed first because a recycled row still holds the previous
        // entry's listener; otherwise the setChecked below would copy this entry's state into that
        // other entry.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(entry.isChecked());
        // A new listener for each bind holds this position's entry, so taps update the right row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                entry.setChecked(isChecked);
            }
        });
        return row;
    }
}
