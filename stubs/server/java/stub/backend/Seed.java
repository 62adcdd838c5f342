// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file fills a fresh store
// with the data a new server starts with.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a fresh server holds before any request: the official assistant account and his voice room and
 * the host Mia and her video room, both open; the configuration; the catalogues (SMS countries,
 * hometowns, profile choices, gifts, the dress-up mall, coin and VIP products, bean offers, map-service
 * products, fan-club levels and tasks, wink titles, room games, a mini game and room tasks); banners for each list
 * the app shows; and the Android release in the update list. Everything else (accounts, sessions,
 * follows, …) comes from requests. Tests change any of it through {@link BackendServer.Handle#store()}.
 */
final class Seed {

    static final int ASSISTANT_UID = 10000;
    static final int ASSISTANT_ROOM = 10000;
    static final int HOST_UID = 10001;

    private Seed() {
    }

    static void fill(Store s) {
        Store.Account assistant = s.createAccount(ASSISTANT_UID);
        assistant.profile.nick = "Official Assistant";
        assistant.profile.sign = "News and help from the team.";
        Store.Room room = new Store.Room(ASSISTANT_ROOM, ASSISTANT_UID, "Lounge", 1, "/static/room/" + ASSISTANT_ROOM + ".png");
        room.living = true;
        s.addRoom(room);
        Store.Account host = s.createAccount(HOST_UID);
        host.profile.nick = "Mia";
        host.profile.sign = "Songs and chat every evening.";
        Store.Room show = new Store.Room(HOST_UID, HOST_UID, "Evening Songs", 0, "/static/room/" + HOST_UID + ".png");
        show.living = true;
        s.addRoom(show);
        // voice room backgrounds to choose from
        s.roomBackgrounds.add(new Store.RoomBackground(1, 0x311b92));
        s.roomBackgrounds.add(new Store.RoomBackground(2, 0x004d40));
        s.roomBackgrounds.add(new Store.RoomBackground(3, 0x880e4f));

        Store.Config c = s.config;
        c.isAudit = 0;
        c.payType = 0;
        c.assistantUid = ASSISTANT_UID;
        c.showSizeTab = 1;
        c.msgButton = 1;
        c.activeTimeFreq = 60;
        c.showVipEntry = 1;
        c.barrageNormalPrice = 10;
        c.barragePlatformPrice = 100;
        c.usePlacesApi = false;

        countries(s);
        hometowns(s);
        options(s);
        banners(s);
        topics(s);
        gifts(s);
        mall(s);
        products(s);
        fans(s);
        rooms(s);

        s.addUpdate(new Store.AppUpdate(1, "1.0.0", 0, 1,
                "https://play.google.com/store/apps/details?id=" + Store.DEFAULT_PACKAGE,
                "First release."));
    }

    /** The moment topics the team runs (Discover's hot topics), open for posting, with their covers drawn at /static/topic/{id}.png. */
    private static void topics(Store s) {
        s.addTopic("Weekend plans").desc = "Where are you going this weekend?";
        s.addTopic("Show your pet").desc = "Photos and videos of the animals you live with.";
        s.addTopic("Food diary").desc = "What did you eat today?";
        for (Store.Topic t : s.topics) t.pic = "/static/topic/" + t.id + ".png";
    }

    /** The gift panels' gifts, and what rainbow beans are exchanged for. */
    private static void gifts(Store s) {
        s.giftCatalog.add(new Store.Gift(101, "Heart", 5));
        s.giftCatalog.add(new Store.Gift(102, "Teddy bear", 50));
        s.giftCatalog.add(new Store.Gift(103, "Rocket", 500));
        s.beanOffers.add(beanOffer(301, 1, 101, "Heart", 40, 0, 10, "/static/gift/101.png"));
        s.beanOffers.add(beanOffer(302, 5, 212, "City scooter", 200, 7, 1, "/static/item/212.png"));
        s.beanOffers.add(beanOffer(303, 12, 213, "Crown pendant", 150, 7, 1, "/static/item/213.png"));
    }

    private static Store.BeanOffer beanOffer(int id, int itemType, int itemId, String name, int beans, int days, int num, String img) {
        Store.BeanOffer o = new Store.BeanOffer(id, itemType, itemId, name, beans);
        o.days = days;
        o.num = num;
        o.itemImg = img;
        return o;
    }

    /** The dress-up mall: three categories of two items each (item types as DressUpType numbers them), for 7 or 30 days. */
    private static void mall(Store s) {
        s.mallCategories.add(new Store.MallCategory(201, 0, "Cars"));
        s.mallCategories.add(new Store.MallCategory(202, 0, "Pendants"));
        s.mallCategories.add(new Store.MallCategory(203, 0, "Backgrounds"));
        mallItem(s, 211, 201, "Red sports car", 5, 300, 1000);
        mallItem(s, 212, 201, "City scooter", 5, 100, 350);
        mallItem(s, 213, 202, "Crown pendant", 12, 200, 700);
        mallItem(s, 214, 202, "Star card pendant", 8, 150, 500);
        mallItem(s, 215, 203, "Night sky background", 7, 200, 600);
        mallItem(s, 216, 203, "Beach card background", 9, 150, 500);
    }

    private static void mallItem(Store s, int id, int cateId, String name, int itemType, int week, int month) {
        Store.MallItem item = new Store.MallItem(id, cateId, name);
        item.itemType = itemType;
        item.url = "/static/item/" + id + ".png";
        item.prices.put(7, week);
        item.prices.put(30, month);
        s.mallItems.add(item);
    }

    /** The coin and VIP products of the pay server (money as Play would charge it), and the map service's in coins. */
    private static void products(Store s) {
        Map<String, Map<String, Object>> coins = new LinkedHashMap<>();
        coins.put("coins_100", Map.of("money", "0.99", "alias", "100 coins", "sort", 1));
        coins.put("coins_600", Map.of("money", "4.99", "alias", "600 coins", "sort", 2));
        coins.put("coins_1300", Map.of("money", "9.99", "alias", "1300 coins", "sort", 3));
        s.payProducts.put(1, coins);
        Map<String, Map<String, Object>> vip = new LinkedHashMap<>();
        vip.put("vip_month", Map.of("money", "4.99", "alias", "1 month", "sort", 1));
        vip.put("vip_year", Map.of("money", "39.99", "alias", "12 months", "sort", 2));
        s.payProducts.put(2, vip);
        s.mapProducts.add(new Store.MapProduct("map_7", "7 days", 7, 300, ""));
        s.mapProducts.add(new Store.MapProduct("map_30", "30 days", 30, 1000, "Best value"));
    }

    /** Fan-club levels (their badges drawn at /static/fanlevel/{lv}.png), the daily fan tasks, and the wink titles. */
    private static void fans(Store s) {
        String[] perks = {"Fan badge", "Entry effect", "Coloured name"};
        int[] intimacy = {0, 100, 300};
        for (int lv = 1; lv <= 3; lv++) {
            Store.FanLevel l = new Store.FanLevel(lv, intimacy[lv - 1]);
            l.icon = "/static/fanlevel/" + lv + ".png";
            l.benefits.put(perks[lv - 1], l.icon);
            s.fanLevels.add(l);
        }
        s.fanTasks.add(fanTask(1, "Light up", 1, 10, "Send the light-up gift once", "Go"));
        s.fanTasks.add(fanTask(2, "Watch the live", 1, 5, "Come into the room while it is live", "Watch"));
        s.fanTasks.add(fanTask(4, "Send gifts", 3, 10, "Send 3 gifts", "Send"));
        s.winkTitles.put("1", "A secret admirer");
        s.winkTitles.put("2", "Someone nearby");
        s.winkTitles.put("3", "A new face");
    }

    private static Store.FanTask fanTask(int type, String name, int target, int reward, String rule, String button) {
        Store.FanTask t = new Store.FanTask(type, name, target, reward);
        t.ruleTips = rule;
        t.button = button;
        return t;
    }

    /** The rooms' games (icons drawn at /static/game/{id}.png), the mini game and room tasks (with a catalogue gift as award). */
    private static void rooms(Store s) {
        s.roomGames.add(Map.of("id", 501, "name", "Dice", "icon", "/static/game/501.png", "url", "/game/dice.html"));
        s.roomGames.add(Map.of("id", 502, "name", "Spin the bottle", "icon", "/static/game/502.png", "url", "/game/bottle.html"));
        // the H5 mini game of the miniGame link (game_id 1), shown as a dialog page
        s.miniGames.put("1", Map.of("url", "/game/lucky.html", "type", 1, "ratio", 0.75, "lang", "en"));
        // mode 0 live, 1 voice; role 1 anchor, 2 voice-room host, 3 in the room
        roomTask(s, 401, 0, 3, 10, "Watch a live for 10 minutes", 101, 1);
        roomTask(s, 402, 0, 1, 30, "Go live for 30 minutes", 102, 1);
        roomTask(s, 403, 1, 2, 60, "Host your voice room for 60 minutes", 102, 2);
    }

    private static void roomTask(Store s, int id, int mode, int role, int limit, String text, int giftId, int giftNum) {
        Store.RoomTask t = new Store.RoomTask(id, mode, role, limit, text);
        t.icon = "/static/gift/" + giftId + ".png";
        t.giftId = giftId;
        t.giftNum = giftNum;
        s.roomTasks.add(t);
    }

    private static void countries(Store s) {
        String[][] rows = {
                {"Taiwan", "886", "台灣", "TW"},
                {"Hong Kong", "852", "香港", "HK"},
                {"Macau", "853", "澳門", "MO"},
                {"Japan", "81", "日本", "JP"},
                {"South Korea", "82", "대한민국", "KR"},
                {"Thailand", "66", "ประเทศไทย", "TH"},
                {"Vietnam", "84", "Việt Nam", "VN"},
                {"Philippines", "63", "Pilipinas", "PH"},
                {"Indonesia", "62", "Indonesia", "ID"},
                {"Malaysia", "60", "Malaysia", "MY"},
                {"Singapore", "65", "Singapore", "SG"},
                {"United States", "1", "United States", "US"},
                {"United Kingdom", "44", "United Kingdom", "GB"},
        };
        for (String[] r : rows) s.smsCountries.add(new Store.SmsCountry(r[0], r[1], r[2], r[3]));
    }

    private static void hometowns(Store s) {
        s.hometowns.add(new Store.Hometown(1, "Taiwan", list(101, "Taipei", "New Taipei", "Taoyuan", "Taichung", "Tainan", "Kaohsiung")));
        s.hometowns.add(new Store.Hometown(2, "Hong Kong", list(201, "Hong Kong Island", "Kowloon", "New Territories")));
        s.hometowns.add(new Store.Hometown(3, "Japan", list(301, "Tokyo", "Osaka", "Kyoto", "Fukuoka", "Sapporo")));
        s.hometowns.add(new Store.Hometown(4, "Thailand", list(401, "Bangkok", "Chiang Mai", "Phuket")));
        s.hometowns.add(new Store.Hometown(5, "Malaysia", list(501, "Kuala Lumpur", "Penang", "Johor Bahru")));
        s.hometowns.add(new Store.Hometown(6, "Singapore", list(601, "Singapore")));
    }

    /** The profile choices; ssid 1 and 6 are the groups the make-friends filters read by number. */
    private static void options(Store s) {
        s.optionGroups.add(new Store.OptionGroup(1, "attribute", list(1, "Type A", "Type B", "Type C", "Type D")));
        s.optionGroups.add(new Store.OptionGroup(2, "marital", list(11, "Single", "In a relationship", "Married", "It's complicated")));
        s.optionGroups.add(new Store.OptionGroup(3, "coutStatus", list(21, "Out", "Partly out", "Not out")));
        s.optionGroups.add(new Store.OptionGroup(4, "target", list(31, "Chat", "Friends", "Dating", "Relationship")));
        s.optionGroups.add(new Store.OptionGroup(5, "work", list(41, "Student", "Employed", "Self-employed", "Between jobs")));
        s.optionGroups.add(new Store.OptionGroup(6, "bodyShade", list(51, "Fair", "Light", "Medium", "Tan", "Dark")));
        s.optionGroups.add(new Store.OptionGroup(7, "features", list(61, "Slim", "Athletic", "Average", "Muscular", "Curvy", "Bearded", "Tattooed")));
        s.optionGroups.add(new Store.OptionGroup(8, "hobbies", list(71, "Music", "Sports", "Travel", "Games", "Cooking", "Movies", "Reading")));
    }

    private static void banners(Store s) {
        // full-screen after start (type 1) and on the make-friends tab (type 3): once a day
        banner(s, Store.Placement.LIST, 0x1e88e5, 720, 1280, "Welcome", "/checkIn/index.html").type = 1;
        banner(s, Store.Placement.LIST, 0x8e24aa, 720, 1280, "Meet new friends", "/roomTask/index.html").type = 3;
        // carousel of the popular live list (type 2)
        banner(s, Store.Placement.LIST, 0xf4511e, 750, 240, "Tonight's shows", "/liveService/index.html").type = 2;
        Store.Banner lounge = banner(s, Store.Placement.LIST, 0x43a047, 750, 240, "Official lounge", "");
        lounge.type = 2;
        lounge.jumpType = 2;
        lounge.jumpRid = ASSISTANT_ROOM;
        // by pos bits: discover top (32) and list (512), room (128), family menu (256),
        // room side panel (1024), family home (2048)
        banner(s, Store.Placement.LIST, 0x00897b, 750, 200, "Discover", "/checkIn/index.html").pos = 32 | 512;
        banner(s, Store.Placement.LIST, 0xfdd835, 750, 200, "Room tasks", "/roomTask/index.html").pos = 128 | 1024;
        banner(s, Store.Placement.LIST, 0x6d4c41, 750, 200, "Families", "/familyDesc/index.html").pos = 256 | 2048;
        // pop-ups: live list (2), live room (4), chat (8)
        banner(s, Store.Placement.POPUP, 0xe53935, 600, 800, "Live pop-up", "/liveService/index.html").pos = 2 | 4;
        banner(s, Store.Placement.POPUP, 0x3949ab, 600, 800, "Chat pop-up", "/checkIn/index.html").pos = 8;
        // make-friends index
        Store.Banner top = banner(s, Store.Placement.INDEX_TOP, 0x5e35b1, 690, 260, "Join the lounge", "");
        top.jumpType = 2;
        top.jumpRid = ASSISTANT_ROOM;
        banner(s, Store.Placement.INDEX_TOP, 0x039be5, 690, 260, "Check in", "/checkIn/index.html").jumpType = 1;
        banner(s, Store.Placement.INDEX_BOTTOM, 0x7cb342, 330, 160, "Tasks", "/roomTask/index.html");
        banner(s, Store.Placement.INDEX_BOTTOM, 0xffb300, 330, 160, "Levels", "/userLevel/index.html");
        // live page: one row
        banner(s, Store.Placement.LIVE, 0xd81b60, 690, 200, "Live events", "/liveService/index.html").jumpType = 1;
        banner(s, Store.Placement.LIVE, 0x00acc1, 690, 200, "Fans", "/liveService/fans.html").jumpType = 1;
        // official events: one going on, one ended a week ago
        long now = Store.now();
        Store.Banner going = banner(s, Store.Placement.ACTIVITY, 0xff7043, 690, 300, "Weekly event", "/checkIn/index.html");
        going.start = now - 86400;
        going.end = now + 30L * 86400;
        going.buttonDesc = "Join";
        Store.Banner ended = banner(s, Store.Placement.ACTIVITY, 0x78909c, 690, 300, "Last week's event", "/roomTask/index.html");
        ended.start = now - 14L * 86400;
        ended.end = now - 7L * 86400;
        ended.buttonDesc = "Ended";
    }

    private static Store.Banner banner(Store s, Store.Placement placement, int color, int width, int height,
                                       String title, String url) {
        Store.Banner b = s.addBanner(placement);
        b.color = color;
        b.width = width;
        b.height = height;
        b.title = title;
        b.url = url;
        b.position = b.id;
        return b;
    }

    private static List<Store.Option> list(int firstId, String... names) {
        List<Store.Option> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++) out.add(new Store.Option(firstId + i, names[i]));
        return out;
    }
}
