package de.renrivan.smartphone_key.ui.callbacks;

import android.view.View;

/**
 * Reports the source id given when this listener was built, so one callback can tell its views apart.
 */
public final class ItemClickListener implements View.OnClickListener {
    public interface ClickCallback {
        void onItemClick(int sourceId, View v);
    }

    final ClickCallback listener;
    final int sourceId;

    public ItemClickListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(sourceId, v);
    }
}
