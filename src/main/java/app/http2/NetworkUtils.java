/*
 * Reads the device's connectivity through ConnectivityManager and keeps the chosen network in a
 * static field that is also forwarded to the native layer. detectNetwork maps the first connected
 * Wi-Fi or mobile entry to a NetworkInfoBean. isNetworkConnected checks for any connected entry,
 * and setCurrentNetwork stores a bean and passes its type and subtype to ProtoInterfaceJni.
 */
package app.http2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContextHolder;
import app.util.LocalizedStrings;

import com.km.core.R;
import com.km.core.jni.ProtoInterfaceJni;

public class NetworkUtils {

    /**
     * Only setCurrentNetwork writes it; it is null until then or after a null bean is set.
     */
    private static NetworkInfoBean currentNetwork;
    /**
     * Read once when the class loads; HttpRequests sends URLs starting with it as GET.
     */
    public static final String updateUrl = LocalizedStrings.getInstance().getString(R.string.update_url);

    public static NetworkInfoBean getCurrentNetwork() {
        return currentNetwork;
    }

    /**
     * Returns null when there is no manager, no connected Wi-Fi or mobile entry, or any exception.
     * Entries are checked in the order getAllNetworkInfo returns them, so when both are connected
     * the first one listed wins.
     */
    public static NetworkInfoBean detectNetwork() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                int i = 0;
                while (i < networkInfos.length) {
                    NetworkInfo info = networkInfos[i];
                    if (info != null) {
                        int type = info.getType();
                        // In ConnectivityManager's constants 1 is Wi-Fi and 0 is mobile; entries
                        // of other types are skipped.
                        if ((type == 0 || type == 1) && info.getState() == NetworkInfo.State.CONNECTED) {
                            int networkType;
                            int subtype;
                            String networkTypeName;
                            // networkType uses the app's own codes: 1 for Wi-Fi with the type
                            // name, 2 for mobile with the subtype name.
                            if (type == 1) {
                                networkType = 1;
                                subtype = info.getSubtype();
                                networkTypeName = info.getTypeName();
                            } else {
                                networkType = 2;
                                subtype = info.getSubtype();
                                networkTypeName = info.getSubtypeName();
                            }
                            NetworkInfoBean networkInfoBean = new NetworkInfoBean();
                            networkInfoBean.connected = true;
                            networkInfoBean.networkType = networkType;
                            networkInfoBean.networkSubtype = subtype;
                            networkInfoBean.networkTypeName = networkTypeName;
                            return networkInfoBean;
                        }
                    }
                    i++;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Unlike detectNetwork, any connected entry of any type counts; no manager or no entries gives
     * false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = null;
        if (connectivityManager != null) {
            networkInfos = connectivityManager.getAllNetworkInfo();
        }
        if (networkInfos != null) {
            int i = 0;
            while (i < networkInfos.length) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    public static void setCurrentNetwork(NetworkInfoBean networkInfoBean) {
        // The field is updated before the native check, so it changes even when ProtoInterfaceJni
        // has no instance.
        currentNetwork = networkInfoBean;
        ProtoInterfaceJni protoInterfaceJni = ProtoInterfaceJni.getInstance();
        if (protoInterfaceJni == null) {
            return;
        }
        if (networkInfoBean == null) {
            // A null bean is passed to the native layer as type 0, subtype 0.
            protoInterfaceJni.setNetEnable(0, 0);
        } else {
            protoInterfaceJni.setNetEnable(networkInfoBean.networkType, networkInfoBean.networkSubtype);
        }
    }
}
