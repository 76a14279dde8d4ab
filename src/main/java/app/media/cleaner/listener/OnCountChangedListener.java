/*
 * A class implements only onCountChanged yet still serves as an OnItemClickListener, so
 * onItemClick(3) arrives as onCountChanged(3).
 */
package app.media.cleaner.listener;

import app.media.core.listener.OnItemClickListener;

/**
 * The same one-int callback as OnItemClickListener under the name the detail screen implements, so
 * that screen can be handed to an adapter that takes an OnItemClickListener.
 */
public interface OnCountChangedListener extends OnItemClickListener {
    void onCountChanged(int count);

    @Override
    default void onItemClick(int position) {
        onCountChanged(position);
    }
}
