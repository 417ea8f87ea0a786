/*
 * Has one method, so a lambda or method reference can implement it.
 */
package com.talnodex.games.util;

/**
 * Gets the result of a request or a dialog once it completes.
 */
public interface RequestCompletionListener<T> {

    void requestComplete(T result);
}
