/*
 * Integer codes for live-room members: statuses 0 to 3, actions 1 to 8 and roles 300, 400 and 500;
 * action and status values overlap numerically.
 */
package com.km.live.model;

public interface LiveMember {

    int STATUS_NORMAL = 0;
    int STATUS_BLOCK = 1;
    int STATUS_BLACK = 2;
    int STATUS_BLOCK_BLACK = 3;

    int SET_ADMIN = 1;
    int BLOCK = 2;
    int BLACK = 3;
    int REPORT = 4;
    int CANCEL = 5;

    int CANCEL_ADMIN = 6;
    int CANCEL_BLOCK = 7;
    int CANCEL_BLACK = 8;

    int ROLE_ADMIN = 400;

    int ROLE_AUDIENCE = 300;

    int ROLE_ANCHOR = 500;
}
