/*
 * Stand-in for Realm's io.realm.internal.IOException (see io.realm.Realm): an unchecked I/O failure.
 */
package io.realm.internal;

public class IOException extends RuntimeException {
}
