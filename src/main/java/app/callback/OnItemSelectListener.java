/*
 * Callback the adapters call with the position of the tapped row.
 */
package app.callback;

public interface OnItemSelectListener {
    void onItemSelected(int position);
}
