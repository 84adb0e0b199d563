package com.yanzhenjie.album;

/** Stand-in for the Album image picker: a callback with one result. */
public interface Action<T> {
    void onAction(T result);
}
