/*
 * Distinct reply type whose every field comes from BaseResponse.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

@Keep
public class ShareKeyResponse extends BaseResponse {
}
