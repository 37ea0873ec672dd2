/*
 * Receives the result of the name update that changeEmail sends beside the email update. It only
 * logs the result under the SetVM tag and leaves the shared request state untouched.
 */
package de.renrivan.smartphone_key.viewmodel

import android.util.Log
import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.response.BaseResponse

class UpdateNameListener : RequestListener<BaseResponse> {
    private val TAG = "SetVM"

    override fun onSuccess(response: BaseResponse?) {
        Log.i(TAG, "changeEmail() changing name succeeded")
    }

    override fun onFailure(e: IxvobexApiException?) {
        Log.w(TAG, "changeEmail() changing name failed ", e)
    }
}
