package com.ixsavel.english.entity;

/**
 * Answer type of gettransferaudio; nothing reads its fields.
 */
public class AudioEntity {
}
