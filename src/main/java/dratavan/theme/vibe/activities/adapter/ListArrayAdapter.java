/*
 * Adapts two parallel string arrays to two-line list rows, with the header in the first line and
 * the detail in the second.
 */
package dratavan.theme.vibe.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A settings row: its header over its detail line, both read by the same position.
 */
public class ListArrayAdapter extends ArrayAdapter<String> {

    /**
     * Indexed by the same position as the headers, so it needs at least as many entries as there
     * are headers.
     */
    private final String[] details;

    public ListArrayAdapter(Context context, String[] headers, String[] details) {
        // The headers array sets the row count.
        super(context, android.R.layout.simple_list_item_2, headers);
        this.details = details;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its two texts are overwritten.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        ((TextView) view.findViewById(android.R.id.text2)).setText(details[position]);
        return view;
    }
}
