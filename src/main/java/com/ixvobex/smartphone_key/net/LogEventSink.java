/*
 * Declares no methods; LogEventManager implements it as a marker type.
 */
package com.ixvobex.smartphone_key.net;

interface LogEventSink {
}
