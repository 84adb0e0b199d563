/*
 * Holds no state; only its type means anything to whoever receives it.
 */
package com.ixsavel.english.event;

public class ScrollEnableEvent {
}
