package de.renrivan.smartphone_key.ui.callbacks;

import android.view.View;

/**
 * Reports the position captured when this listener was built, not where the view sits now.
 */
public final class ItemClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void onItemClick(int id, View v);
    }

    final ClickCallback listener;
    final int position;

    public ItemClickListener(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
