package dratavan.theme.vibe.adapter;

/**
 * Click callback shared by the list adapters.
 */
public interface ItemClickListener {

    /**
     * Interface for RecyclerView (Adapter)
     * @param position position in the data set
     */
    void onItemClick(int position);
}
