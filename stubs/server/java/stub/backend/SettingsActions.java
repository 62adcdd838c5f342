// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers what the
// legacy settings pages call, and serves the ping test's host list (pinghosts.json).
package stub.backend;

import java.util.List;

/**
 * /pinghosts.json (GlobalConfig.pingHostsUrl, fetched by GET): a JSON array of the host names the
 * network diagnosis pings; this server names the host it is reached by (without a port).
 */
final class SettingsActions {

    private SettingsActions() {
    }

    static Reply pingHosts(Req r) {
        int port = r.host.lastIndexOf(':');
        return Reply.json(200, List.of(port > 0 ? r.host.substring(0, port) : r.host));
    }
}
