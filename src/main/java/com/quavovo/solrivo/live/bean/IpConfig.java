/*
 * Plain mutable connection endpoint with public ip, port and connType fields and no checks.
 */
package com.quavovo.solrivo.live.bean;

public class IpConfig {
    public int connType;
    public String ip;
    public int port;
}
