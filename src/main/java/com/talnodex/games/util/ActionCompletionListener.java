/*
 * Two-method callback: implementers must handle both the single-value and the email-and-phone
 * completion.
 */
package com.talnodex.games.util;

/**
 * Gets the user's action in a dialog: one value (null on cancel), or the email and phone that
 * were submitted.
 */
public interface ActionCompletionListener<T> {

    void requestComplete(T result);

    void requestComplete(T email, T phone);
}
