/*
 * No fields or methods; an instance signals by its type alone.
 */
package com.ixsavel.english.event;

public class SpeakDialogEvent {
}
