/*
 * LockSession calls onDeviceFound at most once per session and delivers at most one of the two
 * outcomes.
 */
package com.ixvobex.smartphone_key.listeners;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.OpenResult;

/**
 * Receives the progress and the outcome of one lock opening.
 */
@Keep
public interface LockListener {

    void onDeviceFound();

    void onLockOpened(OpenResult result);

    void onFailure(OpenResult result);
}
