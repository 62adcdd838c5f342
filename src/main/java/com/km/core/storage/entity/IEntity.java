package com.km.core.storage.entity;

/**
 * Base of the stored rows: the time (ms) the row was made, which the DAOs write to and read from
 * the `timestamp` column.
 */
public class IEntity {
    private long timestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
