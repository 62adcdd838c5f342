// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the
// Discover tab's moment pages: detail, comments, likes, scores, topics and the moment search.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The moment actions MomentApi calls beyond the feeds of {@link MomentActions} (whose moments these
 * read): Moment.getMomentInfo, deleteMoment, shareMoment, the comment thread (getCommentList,
 * addComment, deleteComment, likeComment / unLikeComment), getLikeList, the scores
 * (getMomentScoreList, getMyMomentScore, addMomentScore, modifyMomentScore, deleteMomentScore), the
 * topics of {@link Store#topics} (topicList, getTopicInfo, getTopicMomentList,
 * getTopicHotMomentList) and Search.searchMoment.
 */
final class DiscoverActions {

    static final class Comment {
        final String id;
        final String momentId;
        final int fromUid;
        final int toUid;
        /** "0" for a comment on the moment, else the id of the comment the thread hangs on. */
        final String rootId;
        final String toId;
        final String content;
        final long createTime;
        final Set<Integer> praises = new LinkedHashSet<>();

        Comment(String id, String momentId, int fromUid, int toUid, String rootId, String toId, String content, long createTime) {
            this.id = id;
            this.momentId = momentId;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.rootId = rootId;
            this.toId = toId;
            this.content = content;
            this.createTime = createTime;
        }
    }

    static final class Score {
        final String id;
        final String momentId;
        final int uid;
        int score;
        String content;
        int isAnonymous;
        long updateTime;

        Score(String id, String momentId, int uid) {
            this.id = id;
            this.momentId = momentId;
            this.uid = uid;
        }
    }

    final List<Comment> comments = new ArrayList<>();
    final List<Score> scores = new ArrayList<>();
    private int nextCommentId = 1;
    private int nextScoreId = 1;
    private final Api api;
    private final Store store;
    private final MomentActions moments;

    private DiscoverActions(Api api, MomentActions moments) {
        this.api = api;
        this.store = api.store;
        this.moments = moments;
    }

    static DiscoverActions register(Api api, MomentActions moments) {
        DiscoverActions d = new DiscoverActions(api, moments);
        api.add("Moment.getMomentInfo", d::momentInfo);
        api.add("Moment.deleteMoment", d::deleteMoment);
        api.add("Moment.shareMoment", d::shareMoment);
        api.add("Moment.getCommentList", d::commentList);
        api.add("Moment.addComment", d::addComment);
        api.add("Moment.deleteComment", d::deleteComment);
        api.add("Moment.likeComment", r -> d.likeComment(r, true));
        api.add("Moment.unLikeComment", r -> d.likeComment(r, false));
        api.add("Moment.getLikeList", d::likeList);
        api.add("Moment.getMomentScoreList", d::scoreList);
        api.add("Moment.getMyMomentScore", d::myScore);
        api.add("Moment.addMomentScore", d::addScore);
        api.add("Moment.modifyMomentScore", d::modifyScore);
        api.add("Moment.deleteMomentScore", d::deleteScore);
        api.add("Moment.topicList", d::topicList);
        api.add("Moment.getTopicInfo", d::topicInfo);
        api.add("Moment.getTopicMomentList", r -> d.topicMoments(r, false));
        api.add("Moment.getTopicHotMomentList", r -> d.topicMoments(r, true));
        api.add("Search.searchMoment", d::searchMoment);
        return d;
    }

    // ---- the moment

    private Reply momentInfo(Req r) {
        Store.Account viewer = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        List<Object> topics = new ArrayList<>();
        Store.Topic topic = store.topic(m.topicId);
        if (topic != null) topics.add(topicItemJson(topic, moments, r));
        return Reply.ok(Json.obj(
                "moment", moments.momentJson(r, m),
                "user", MomentActions.userJson(store.account(m.uid)),
                "hadLiked", m.likes.contains(viewer.uid),
                "hadScored", m.scores.containsKey(viewer.uid),
                "topicList", topics));
    }

    /** Only the author deletes a moment; its comments and scores go with it. */
    private Reply deleteMoment(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        if (m.uid != a.uid) throw Api.error("You can only delete your own moments.");
        moments.moments.remove(m);
        comments.removeIf(c -> c.momentId.equals(m.id));
        scores.removeIf(s -> s.momentId.equals(m.id));
        return Reply.ok(true);
    }

    private Reply shareMoment(Req r) {
        api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        m.shares++;
        return Reply.ok(true);
    }

    // ---- comments

