package com.ixsavel.english.entity;

/**
 * Answer type of getaliaccesskey; nothing reads its fields.
 */
public class AliAccesskeyEntity {
}
