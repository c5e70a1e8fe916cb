/*
 * Immutable holder for one collection name, set in the constructor and returned unchanged.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.models;

public class Collection {
    private final String collectionName;

    public Collection(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionName() {
        return collectionName;
    }
}
