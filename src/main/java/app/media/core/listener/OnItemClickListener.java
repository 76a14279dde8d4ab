/*
 * Has a single abstract method, so it can be written as a lambda.
 */
package app.media.core.listener;

/**
 * Receives the adapter position of a tapped row.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
