// In-memory stand-in for Realm's Java API (io.realm): the fields of one object that a commit changed.
package io.realm;

import java.util.Arrays;

public final class ObjectChangeSet {
    private final String[] changedFields;

    ObjectChangeSet(String[] changedFields) {
        this.changedFields = changedFields;
    }

    public String[] getChangedFields() {
        return changedFields.clone();
    }

    public boolean isFieldChanged(String fieldName) {
        return Arrays.asList(changedFields).contains(fieldName);
    }
}
