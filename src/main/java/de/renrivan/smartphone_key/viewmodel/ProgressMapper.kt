/*
 * Maps a request state to true only when it exists and is in progress.
 */
package de.renrivan.smartphone_key.viewmodel

import androidx.arch.core.util.Function

internal object ProgressMapper: Function<UserViewModel.NetworkRequest, Boolean> {
    override fun apply(from: UserViewModel.NetworkRequest?): Boolean {
        return from != null && from.isInProgress
    }
}
