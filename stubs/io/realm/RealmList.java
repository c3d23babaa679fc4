/*
 * Stand-in for Realm's RealmList (see Realm): the list type of a stored object's to-many fields.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
