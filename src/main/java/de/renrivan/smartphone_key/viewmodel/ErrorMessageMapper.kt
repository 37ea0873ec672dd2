/*
 * Maps a request state to a string resource: R.string.error_none when it is absent, in progress or
 * idle, otherwise the request's errorResId.
 */
package de.renrivan.smartphone_key.viewmodel

import androidx.arch.core.util.Function
import de.renrivan.smartphone_key.R

internal object ErrorMessageMapper : Function<UserViewModel.NetworkRequest, Int> {
    override fun apply(request: UserViewModel.NetworkRequest?): Int =
        if (request == null || request.isInProgress || request.isIdle) {
            R.string.error_none
        } else {
            request.errorResId
        }
}
