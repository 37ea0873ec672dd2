package de.renrivan.smartphone_key.viewmodel

import androidx.arch.core.util.Function
import de.renrivan.smartphone_key.R

internal object ErrorMessageMapper : Function<UserViewModel.NetworkRequest, Int> {
    override fun apply(settings: UserViewModel.NetworkRequest?): Int =
        if (settings == null || settings.isInProgress || settings.isIdle) {
            R.string.error_none
        } else {
            settings.errorResId
        }
}
