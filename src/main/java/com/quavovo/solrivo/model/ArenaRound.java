/*
 * Serializable record of one arena round. For both the winner and the loser it stores a uid, a
 * ticket count and a full flag, alongside the round number. Fields are public, can be written
 * through setters or directly, and have no getters.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class ArenaRound implements Serializable {

    public boolean lost_full;
    public int lost_ticket;
    public int lost_uid;
    public int round;
    public boolean win_full;
    public int win_ticket;
    public int win_uid;

    public void setLost_full(boolean lost_full) {
        this.lost_full = lost_full;
    }

    public void setLost_ticket(int lost_ticket) {
        this.lost_ticket = lost_ticket;
    }

    public void setLost_uid(int lost_uid) {
        this.lost_uid = lost_uid;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setWin_full(boolean win_full) {
        this.win_full = win_full;
    }

    public void setWin_ticket(int win_ticket) {
        this.win_ticket = win_ticket;
    }

    public void setWin_uid(int win_uid) {
        this.win_uid = win_uid;
    }
}
