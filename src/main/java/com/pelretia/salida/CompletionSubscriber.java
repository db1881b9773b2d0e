package com.pelretia.salida;

/**
 * A subscriber interested only in how the stream ends.
 */
public class CompletionSubscriber extends BaseSubscriber<Object> {
}
