/*
 * Empty class; an instance conveys nothing beyond its own type.
 */
package com.ixsavel.english.event;

public class RecordEvent {
}
