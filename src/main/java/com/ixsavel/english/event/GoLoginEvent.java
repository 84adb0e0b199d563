/*
 * Carries no data; receivers can only react to its type arriving.
 */
package com.ixsavel.english.event;

public class GoLoginEvent {
}
