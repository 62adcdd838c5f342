/*
 * Serializable holder for gp_id plus the gp_ history, status, remaining and divide counts.
 */
package com.km.core.model;

import java.io.Serializable;

public class GPInfo implements Serializable {
    public String gp_id;
    public int gp_history_num;
    public int gp_status;
    public int gp_remain_num;
    public int gp_divide_num;
}
