/*
 * Describes one connection; equality compares connected, type and subtype but ignores
 * networkTypeName.
 */
package app.http2;

public class NetworkInfoBean {
    public boolean connected;
    public int networkSubtype;
    public String networkTypeName;
    public int networkType;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkInfoBean)) return false;
        NetworkInfoBean networkInfoBean = (NetworkInfoBean) o;
        return this.connected == networkInfoBean.connected &&
                this.networkType == networkInfoBean.networkType &&
                this.networkSubtype == networkInfoBean.networkSubtype;
    }

    @Override
    public int hashCode() {
        // Equal beans share type and subtype, so they hash alike; type 2 with subtype 13 gives 33.
        return (this.networkType * 10) + this.networkSubtype;
    }
}
