package com.km.core.storage.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The placeholder row of table `EmptyEntity` (UserDatabase): only an id and the write time.
 */
@Entity(tableName = "EmptyEntity")
public class EmptyEntity extends IEntity {
    @PrimaryKey
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
