// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the
// moments the Discover tab shows: posting, the hot / same-city / following feeds and likes.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Moment.addMoment (the legacy publish request: type 1 pictures, 2 video; keyStr the uploaded
 * files' keys, comma separated; coverRatio "width*height"), the feeds MomentApi reads as
 * MomentListResult (getHomeRecomMoments: type 0 hot, type 2 the quick-snapshot videos;
 * getHometownFeed: authors from the viewer's home city; getFocusFeed: authors the viewer follows),
 * likeMoment / unlikeMoment, checkHomeMomentPopup (the register tips of the home page) and
 * User.refreshActiveTime.
 */
final class MomentActions {

    static final int PAGE_SIZE = 10;

    static final class Moment {
        final String id;
        final int uid;
        final int type;
        final String content;
        final List<String> keys;
        final int width;
        final int height;
        final long createTime;
        final Set<Integer> likes = new LinkedHashSet<>();
        /** When each like was given (Moment.getLikeList). */
        final Map<Integer, Long> likeTimes = new HashMap<>();
        /** The topic posted into (addMoment's topicId), "0" for none. */
        String topicId = "0";
        final Map<Integer, Integer> scores = new HashMap<>();
        int comments;
        int shares;
        /** 1 while the author keeps it on top of their page (Moment.addSelfTop / rmSelfTop). */
        int selfTop;

        Moment(String id, int uid, int type, String content, List<String> keys, int width, int height, long createTime) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.content = content;
            this.keys = keys;
            this.width = width;
            this.height = height;
            this.createTime = createTime;
        }

        double avgScore() {
            if (scores.isEmpty()) return 0;
            double sum = 0;
            for (int s : scores.values()) sum += s;
            return sum / scores.size();
        }
    }

    final List<Moment> moments = new ArrayList<>();
    private int nextId = 1;
    private final Api api;
    private final Store store;

    private MomentActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static MomentActions register(Api api) {
        MomentActions m = new MomentActions(api);
        api.add("Moment.addMoment", m::addMoment);
        api.add("Moment.getHomeRecomMoments", m::homeRecom);
        api.add("Moment.getHometownFeed", m::hometownFeed);
        api.add("Moment.getFocusFeed", m::focusFeed);
        api.add("Family.getFamilyMomentList", m::familyFeed);
        api.add("Moment.likeMoment", r -> m.like(r, true));
        api.add("Moment.unlikeMoment", r -> m.like(r, false));
        api.add("Moment.checkHomeMomentPopup", m::checkHomeMomentPopup);
        api.add("User.refreshActiveTime", m::refreshActiveTime);
        return m;
    }

    // ---- publishing

    private Reply addMoment(Req r) {
        Store.Account a = api.session(r);
        int type = r.intParam("type", 1);
        if (type != 1 && type != 2) throw Api.error("Unsupported moment type.");
        List<String> keys = new ArrayList<>();
        for (String k : r.param("keyStr", "").split(",")) {
            if (!k.trim().isEmpty()) keys.add(k.trim());
        }
        if (keys.isEmpty()) throw Api.error("Nothing was uploaded.");
        int width = 0, height = 0;
        String[] ratio = r.param("coverRatio", "").split("\\*");
        if (ratio.length == 2) {
            try {
                width = Integer.parseInt(ratio[0].trim());
                height = Integer.parseInt(ratio[1].trim());
            } catch (NumberFormatException e) {
                throw Api.error("Invalid cover ratio.");
            }
        }
        Moment m = new Moment(String.valueOf(nextId++), a.uid, type, r.param("content", ""), keys, width, height, Store.now());
        Store.Topic topic = store.topic(r.param("topicId", "0"));
        if (topic != null && topic.status == 1) m.topicId = topic.id;
        moments.add(m);
        return Reply.ok(Json.obj("ret", 0, "id", m.id));
    }

    // ---- feeds

    private Reply homeRecom(Req r) {
        Store.Account viewer = api.session(r);
        int type = r.intParam("type", 0);
        List<Moment> list;
        if (type == 2) {
            list = select(m -> m.type == 2, newestFirst());
        } else {
            // hot: the most liked and commented first, newer first among equals
            list = select(m -> true, Comparator.<Moment>comparingInt(m -> m.likes.size() + m.comments).reversed()
                    .thenComparing(newestFirst()));
        }
        return Reply.ok(page(r, viewer, list, r.intParam("page", 1), null));
    }

    private Reply hometownFeed(Req r) {
        Store.Account viewer = api.session(r);
        Integer city = viewer.profile.homeCity;
        Integer country = viewer.profile.homeCountry;
        List<Moment> list = select(m -> {
            Store.Account author = store.account(m.uid);
            if (author == null) return false;
            if (city != null) return city.equals(author.profile.homeCity);
            return country != null && country.equals(author.profile.homeCountry);
        }, newestFirst());
        return Reply.ok(page(r, viewer, list, r.intParam("page", 1), r.param("lastId", "0")));
    }

    private Reply focusFeed(Req r) {
        Store.Account viewer = api.session(r);
        Set<Integer> follows = store.following.getOrDefault(viewer.uid, Set.of());
        List<Moment> list = select(m -> follows.contains(m.uid), newestFirst());
        return Reply.ok(page(r, viewer, list, r.intParam("page", 1), r.param("lastId", "0")));
    }

    /** The moments of a family's members, newest first (FamilyService.GetFamilyMomentListResult: "moments"). */
    private Reply familyFeed(Req r) {
        Store.Account viewer = api.session(r);
        Store.Family family = store.families.get(r.intParam("fid", 0));
        if (family == null) throw Api.error("This family does not exist.");
        List<Moment> list = select(m -> family.members.containsKey(m.uid), newestFirst());
        Map<String, Object> page = page(r, viewer, list, Math.max(1, r.intParam("page", 1)), null);
        page.put("moments", page.remove("list"));
        return Reply.ok(page);
    }

    List<Moment> select(Predicate<Moment> filter, Comparator<Moment> order) {
        List<Moment> out = new ArrayList<>();
        for (Moment m : moments) {
            if (filter.test(m) && store.account(m.uid) != null) out.add(m);
        }
        out.sort(order);
        return out;
    }

    static Comparator<Moment> newestFirst() {
        return Comparator.<Moment>comparingLong(m -> m.createTime).reversed()
                .thenComparing(Comparator.<Moment>comparingInt(m -> Integer.parseInt(m.id)).reversed());
    }

    /**
     * One page of [list] as MomentListResult. With a lastId other than "0" the page starts after
     * that moment (so moments posted meanwhile do not shift it), else at the page number.
     */
    Map<String, Object> page(Req r, Store.Account viewer, List<Moment> list, int page, String lastId) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (lastId != null && !"0".equals(lastId)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(lastId)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(list.size(), from + PAGE_SIZE);
        List<Moment> slice = from < to ? list.subList(from, to) : List.of();
        List<Object> items = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        List<Object> liked = new ArrayList<>();
        List<Object> scored = new ArrayList<>();
        List<Object> topics = new ArrayList<>();
        List<Object> relations = new ArrayList<>();
        Set<String> seenTopics = new LinkedHashSet<>();
        for (Moment m : slice) {
            items.add(momentJson(r, m));
            if (seen.add(m.uid)) users.add(userJson(store.account(m.uid)));
            if (m.likes.contains(viewer.uid)) liked.add(m.id);
            if (m.scores.containsKey(viewer.uid)) scored.add(m.id);
            Store.Topic topic = store.topic(m.topicId);
            if (topic != null) {
                relations.add(Json.obj("moment_id", m.id, "topic_id", topic.id));
                if (seenTopics.add(topic.id)) topics.add(DiscoverActions.topicItemJson(topic, this, r));
            }
        }
        return Json.obj(
                "list", items,
                "users", users,
                "pageInfo", Json.obj("page", page, "size", PAGE_SIZE, "total", list.size(), "finished", to >= list.size() ? 1 : 0),
                "lastId", slice.isEmpty() ? (lastId == null ? "0" : lastId) : slice.get(slice.size() - 1).id,
                "likeList", liked,
                "scoreList", scored,
                "topicList", topics,
                "topTagList", new ArrayList<>(),
                "topicRelation", relations);
    }

    Map<String, Object> momentJson(Req r, Moment m) {
        List<Object> pics = new ArrayList<>();
        Object video = null;
        if (m.type == 1) {
            for (String k : m.keys) pics.add(Json.obj("rawPic", fileUrl(r, k), "thumbPic", fileUrl(r, k)));
        } else {
            String cover = m.keys.size() > 1 ? fileUrl(r, m.keys.get(1)) : "";
            video = Json.obj("path", fileUrl(r, m.keys.get(0)), "cover", cover);
        }
        Store.Account author = store.account(m.uid);
        return Json.obj(
                "id", m.id,
                "uid", m.uid,
                "type", m.type,
                "coverRatio", Json.obj("height", m.height, "width", m.width),
                "content", m.content,
                "privacy", 0,
                "like_num", m.likes.size(),
                "comment_num", m.comments,
                "avgScore", m.avgScore(),
                "score_num", m.scores.size(),
                "share_num", m.shares,
                "create_time", m.createTime,
                "reg_region", author == null ? 0 : parseRegion(author.regRegion),
                "pics", pics,
                "video", video,
                "top_tag_id", "0",
                "self_top", m.selfTop,
                "show", 1);
    }

    /** An uploaded file's key as a URL of this server's uploads; a full URL stays as it is. */
    private static String fileUrl(Req r, String key) {
        if (key.startsWith("http://") || key.startsWith("https://")) return key;
        return r.baseUrl() + "/upload/" + key;
    }

    private static int parseRegion(String region) {
        try {
            return Integer.parseInt(region);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The author as UserInfo.parseFromMap reads a feed's users. */
    static Map<String, Object> userJson(Store.Account a) {
        return Json.obj(
                "uid", a.uid,
                "nick", a.profile.nick,
                "headImg", a.profile.headImg,
                "sign", a.profile.sign,
                "birthday", a.profile.birthday,
                "reg_region", a.regRegion);
    }

    // ---- likes

    private Reply like(Req r, boolean like) {
        Store.Account a = api.session(r);
        Moment m = find(r.param("momentId", ""));
        boolean changed = like ? m.likes.add(a.uid) : m.likes.remove(a.uid);
        if (changed && like) m.likeTimes.put(a.uid, Store.now());
        if (changed && !like) m.likeTimes.remove(a.uid);
        return Reply.ok(Json.obj(
                "ret", changed ? 0 : 1,
                "msg", changed ? "" : (like ? "Already liked." : "Not liked."),
                "avgScore", m.avgScore(),
                "score_num", m.scores.size()));
    }

    Moment find(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) return m;
        }
        throw Api.error("This moment has been deleted.");
    }

    // ---- home popup, active time

    /**
     * popupType 1 for an account registered in the last two days, 2 in the last thirty days, 0
     * after that; topicId the topic the first tip points to (none while the server has no topics).
     */
    private Reply checkHomeMomentPopup(Req r) {
        Store.Account a = api.session(r);
        long age = Store.now() - a.regTime;
        int popupType = age < 2 * 86400L ? 1 : age < 30 * 86400L ? 2 : 0;
        return Reply.ok(Json.obj("popupType", popupType, "topicId", 0));
    }

    private Reply refreshActiveTime(Req r) {
        Store.Account a = api.session(r);
        a.lastActiveTime = Store.now();
        return Reply.ok(true);
    }
}
