/*
 * Dispatches RxJava errors: an IxvobexApiException reaches one callback chosen by its kind, with
 * HTTP failures reduced to the parsed ErrorCode, while any other throwable is only printed.
 */
package com.ixvobex.smartphone_key.net;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.ErrorCode;

import rx.Subscriber;

/**
 * Maps IxvobexApiException kinds to the three overridable callbacks. Subclasses override only the
 * ones they need.
 */
@Keep
public abstract class IxvobexApiSubscriber<T> extends Subscriber<T> {

    private void handleIxvobexApiException(IxvobexApiException ex) {
        switch (ex.getErrorType()) {
            case HTTP:
                // getErrorCode may parse the error body here, on whatever thread delivers onError.
                onApiError(ex.getErrorCode());
                break;
            case NETWORK:
                onNetworkError(ex);
                break;
            case UNEXPECTED:
                onUnknownError(ex);
                break;
        }
    }

    public void onNetworkError(Throwable throwable) {
    }

    public void onApiError(ErrorCode errorCode) {
    }

    public void onUnknownError(Throwable throwable) {
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof IxvobexApiException) {
            handleIxvobexApiException((IxvobexApiException) throwable);
        } else {
            // Errors that are not IxvobexApiException reach none of the three callbacks.
            throwable.printStackTrace();
        }
    }

}
