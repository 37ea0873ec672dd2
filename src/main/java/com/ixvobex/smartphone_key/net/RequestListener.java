/*
 * Typed by response: success carries the parsed body and failure carries an IxvobexApiException.
 */
package com.ixvobex.smartphone_key.net;

/**
 * Receives the outcome of one IxvobexRestApi call.
 */
public interface RequestListener<T> {

    void onSuccess(T response);

    void onFailure(IxvobexApiException e);
}