    /**
     * rootId "" (or "0") lists the comments on the moment, each with its reply count and latest
     * reply; a comment's id as rootId lists that thread's replies. Oldest first, continued after lastId.
     */
    private Reply commentList(Req r) {
        Store.Account viewer = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        String rootId = r.param("rootId", "");
        String root = rootId.isEmpty() ? "0" : rootId;
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.momentId.equals(m.id) && c.rootId.equals(root)) list.add(c);
        }
        int page = r.intParam("page", 1);
        int from = Math.max(0, (page - 1) * MomentActions.PAGE_SIZE);
        String lastId = r.param("lastId", "");
        if (!lastId.isEmpty() && !"0".equals(lastId)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(lastId)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(list.size(), from + MomentActions.PAGE_SIZE);
        List<Comment> slice = from < to ? list.subList(from, to) : List.of();
        List<Object> items = new ArrayList<>();
        Map<Integer, Object> users = new LinkedHashMap<>();
        List<Object> likes = new ArrayList<>();
        for (Comment c : slice) {
            items.add(commentJson(c));
            addUser(users, c.fromUid);
            addUser(users, c.toUid);
            Comment last = lastReply(c);
            if (last != null) {
                addUser(users, last.fromUid);
                addUser(users, last.toUid);
            }
            if (c.praises.contains(viewer.uid)) likes.add(c.id);
        }
        return Reply.ok(Json.obj(
                "pageInfo", Json.obj("page", page, "size", MomentActions.PAGE_SIZE, "total", list.size(), "finished", to >= list.size() ? 1 : 0),
                "rootId", rootId,
                "lastId", slice.isEmpty() ? lastId : slice.get(slice.size() - 1).id,
                "list", items,
                "users", new ArrayList<>(users.values()),
                "likes", likes));
    }

    private void addUser(Map<Integer, Object> users, int uid) {
        Store.Account a = store.account(uid);
        if (a != null && !users.containsKey(uid)) users.put(uid, MomentActions.userJson(a));
    }

    private Reply addComment(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        String content = r.param("content", "").trim();
        if (content.isEmpty()) throw Api.error("Please enter a comment.");
        String rootId = r.param("rootId", "");
        String toId = r.param("toId", "");
        int toUid = 0;
        if (!rootId.isEmpty() && !"0".equals(rootId)) {
            Comment root = comment(m, rootId);
            if (!root.rootId.equals("0")) throw Api.error("This comment has been deleted.");
            toUid = root.fromUid;
            if (!toId.isEmpty() && !"0".equals(toId)) toUid = comment(m, toId).fromUid;
        } else {
            rootId = "0";
            toId = "0";
        }
        if (toId.isEmpty()) toId = rootId;
        Comment c = new Comment(String.valueOf(nextCommentId++), m.id, a.uid, toUid, rootId, toId, content, Store.now());
        comments.add(c);
        m.comments++;
        WinkAndUserMomentActions.commentNotice(moments, r, a, m, content);
        return Reply.ok(Json.obj("ret", 0, "msg", "", "comment", commentJson(c)));
    }

    /**
     * The comment's author or the moment's author deletes a comment; a thread's first comment takes
     * its replies with it. leftNum is the moment's comment count after.
     */
    private Reply deleteComment(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        Comment c = comment(m, r.param("commentId", ""));
        if (c.fromUid != a.uid && m.uid != a.uid) throw Api.error("You can only delete your own comments.");
        int before = comments.size();
        comments.removeIf(x -> x == c || (c.rootId.equals("0") && x.rootId.equals(c.id)));
        int deleted = before - comments.size();
        m.comments = Math.max(0, m.comments - deleted);
        return Reply.ok(Json.obj("leftNum", m.comments, "deleteNum", deleted));
    }

    private Reply likeComment(Req r, boolean like) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        Comment c = comment(m, r.param("commentId", ""));
        boolean changed = like ? c.praises.add(a.uid) : c.praises.remove(a.uid);
        if (!changed) throw Api.error(like ? "Already liked." : "Not liked.");
        return Reply.ok(true);
    }

    private Comment comment(MomentActions.Moment m, String id) {
        for (Comment c : comments) {
            if (c.id.equals(id) && c.momentId.equals(m.id)) return c;
        }
        throw Api.error("This comment has been deleted.");
    }

    private Comment lastReply(Comment root) {
        Comment last = null;
        for (Comment c : comments) {
            if (c.rootId.equals(root.id)) last = c;
        }
        return last;
    }

    private Map<String, Object> commentJson(Comment c) {
        int replies = 0;
        for (Comment x : comments) {
            if (x.rootId.equals(c.id)) replies++;
        }
        Comment last = c.rootId.equals("0") ? lastReply(c) : null;
        return Json.obj(
                "id", c.id,
                "momentId", c.momentId,
                "fromUid", c.fromUid,
                "toUid", c.toUid,
                "rootId", c.rootId,
                "lastReplyId", last == null ? "0" : last.id,
                "toId", c.toId,
                "content", c.content,
                "replyNum", replies,
                "createTime", c.createTime,
                "lastReplyComment", last == null ? null : commentJson(last),
                "praiseNum", c.praises.size());
    }

    // ---- likes

    private Reply likeList(Req r) {
        api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        List<Integer> uids = new ArrayList<>(m.likes);
        uids.sort(Comparator.<Integer>comparingLong(u -> m.likeTimes.getOrDefault(u, 0L)).reversed());
        int page = r.intParam("page", 1);
        int from = Math.max(0, (page - 1) * MomentActions.PAGE_SIZE);
        int to = Math.min(uids.size(), from + MomentActions.PAGE_SIZE);
        List<Object> items = new ArrayList<>();
        Map<Integer, Object> users = new LinkedHashMap<>();
        for (int uid : from < to ? uids.subList(from, to) : List.<Integer>of()) {
            items.add(Json.obj("uid", uid, "createTime", m.likeTimes.getOrDefault(uid, 0L)));
            addUser(users, uid);
        }
        return Reply.ok(Json.obj("list", items, "users", new ArrayList<>(users.values()),
                "pageInfo", pageInfo(page, uids.size(), to)));
    }

    private static Map<String, Object> pageInfo(int page, int total, int to) {
        return Json.obj("page", page, "size", MomentActions.PAGE_SIZE, "total", total, "finished", to >= total ? 1 : 0);
    }

    // ---- scores

    private Reply scoreList(Req r) {
        Store.Account viewer = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        List<Score> list = new ArrayList<>();
        for (Score s : scores) {
            if (s.momentId.equals(m.id)) list.add(s);
        }
        list.sort(Comparator.<Score>comparingLong(s -> s.updateTime).reversed());
        int page = r.intParam("page", 1);
        int from = Math.max(0, (page - 1) * MomentActions.PAGE_SIZE);
        int to = Math.min(list.size(), from + MomentActions.PAGE_SIZE);
        List<Object> items = new ArrayList<>();
        Map<Integer, Object> users = new LinkedHashMap<>();
        for (Score s : from < to ? list.subList(from, to) : List.<Score>of()) {
            Map<String, Object> item = scoreJson(s);
            item.put("self", s.uid == viewer.uid);
            items.add(item);
            // an anonymous rating does not name its author
            if (s.isAnonymous == 0) addUser(users, s.uid);
        }
        return Reply.ok(Json.obj("list", items, "users", new ArrayList<>(users.values()),
                "pageInfo", pageInfo(page, list.size(), to)));
    }

    private Reply myScore(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        Score s = scoreOf(m, a.uid);
        return Reply.ok(Json.obj("hasScored", s == null ? 0 : 1, "scoreInfo", s == null ? null : scoreJson(s)));
    }

    private Reply addScore(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        if (scoreOf(m, a.uid) != null) throw Api.error("You have already rated this moment.");
        Score s = new Score(String.valueOf(nextScoreId++), m.id, a.uid);
        setScore(r, m, s);
        scores.add(s);
        return Reply.ok(scoreTotals(m, true));
    }

    private Reply modifyScore(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        Score s = scoreOf(m, a.uid);
        if (s == null || !s.id.equals(r.param("scoreId", ""))) throw Api.error("This rating has been deleted.");
        setScore(r, m, s);
        return Reply.ok(scoreTotals(m, true));
    }

    private Reply deleteScore(Req r) {
        Store.Account a = api.session(r);
        MomentActions.Moment m = moments.find(r.param("momentId", ""));
        Score s = scoreOf(m, a.uid);
        if (s == null || !s.id.equals(r.param("scoreId", ""))) throw Api.error("This rating has been deleted.");
        scores.remove(s);
        m.scores.remove(a.uid);
        return Reply.ok(scoreTotals(m, false));
    }

    private void setScore(Req r, MomentActions.Moment m, Score s) {
        int score = r.intParam("score", 0);
        if (score < 1 || score > 10) throw Api.error("Invalid score.");
        s.score = score;
        s.content = r.param("content", "");
        s.isAnonymous = r.intParam("isAnonymous", 0);
        s.updateTime = Store.now();
        m.scores.put(s.uid, score);
    }

    private static Map<String, Object> scoreTotals(MomentActions.Moment m, boolean withRet) {
        return withRet
                ? Json.obj("ret", 0, "msg", "", "avgScore", m.avgScore(), "score_num", m.scores.size())
                : Json.obj("avgScore", m.avgScore(), "score_num", m.scores.size());
    }

    private Score scoreOf(MomentActions.Moment m, int uid) {
        for (Score s : scores) {
            if (s.momentId.equals(m.id) && s.uid == uid) return s;
        }
        return null;
    }

    private static Map<String, Object> scoreJson(Score s) {
        return Json.obj(
                "id", s.id,
                "momentId", s.momentId,
                "uid", s.uid,
                "score", s.score,
                "content", s.content,
                "isAnonymous", s.isAnonymous,
                "updateTime", s.updateTime);
    }

    // ---- topics

    /** The topics whose name holds [search] (all for ""), the most posted-into first. */
    private Reply topicList(Req r) {
        api.session(r);
        String search = r.param("search", "").trim().toLowerCase();
        List<Store.Topic> list = new ArrayList<>();
        for (Store.Topic t : store.topics) {
            if (t.status == 1 && t.name.toLowerCase().contains(search)) list.add(t);
        }
        list.sort(Comparator.<Store.Topic>comparingInt(t -> momentCount(t, moments)).reversed());
        int page = r.intParam("page", 1);
        int from = Math.max(0, (page - 1) * MomentActions.PAGE_SIZE);
        int to = Math.min(list.size(), from + MomentActions.PAGE_SIZE);
        List<Object> items = new ArrayList<>();
        for (Store.Topic t : from < to ? list.subList(from, to) : List.<Store.Topic>of()) {
            items.add(topicItemJson(t, moments, r));
        }
        return Reply.ok(Json.obj("list", items, "pageInfo", pageInfo(page, list.size(), to)));
    }

    /** Opening a topic counts as a read. */
    private Reply topicInfo(Req r) {
        api.session(r);
        Store.Topic t = topic(r.param("id", ""));
        t.reads++;
        return Reply.ok(Json.obj(
                "id", t.id,
                "name", t.name,
                "desc", t.desc,
                "pic", Files.absolute(t.pic, r),
                "icon", t.icon,
                "readStats", t.reads,
                "momentStats", momentCount(t, moments),
                "jump_url", t.jumpUrl,
                "status", t.status));
    }

    /** The topic's moments: newest first, or (hot) the most liked and commented first. */
    private Reply topicMoments(Req r, boolean hot) {
        Store.Account viewer = api.session(r);
        Store.Topic t = topic(r.param("topicId", ""));
        Comparator<MomentActions.Moment> order = hot
                ? Comparator.<MomentActions.Moment>comparingInt(m -> m.likes.size() + m.comments).reversed()
                        .thenComparing(MomentActions.newestFirst())
                : MomentActions.newestFirst();
        List<MomentActions.Moment> list = moments.select(m -> m.topicId.equals(t.id), order);
        return Reply.ok(moments.page(r, viewer, list, r.intParam("page", 1), null));
    }

    private Store.Topic topic(String id) {
        Store.Topic t = store.topic(id);
        if (t == null) throw Api.error("This topic does not exist.");
        return t;
    }

    static int momentCount(Store.Topic t, MomentActions moments) {
        int n = 0;
        for (MomentActions.Moment m : moments.moments) {
            if (m.topicId.equals(t.id)) n++;
        }
        return n;
    }

    /** A topic as TopicListNetItem reads it (the feeds' topicList, Moment.topicList). */
    static Map<String, Object> topicItemJson(Store.Topic t, MomentActions moments, Req r) {
        return Json.obj(
                "id", t.id,
                "name", t.name,
                "desc", t.desc,
                "pic", Files.absolute(t.pic, r),
                "icon", t.icon,
                "moment_stats", momentCount(t, moments),
                "read_stats", t.reads,
                "admin_read_stats", t.adminReads);
    }

    // ---- search

    /** Moments whose text or topic name holds the keyword, newest first. */
    private Reply searchMoment(Req r) {
        Store.Account viewer = api.session(r);
        String keyword = r.param("keyword", "").trim().toLowerCase();
        if (keyword.isEmpty()) throw Api.error("Please enter a keyword.");
        List<MomentActions.Moment> list = moments.select(m -> {
            if (m.content.toLowerCase().contains(keyword)) return true;
            Store.Topic t = store.topic(m.topicId);
            return t != null && t.name.toLowerCase().contains(keyword);
        }, MomentActions.newestFirst());
        return Reply.ok(moments.page(r, viewer, list, r.intParam("page", 1), null));
    }
}
