/*
 * Adapts a Retrofit callback to a RequestListener. Every outcome becomes either onSuccess with the
 * body or onFailure with an IxvobexApiException built using the Retrofit instance. onResponse and
 * onFailure are final, and handleSuccess and handleFailure are the steps a subclass can override.
 */
package com.ixvobex.smartphone_key.net;

import com.ixvobex.smartphone_key.net.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

class RequestCallback<T extends BaseResponse> implements Callback<T> {

    private RequestListener<T> listener;
    private Retrofit retrofit;

    RequestCallback(RequestListener<T> listener, Retrofit retrofit) {
        this.listener = listener;
        this.retrofit = retrofit;
    }

    @Override
    final public void onFailure(Call<T> call, Throwable throwable) {
        IxvobexApiException exception = IxvobexApiException.fromThrowable(retrofit, throwable);
        // Only HTTP-type errors go through handleFailure. NETWORK and UNEXPECTED errors go
        // straight to the listener, so an override of handleFailure never sees them.
        switch (exception.getErrorType()) {
            case NETWORK:
                listener.onFailure(exception);
                break;
            case HTTP:
                handleFailure(exception);
                break;
            case UNEXPECTED:
                listener.onFailure(exception);
                break;
        }
    }

    @Override
    final public void onResponse(Call<T> call, Response<T> response) {
        // Only exactly 200 counts as success; a 201 or 204 goes to handleFailure like an error
        // status.
        if (response.code() == 200) {
            handleSuccess(response.body());
        } else {
            handleFailure(IxvobexApiException.fromResponse(retrofit, response));
        }
    }

    public void handleSuccess(T body) {
        listener.onSuccess(body);
    }

    public void handleFailure(IxvobexApiException exception) {
        listener.onFailure(exception);
    }

}
