// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file fills a fresh store
// with the data a new server starts with.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * What a fresh server holds before any request: the official assistant account and its room, the
 * configuration, the catalogues (SMS countries, hometowns, profile choices), banners for each list
 * the app shows, and the Android release in the update list. Everything else (accounts, sessions,
 * follows, …) comes from requests. Tests change any of it through {@link BackendServer.Handle#store()}.
 */
final class Seed {

    static final int ASSISTANT_UID = 10000;
    static final int ASSISTANT_ROOM = 10000;

    private Seed() {
    }

    static void fill(Store s) {
        Store.Account assistant = s.createAccount(ASSISTANT_UID);
        assistant.profile.nick = "Official Assistant";
        assistant.profile.sign = "News and help from the team.";
        Store.Room room = new Store.Room(ASSISTANT_ROOM, ASSISTANT_UID, "Official Lounge", 1, "/static/room/" + ASSISTANT_ROOM + ".png");
        s.addRoom(room);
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

        s.addUpdate(new Store.AppUpdate(1, "1.0.0", 0, 1,
                "https://play.google.com/store/apps/details?id=" + Store.DEFAULT_PACKAGE,
                "First release."));
    }

    /** The moment topics the team runs (Discover's hot topics), open for posting. */
    private static void topics(Store s) {
        s.addTopic("Weekend plans").desc = "Where are you going this weekend?";
        s.addTopic("Show your pet").desc = "Photos and videos of the animals you live with.";
        s.addTopic("Food diary").desc = "What did you eat today?";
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
