package com.drasalin.isleep.wheelwidget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Interface WheelViewAdapter.
 * 
 */
public interface WheelViewAdapter {

    /**
     * Gets items count.
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set
     * 
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets the empty item' View.
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer
     *            the observer.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister the observer that has previously been registered with this adapter via
     * registerDataSetObserver.
     * 
     * @param observer
     *            the observer to be unregistered.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
