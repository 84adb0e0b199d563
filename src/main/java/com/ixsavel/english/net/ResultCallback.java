/*
 * Receives one of two outcomes: parsed data or a failure message.
 */
package com.ixsavel.english.net;

public interface ResultCallback<Result> {

    void onSuccess(Result entity);

    void onFail(String msg);
}
