/*
 * Extends the opening callbacks with a signal that the app must be updated.
 */
package com.ixvobex.smartphone_key.listeners;

import androidx.annotation.Keep;

/**
 * A LockListener that is also told when the app needs an update.
 */
@Keep
public interface LockListenerV2 extends LockListener {

    void onUpdateRequired();
}
