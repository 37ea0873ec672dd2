/*
 * The constants carry no SerializedName, so any name-based JSON parsing depends on these exact
 * spellings.
 */
package com.ixvobex.smartphone_key.net.model;

/**
 * Error codes of the backend's "errorCode" field, and the ones the SDK sets itself.
 */
public enum ErrorCode {
    OK,
    UNKNOWN,
    NO_NETWORK,
    NOT_FOUND,
    SERVER_SIDE_ERROR,
    WRONG_DEVELOPER_TOKEN,
    UUID_DUPLICATE,
    NO_REGISTRATION,
    MISSING_PASSWORD,
    WRONG_PIN,
    MISSING_EMAIL,
    INVALID_EMAIL,
    ALREADY_CONFIRMED,
    INVALID_PIN
}
