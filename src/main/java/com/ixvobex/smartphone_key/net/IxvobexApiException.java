/*
 * Wraps every Retrofit failure in one unchecked exception classified as NETWORK, HTTP or
 * UNEXPECTED. fromResponse and fromThrowable choose the kind; only HTTP errors keep the URL, the
 * response and the Retrofit instance needed to parse an error body. getErrorBody turns the failure
 * into a BaseResponse, using canned replies for common statuses and the Retrofit converter
 * otherwise, and getErrorCode caches the code taken from it.
 */
package com.ixvobex.smartphone_key.net;

import android.util.Log;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.ErrorCode;
import com.ixvobex.smartphone_key.net.response.BaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

@Keep
public class IxvobexApiException extends RuntimeException {

    @Keep
    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED,
    }

    private final String url;
    private final Response response;
    private final Kind errorType;
    private final Retrofit retrofit;
    /**
     * Not final because getErrorCode fills it lazily on first use.
     */
    private ErrorCode errorCode;

    IxvobexApiException(String message, String url, Response response, Kind errorType, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.errorType = errorType;
        this.retrofit = retrofit;
    }

    static IxvobexApiException fromResponse(Retrofit retrofit, Response response) {
        // The URL comes from the raw request actually sent, not from the call's template.
        return httpError(response.raw().request().url().toString(), response, retrofit);
    }

    static IxvobexApiException fromThrowable(Retrofit retrofit, Throwable throwable) {
        // Both Retrofit's HttpException and the older RxJava adapter's class carry a response and
        // are handled the same way.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            return IxvobexApiException.httpError(response.raw().request().url().toString(), response, retrofit);
        } else if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
            retrofit2.adapter.rxjava.HttpException oldHttpException = (retrofit2.adapter.rxjava.HttpException) throwable;
            Response response = oldHttpException.response();
            return IxvobexApiException.httpError(response.raw().request().url().toString(), response, retrofit);
        } else if (throwable instanceof IOException) {
            return IxvobexApiException.networkError((IOException) throwable);
        } else {
            return IxvobexApiException.unexpectedError(throwable);
        }
    }

    static IxvobexApiException httpError(String url, Response response, Retrofit retrofit) {
        // Message example: a 404 reply whose status text is Not Found gives 404 Not Found.
        String message = response.code() + " " + response.message();
        return new IxvobexApiException(message, url, response, Kind.HTTP, null, retrofit);
    }

    static IxvobexApiException networkError(IOException exception) {
        // Network and unexpected errors keep no URL, response or Retrofit, so getErrorBody never
        // tries to parse a body for them.
        return new IxvobexApiException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    static IxvobexApiException unexpectedError(Throwable exception) {
        return new IxvobexApiException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public BaseResponse getErrorBody() {
        // Network errors never carry a response
        if (errorType == Kind.NETWORK) {
            return BaseResponse.noNetworkError();
        }
        // An HTTP error without an error body falls through to unknownError whatever its status.
        if (response != null && response.errorBody() != null) {
            // Status checks win over the body: 401 and 403 map to unauthorized, 404 to not found,
            // 500 to server error; other codes such as 400 are parsed.
            if (response.code() == 401 || response.code() == 403) {
                return BaseResponse.unauthorizedError();
            } else if (response.code() == 404) {
                return BaseResponse.notFoundError();
            } else if (response.code() == 500) {
                return BaseResponse.serverSideError();
            }
            try {
                // Parsing uses the converter of the Retrofit instance that made the call, so the
                // body is read with the same Gson setup.
                return (BaseResponse) retrofit
                        .responseBodyConverter(BaseResponse.class, new Annotation[0])
                        .convert(response.errorBody());
            } catch (IOException e) {
                Log.e("IxvobexApiException", "Error: " + e.getMessage());
                // A body that cannot be converted is logged and reported as an unknown error
                // instead of propagating.
                return BaseResponse.unknownError();
            }
        } else
            return BaseResponse.unknownError();
    }

    public ErrorCode getErrorCode() {
        if (errorCode == null) {
            // Caching means this path runs the body converter once; a ResponseBody stream can be
            // consumed only once.
            errorCode = getErrorBody().getErrorCode();
        }
        return errorCode;
    }

    public Kind getErrorType() {
        return errorType;
    }

    public Response getResponse() {
        return response;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public String getUrl() {
        return url;
    }
}
