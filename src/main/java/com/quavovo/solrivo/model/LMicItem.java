/*
 * Holds one mic entry's numeric fields plus a property holder; setPropers ignores null, so the
 * holder created with the object stays in place unless a non-null one replaces it.
 */
package com.quavovo.solrivo.model;

public class LMicItem {

    int id;
    KProperty propers = new KProperty();
    int song;
    int time;
    int uid;

    public int getId() {
        return this.id;
    }

    public KProperty getPropers() {
        return this.propers;
    }

    public int getSong() {
        return this.song;
    }

    public int getTime() {
        return this.time;
    }

    public int getUid() {
        return this.uid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPropers(KProperty propers) {
        if (propers != null) {
            this.propers = propers;
        }
    }

    public void setSong(int song) {
        this.song = song;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Non-static and empty, so an instance needs an enclosing LMicItem and carries no data of its
     * own.
     */
    class KProperty {
    }
}
