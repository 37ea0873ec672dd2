/*
 * Fills a lookup table that turns each ErrorCode into a fixed case number from 1 to 10, for use
 * when switching over error codes.
 */
package de.renrivan.smartphone_key.viewmodel;

import com.ixvobex.smartphone_key.net.model.ErrorCode;

public final class ErrorCodeSwitchMap {
    // Maps each ErrorCode ordinal to the case index used when switching over it.
    public static final int[] $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode = new int[ErrorCode.values().length];

    static {
        // Case numbers follow the order of these lines, not the enum's declaration order; for
        // example, NO_NETWORK maps to 1 whatever its ordinal is.
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.NO_NETWORK.ordinal()] = 1;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.NO_REGISTRATION.ordinal()] = 2;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.MISSING_PASSWORD.ordinal()] = 3;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.WRONG_PIN.ordinal()] = 4;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.MISSING_EMAIL.ordinal()] = 5;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.INVALID_EMAIL.ordinal()] = 6;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.ALREADY_CONFIRMED.ordinal()] = 7;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.INVALID_PIN.ordinal()] = 8;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.WRONG_DEVELOPER_TOKEN.ordinal()] = 9;
        $SwitchMap$com$ixvobex$smartphone_key$net$model$ErrorCode[ErrorCode.OK.ordinal()] = 10;
    }
}
