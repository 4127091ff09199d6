// In-memory stand-in for Realm's Java API (io.realm): a list field of a model (ArrayList-backed).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    /** Moves the element at oldPos so that it ends at newPos. */
    public void move(int oldPos, int newPos) {
        add(newPos, remove(oldPos));
    }
}
