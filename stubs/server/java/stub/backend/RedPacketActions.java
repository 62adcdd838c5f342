// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the red
// packets sent in rooms: the packets one can send, sending, opening, and the records.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * RedPacket.* as the app's RedPacketApi calls it. A room's red packets are told apart by the room id
 * (rid) and the kind of room (from: RoomTypeEnum's code, the voice room's or the live room's). The
 * packets one can send are {@link #kinds}; a sent packet costs its price in coins and holds its
 * awards, one for each user who opens it, in order, until none is left. Official packets (type 2)
 * are not sent by users and are not made here.
 */
final class RedPacketActions {

    /** A packet one can send: its price in coins and the awards inside, one per opener. */
    static final class Kind {
        final String id;
        final String name;
        final String subTitle;
        final int cost;
        final List<Award> awards = new ArrayList<>();

        Kind(String id, String name, String subTitle, int cost) {
            this.id = id;
            this.name = name;
            this.subTitle = subTitle;
            this.cost = cost;
        }
    }

    /** An award in a packet: an item with a count and the days it lasts. */
    static final class Award {
        final String itemId;
        final String name;
        final int num;
        final int days;
        final int price;

        Award(String itemId, String name, int num, int days, int price) {
            this.itemId = itemId;
            this.name = name;
            this.num = num;
            this.days = days;
            this.price = price;
        }
    }

    /** A packet sent in a room; grabbed maps each opener to the award they got. */
    static final class Sent {
        final long sendId;
        final int rid;
        final int from;
        final Kind kind;
        final int senderUid;
        final long time;
        final Map<Integer, Award> grabbed = new LinkedHashMap<>();
        final Map<Integer, Long> grabbedAt = new LinkedHashMap<>();

        Sent(long sendId, int rid, int from, Kind kind, int senderUid, long time) {
            this.sendId = sendId;
            this.rid = rid;
            this.from = from;
            this.kind = kind;
            this.senderUid = senderUid;
            this.time = time;
        }

        boolean emptied() {
            return grabbed.size() >= kind.awards.size();
        }
    }

    static final int PAGE_SIZE = 20;

    final Map<String, Kind> kinds = new LinkedHashMap<>();
    final List<Sent> sent = new ArrayList<>();
    private long nextSendId = 1;
    private final Api api;

    private RedPacketActions(Api api) {
        this.api = api;
        Kind small = new Kind("1", "Lucky packet", "5 roses for the room", 1000);
        for (int i = 0; i < 5; i++) small.awards.add(new Award("101", "Rose", 1, 7, 200));
        kinds.put(small.id, small);
        Kind big = new Kind("2", "Big lucky packet", "10 gifts for the room", 5000);
        for (int i = 0; i < 10; i++) big.awards.add(new Award("102", "Bouquet", 1, 7, 500));
        kinds.put(big.id, big);
    }

    static RedPacketActions register(Api api) {
        RedPacketActions p = new RedPacketActions(api);
        api.add("RedPacket.getList", p::kindList);
        api.add("RedPacket.send", p::send);
        api.add("RedPacket.getSendList", p::roomList);
        api.add("RedPacket.getAllSendList", p::allList);
        api.add("RedPacket.recv", p::recv);
        api.add("RedPacket.getStats", p::stats);
        api.add("RedPacket.getSendRecordList", p::sendRecords);
        api.add("RedPacket.getRecvRecordList", p::recvRecords);
        api.add("RedPacket.getRecvRecordListBySendId", p::recordsOfPacket);
        return p;
    }

    // ---- sending

    /** SendRedPacketBeanResult: the packets one can send. */
    private Reply kindList(Req r) {
        api.session(r);
        List<Object> list = new ArrayList<>();
        for (Kind k : kinds.values()) {
            list.add(Json.obj(
                    "id", k.id,
                    "name", k.name,
                    "sub_title", k.subTitle,
                    "cost", String.valueOf(k.cost),
                    "raise", "",
                    "cover", "",
                    "awardList", awardList(k.awards)));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply send(Req r) {
        Store.Account a = api.session(r);
        Kind k = kinds.get(r.param("pid", ""));
        if (k == null) throw Api.error("Please choose a red packet.");
        Store.Wallet w = api.store.wallet(a.uid);
        if (w.coins < k.cost) throw Api.error("Not enough coins.");
        w.coins -= k.cost;
        Sent s = new Sent(nextSendId++, r.intParam("rid", 0), r.intParam("from", 0), k, a.uid, Store.now());
        sent.add(s);
        return Reply.ok(Json.obj("send_id", String.valueOf(s.sendId)));
    }

    // ---- opening

    /** RedPacketResult of a room (one packet with send_id): the packets one can still open or has opened. */
    private Reply roomList(Req r) {
        Store.Account a = api.session(r);
        int rid = r.intParam("rid", 0);
        int from = r.intParam("from", 0);
        String sendId = r.param("send_id");
        List<Object> list = new ArrayList<>();
        for (Sent s : sent) {
            if (s.rid != rid || s.from != from) continue;
            if (sendId != null && !sendId.equals(String.valueOf(s.sendId))) continue;
            if (s.emptied() && !s.grabbed.containsKey(a.uid) && sendId == null) continue;
            list.add(packetJson(s, a.uid));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /** RedPacketResult of every room (rid 0) or of one. */
    private Reply allList(Req r) {
        Store.Account a = api.session(r);
        int rid = r.intParam("rid", 0);
        List<Object> list = new ArrayList<>();
        for (Sent s : sent) {
            if (rid != 0 && s.rid != rid) continue;
            if (s.emptied() && !s.grabbed.containsKey(a.uid)) continue;
            list.add(packetJson(s, a.uid));
        }
        return Reply.ok(Json.obj("list", list));
    }

    /** GetRedPacketResult: status 1 with the award got, 2 when the packet was emptied before. */
    private Reply recv(Req r) {
        Store.Account a = api.session(r);
        Sent s = find(r);
        if (s.grabbed.containsKey(a.uid)) throw Api.error("You have opened this red packet already.");
        if (s.emptied()) return Reply.ok(Json.obj("status", "2"));
        Award award = s.kind.awards.get(s.grabbed.size());
        s.grabbed.put(a.uid, award);
        s.grabbedAt.put(a.uid, Store.now());
        return Reply.ok(Json.obj("status", "1", "awardData", awardJson(award)));
    }

    private Sent find(Req r) {
        String sendId = r.param("send_id", "");
        for (Sent s : sent) {
            if (String.valueOf(s.sendId).equals(sendId)) return s;
        }
        throw Api.error("This red packet does not exist.");
    }

    // ---- records

    /** RedPacketTotalRecordResult: how many packets (and what worth) the user opened and sent. */
    private Reply stats(Req r) {
        Store.Account a = api.session(r);
        int received = 0;
        int receivedPrice = 0;
        int sentCount = 0;
        int sentPrice = 0;
        for (Sent s : sent) {
            Award got = s.grabbed.get(a.uid);
            if (got != null) {
                received++;
                receivedPrice += got.price * got.num;
            }
            if (s.senderUid == a.uid) {
                sentCount++;
                sentPrice += s.kind.cost;
            }
        }
        return Reply.ok(Json.obj(
                "receive_total", String.valueOf(received),
                "receive_total_price", String.valueOf(receivedPrice),
                "send_total", String.valueOf(sentCount),
                "send_total_price", String.valueOf(sentPrice),
                "uinfo", userInfo(a)));
    }

    /** RedPacketRecordResult of the packets the user sent, newest first. */
    private Reply sendRecords(Req r) {
        Store.Account a = api.session(r);
        List<Object> all = new ArrayList<>();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Sent s = sent.get(i);
            if (s.senderUid != a.uid) continue;
            all.add(Json.obj(
                    "send_id", String.valueOf(s.sendId),
                    "name", s.kind.name,
                    "cost", String.valueOf(s.kind.cost),
                    "cover", "",
                    // the record list shows it as seconds (RedPacketRecordComposables)
                    "create_time", String.valueOf(s.time),
                    "type", "1",
                    "awardList", awardList(s.kind.awards)));
        }
        return page(all, r);
    }

    /** RedPacketRecordResult of the awards the user got (recv_type 1), newest first. */
    private Reply recvRecords(Req r) {
        Store.Account a = api.session(r);
        List<Object> all = new ArrayList<>();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Sent s = sent.get(i);
            Award got = s.grabbed.get(a.uid);
            if (got == null) continue;
            List<Award> one = new ArrayList<>();
            one.add(got);
            all.add(Json.obj(
                    "send_id", String.valueOf(s.sendId),
                    "name", s.kind.name,
                    "cost", String.valueOf(s.kind.cost),
                    "cover", "",
                    "create_time", String.valueOf(s.grabbedAt.get(a.uid)),
                    "type", "1",
                    "recv_type", "1",
                    "item_price", String.valueOf(got.price),
                    "item_type", "1",
                    "awardList", awardList(one)));
        }
        return page(all, r);
    }

    /** SingleRedPacketRecordResult: who opened one packet and what they got. */
    private Reply recordsOfPacket(Req r) {
        api.session(r);
        Sent s = find(r);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Award> e : s.grabbed.entrySet()) {
            Store.Account u = api.store.account(e.getKey());
            List<Award> one = new ArrayList<>();
            one.add(e.getValue());
            list.add(Json.obj(
                    "send_id", String.valueOf(s.sendId),
                    "recv_uid", String.valueOf(e.getKey()),
                    "name", s.kind.name,
                    "create_time", time(s.grabbedAt.get(e.getKey())),
                    "type", "1",
                    "recv_type", "1",
                    "item_price", String.valueOf(e.getValue().price),
                    "item_type", "1",
                    "uinfo", u == null ? Json.obj() : userInfo(u),
                    "awardList", awardList(one)));
        }
        return Reply.ok(Json.obj(
                "list", list,
                "backList", new ArrayList<>(),
                "sendInfo", Json.obj(
                        "send_id", s.sendId,
                        "send_uid", String.valueOf(s.senderUid),
                        "name", s.kind.name,
                        "status", s.emptied() ? "2" : "1",
                        "recv_num", s.grabbed.size(),
                        "total_num", s.kind.awards.size()),
                "pageInfo", Json.obj("page", 1, "size", list.size(), "total", list.size(), "finished", 1)));
    }

    // ---- shapes

    private static Reply page(List<Object> all, Req r) {
        int page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return Reply.ok(Json.obj(
                "list", new ArrayList<>(all.subList(from, to)),
                "pageInfo", Json.obj("page", page, "size", PAGE_SIZE, "total", all.size(), "finished", to >= all.size() ? 1 : 0)));
    }

    /** RedPacket as the user [uid] sees it. */
    private Map<String, Object> packetJson(Sent s, int uid) {
        Store.Account sender = api.store.account(s.senderUid);
        Store.Room room = api.store.rooms.get(s.rid);
        Map<String, Object> p = Json.obj(
                "send_id", String.valueOf(s.sendId),
                "pid", s.kind.id,
                "rid", String.valueOf(s.rid),
                "mode", s.from,
                "type", "1",
                "cost", String.valueOf(s.kind.cost),
                "price", String.valueOf(s.kind.cost),
                "total_price", String.valueOf(s.kind.cost),
                "cover", "",
                "total_num", s.kind.awards.size(),
                "recv_num", s.grabbed.size(),
                "status", s.emptied() ? "2" : "1",
                "is_get", s.grabbed.containsKey(uid) ? "1" : "0",
                "send_uid", String.valueOf(s.senderUid),
                "send_time", time(s.time),
                "create_time", time(s.time),
                "sendInfo", Json.obj(
                        "uid", String.valueOf(s.senderUid),
                        "nick", sender == null ? "" : sender.profile.nick,
                        "headImg", sender == null ? "" : sender.profile.headImg,
                        "roomName", room == null ? "" : room.name));
        Award got = s.grabbed.get(uid);
        List<Award> shown = new ArrayList<>();
        // an opened packet shows what the user got first (RedPacketViewModel reads the first award)
        if (got != null) shown.add(got);
        else shown.addAll(s.kind.awards);
        p.put("awardList", awardList(shown));
        return p;
    }

    private static List<Object> awardList(List<Award> awards) {
        List<Object> list = new ArrayList<>();
        for (Award w : awards) list.add(awardJson(w));
        return list;
    }

    /** AwardItem. */
    private static Map<String, Object> awardJson(Award w) {
        return Json.obj(
                "item_id", w.itemId,
                "item_name", w.name,
                "item_icon", "",
                "item_num", String.valueOf(w.num),
                "item_days", String.valueOf(w.days),
                "item_price", String.valueOf(w.price),
                "item_type", "1");
    }

    private static Map<String, Object> userInfo(Store.Account a) {
        return Json.obj("nick", a.profile.nick, "avatar", a.profile.headImg);
    }

    private static String time(Long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date((seconds == null ? 0 : seconds) * 1000));
    }
}
