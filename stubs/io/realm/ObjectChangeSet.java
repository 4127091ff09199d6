// In-memory stand-in for Realm's Java API (io.realm): the fields of one object that a commit changed.
package io.realm;

import java.util.Arrays;

public final class ObjectChangeSet {
    private final String[] changedFields;
    private final boolean deleted;

    ObjectChangeSet(String[] changedFields, boolean deleted) {
        this.changedFields = changedFields;
        this.deleted = deleted;
    }

    public String[] getChangedFields() {
        return changedFields.clone();
    }

    public boolean isFieldChanged(String fieldName) {
        return Arrays.asList(changedFields).contains(fieldName);
    }

    public boolean isDeleted() {
        return deleted;
    }
}
