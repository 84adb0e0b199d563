/*
 * Has no fields, so it signals only by its type and carries no payload.
 */
package com.ixsavel.english.event;

public class PlayEvent {
}
