// Stand-in for the NetEase network diagnosis library (LDNetDiagnoService, no published artifact): runs DNS, TCP connect
// and reachability checks against the host it is given. Only what the app calls.
package com.netease.LDNetDiagnoService;

/** Receives the diagnosis log, line by line and then whole; both on the main thread. */
public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
