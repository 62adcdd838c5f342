// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the video
// room's report of the stream a room plays.
package stub.backend;

/**
 * Live.notifyRoomPlayInfo (LiveApi.notifyRoomPlayInfo: rid, type "pk"/"connector"/"micList", mode): the
 * anchor's app reports that a room now plays a PK or party stream. The app reads nothing of the answer
 * (ApiResponse&lt;Any&gt;), and Live.getRoomPlayStatus (LiveAnchorActions) answers from the room's own PK
 * and party seats, which the PK and party actions set; so the report is taken and answered plainly.
 */
final class ReviewActions {

    private final Api api;

    private ReviewActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        ReviewActions r = new ReviewActions(api);
        api.add("Live.notifyRoomPlayInfo", r::notifyRoomPlayInfo);
    }

    /** A signed-in user's report: success. */
    private Reply notifyRoomPlayInfo(Req r) {
        api.session(r);
        return Reply.ok(null);
    }
}
