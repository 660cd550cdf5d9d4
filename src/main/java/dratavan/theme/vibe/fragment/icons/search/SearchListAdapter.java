/*
 * Shows a SearchObject as list rows, each inflated from icon_search_item, with the name and the
 * icon taken from the same index of the two lists. A ViewHolder kept in each row view's tag caches
 * the child lookups, so recycled rows skip findViewById.
 */
package dratavan.theme.vibe.fragment.icons.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dratavan.theme.vibe.R;

public class SearchListAdapter extends BaseAdapter {

    final String TAG = "SearchListAdapter";
    private LayoutInflater mLayoutInflater;
    private SearchObject mListItems;

    public SearchListAdapter(Context context, SearchObject items) {
        mListItems = items;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        Log.i(TAG, "getCount");
        // The row count follows the id list, so the name list needs an entry for every row index.
        return mListItems.getSize();
    }

    @Override
    public Object getItem(int position) {
        Log.i(TAG, "getItem");
        // Rows carry no item object, so click handlers must index the SearchObject directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        Log.i(TAG, "getItemId");
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView");
        ViewHolder holder;
        // Inflation and child lookups happen only for new rows. A recycled convertView already
        // carries its holder.
        if (convertView == null) {
            Log.i(TAG, "view == null");
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.icon_search_item, null);
            holder.itemName = (TextView) convertView.findViewById(R.id.list_item_text_view);
            holder.itemIcon = (ImageView) convertView.findViewById(R.id.wp_thumb);
            convertView.setTag(holder);
        } else {
            Log.i(TAG, "view NOT null");
            holder = (ViewHolder) convertView.getTag();
        }
        // The same position indexes both lists. If they are misaligned, a name shows beside
        // another entry's icon.
        holder.itemName.setText(mListItems.getText().get(position));
        holder.itemIcon.setImageResource(mListItems.getNumber().get(position));
        return convertView;
    }

    /**
     * Holds the two child views of one row, stored as that row's view tag.
     */
    private static class ViewHolder {
        protected TextView itemName;
        protected ImageView itemIcon;
    }

}
