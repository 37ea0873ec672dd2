/*
 * Holds the shared error code and message of responses and turns them into an ErrorCode and a
 * success flag. Static factories create local failure responses whose errorCode is an enum
 * constant's name. Because of this, getErrorCode maps each of them back to that same constant.
 */
package com.ixvobex.smartphone_key.net.response;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.ErrorCode;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseResponse {

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    private static BaseResponse getWithErrorCode(ErrorCode code) {
        BaseResponse response = new BaseResponse();
        response.errorCode = code.name();
        return response;
    }

    public static BaseResponse noNetworkError() {
        return getWithErrorCode(ErrorCode.NO_NETWORK);
    }

    public static BaseResponse notFoundError() {
        return getWithErrorCode(ErrorCode.NOT_FOUND);
    }

    public static BaseResponse serverSideError() {
        return getWithErrorCode(ErrorCode.SERVER_SIDE_ERROR);
    }

    public static BaseResponse unauthorizedError() {
        return getWithErrorCode(ErrorCode.WRONG_DEVELOPER_TOKEN);
    }

    public static BaseResponse unknownError() {
        return getWithErrorCode(ErrorCode.UNKNOWN);
    }

    public ErrorCode getErrorCode() {
        // Null or empty means success and yields OK; otherwise the text must match a constant name
        // exactly, so "not_found" falls back to UNKNOWN after logging.
        if (!TextUtils.isEmpty(errorCode)) {
            ErrorCode code;
            try {
                code = ErrorCode.valueOf(errorCode);
            } catch (IllegalArgumentException e) {
                Log.e("BaseResponse", "Error code: " + errorCode + " is not recognized");
                code = ErrorCode.UNKNOWN;
            }
            return code;
        }
        return ErrorCode.OK;
    }

    public boolean isFail() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        // Success depends only on errorCode being null or empty, so every response from the static
        // factories counts as a failure.
        return TextUtils.isEmpty(errorCode);
    }
}
