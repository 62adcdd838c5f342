// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file holds that state.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, in memory for the life of the process: accounts and sessions, profiles,
 * follows, wallets, families, rooms, received gifts, banners, the app update list, SMS codes and
 * tokens, uploaded files, the configuration sent by configure.get, and the catalogues (SMS
 * countries, hometowns, profile options). Every public operation locks the store, so the HTTP
 * threads see one consistent state. Area actions add what their jobs need beside these.
 */
public final class Store {

    /** The package name the app sends as bundleid; its MD5 keys the configure.get payload. */
    public static final String DEFAULT_PACKAGE = "com.quavovo.solrivo";

    /** A login account and the profile shown for it. */
    public static final class Account {
        public final int uid;
        /** "+CC-NUMBER" for phone accounts, null otherwise. */
        public String mobile;
        /** As the app sends it (the app hashes the typed password with SHA-1 first). */
        public String passwd;
        /** Login type of a social account (3 Facebook, 5 Google, 6 LINE) and its id there. */
        public int socialType;
        public String socialId;
        public boolean banned;
        public String banReason = "";
        public final long regTime;
        public long lastLoginTime;
        public long lastActiveTime;
        public int loginCount;
        public String deviceId = "";
        public String lang = "";
        public String regRegion = "";
        public String loginRegion = "";
        public String pushPlatform = "";
        public String deviceToken = "";
        public String pushBundleId = "";
        public boolean pushEnabled;
        /** Last reported position; NaN while unknown (the app sends 999999999 then). */
        public double lat = Double.NaN;
        public double lng = Double.NaN;
        public final String inviteCode;
        /** uid of the user whose invite code this account entered, 0 if none. */
        public int invitedBy;
        public final Profile profile = new Profile();

        Account(int uid, long regTime) {
            this.uid = uid;
            this.regTime = regTime;
            // derived from the uid, so it is unique and stable
            this.inviteCode = Integer.toString(uid * 7 + 1000003, 36).toUpperCase(Locale.ROOT);
        }
    }

    /** The editable profile (User.updateUinfo); option fields hold ids of {@link #optionGroups}. */
    public static final class Profile {
        public String nick = "";
        public String headImg = "";
        public String cover = "";
        public String sign = "";
        /** yyyy-MM-dd or empty. */
        public String birthday = "";
        public Integer height;
        public Integer weight;
        public Integer size;
        public Integer attribute;
        public Integer marital;
        public Integer coutStatus;
        public Integer work;
        public Integer bodyShade;
        public List<Integer> target = new ArrayList<>();
        public List<Integer> features = new ArrayList<>();
        public List<Integer> hobbies = new ArrayList<>();
        public List<Integer> targetBodyShades = new ArrayList<>();
        public List<Integer> targetFeatures = new ArrayList<>();
        public Integer homeCountry;
        public Integer homeCity;
        /** Privacy switches as one bit set ("settings"). */
        public int settings;
        /** Message-notification switches (Setting.getMsgButton): a set bit turns that notice off. */
        public int msgFlags;
    }

    public static final class Session {
        public final String token;
        public final int uid;
        public final String deviceId;
        public final String userSig;
        public final long created;

        Session(String token, int uid, String deviceId, String userSig, long created) {
            this.token = token;
            this.uid = uid;
            this.deviceId = deviceId;
            this.userSig = userSig;
            this.created = created;
        }
    }

    public static final class Wallet {
        /** Coins bought and spent. */
        public long coins;
        /** Rainbow beans earned from received gifts. */
        public long beans;
    }

    public static final class Family {
        public final int fid;
        public String name;
        public String avatar;
        public final int ownerUid;
        /** Member uid to the time they joined (seconds); the owner is a member. */
        public final Map<Integer, Long> members = new LinkedHashMap<>();
        /** Applicant uid to the time they applied (seconds), until the patriarch decides. */
        public final Map<Integer, Long> applicants = new LinkedHashMap<>();
        /** Members made deputy patriarch (Family.changeFamilyMemberType type 1). */
        public final Set<Integer> deputies = new LinkedHashSet<>();
        public String description = "";
        public final long ctime = now();

        public Family(int fid, String name, String avatar, int ownerUid) {
            this.fid = fid;
            this.name = name;
            this.avatar = avatar;
            this.ownerUid = ownerUid;
        }
    }

    /** An anchor's fan club (CyvaLia), keyed by the anchor's room id. */
    public static final class FanClub {
        public final int rid;
        public String name;
        /** Member uid to membership, in joining order. */
        public final Map<Integer, FanMember> members = new LinkedHashMap<>();
        /** The {@link Store#giftCatalog} gift that joins the club (FanJoinActions); 0: the catalog's first gift. */
        public int lightGiftId;

        public FanClub(int rid, String name) {
            this.rid = rid;
            this.name = name;
        }
    }

    /** A fan-club level (CyvaLia.getLevelInfo): the intimacy that reaches it, its icon and its privileges. */
    public static final class FanLevel {
        public final int lv;
        public final int intimacy;
        public String icon = "";
        /** Privilege name to its image. */
        public final Map<String, String> benefits = new LinkedHashMap<>();

        public FanLevel(int lv, int intimacy) {
            this.lv = lv;
            this.intimacy = intimacy;
        }
    }

    /** A fan's standing in a club: level, intimacy in all and today, auto light-up. */
    public static final class FanMember {
        public int lv = 1;
        public int intimacy;
        public int dayIntimacy;
        public boolean autoLight;
        /** The fan tasks whose reward he received: task type to the day (its start, seconds) it was received. */
        public final Map<Integer, Long> taskRewards = new HashMap<>();
    }

    /**
     * A daily fan-club task (CyvaLia.getCyvaLiaInfo "tasks", FanTaskActions) of a type the app knows
     * (FansTaskType: 1 light-up sign, 2 watch the live, 3 share the room, 4 send gifts): reach target to
     * earn reward intimacy. The stand-in's own table, as the app gives none.
     */
    public static final class FanTask {
        public final int type;
        public final String name;
        public final int target;
        public final int reward;
        public String ruleTips = "";
        public String button = "";

        public FanTask(int type, String name, int target, int reward) {
            this.type = type;
            this.name = name;
            this.target = target;
            this.reward = reward;
        }
    }

    /** What rainbow beans can be exchanged for (Bean.changeList): an item, how many, for how many days. */
    public static final class BeanOffer {
        public final int id;
        public final int itemType;
        public final int itemId;
        public final String itemName;
        public String itemImg = "";
        public int days;
        public int num = 1;
        public final int beans;

        public BeanOffer(int id, int itemType, int itemId, String itemName, int beans) {
            this.id = id;
            this.itemType = itemType;
            this.itemId = itemId;
            this.itemName = itemName;
            this.beans = beans;
        }
    }

    /** A dress-up mall category (Store.getStoreCategory); pid 0 for the top level. */
    public static final class MallCategory {
        public final int id;
        public final int pid;
        public final String name;

        public MallCategory(int id, int pid, String name) {
            this.id = id;
            this.pid = pid;
            this.name = name;
        }
    }

    /** A map-service product (Map.getProducts): the days of service it gives for its price in coins. */
    public static final class MapProduct {
        public final String id;
        public final String name;
        public final int days;
        public final int price;
        public final String tag;

        public MapProduct(String id, String name, int days, int price, String tag) {
            this.id = id;
            this.name = name;
            this.days = days;
            this.price = price;
            this.tag = tag;
        }
    }

    /**
     * A dress-up mall item (Store.getStoreItemsByCate): its item type (pendant, car, ...) and the
     * coins it costs for a number of days.
     */
    public static final class MallItem {
        public final int id;
        public final int cateId;
        public final String name;
        public int itemType;
        public String url = "";
        public String tag = "";
        public String description = "";
        public boolean allowBuy = true;
        public boolean allowSend = true;
        /** Days to coins, in the order the app shows them. */
        public final Map<Integer, Integer> prices = new LinkedHashMap<>();

        public MallItem(int id, int cateId, String name) {
            this.id = id;
            this.cateId = cateId;
            this.name = name;
        }
    }

    public static final class Room {
        public final int rid;
        public final int ownerUid;
        public String name;
        /** Kind of room, as the app's jump results carry it. */
        public int mode;
        public String cover;
        public boolean living;
        /** The room's notice (RoomApi.updateRoomBulletin). */
        public String bulletin = "";
        /** The live room's password (RoomApi.lockRoom); empty when it is not locked. */
        public String passwd = "";
        /** Who may speak (RoomApi.setTextMode): 0 anyone, 1 the anchor's fans, 2 no one. */
        public int textMode;
        /** Room roles set by the owner (RoomApi.changeUserRole): uid to role (400 admin, 300 normal). */
        public final Map<Integer, Integer> roles = new LinkedHashMap<>();
        /** Users held back in the room (RoomApi.setUserStatus): uid to the bits of the operands (1 block, 2 black). */
        public final Map<Integer, Integer> statuses = new LinkedHashMap<>();
        /** The anchor's wish gifts (Gift.setWishGift): {gift id, wish text}, in the order set. */
        public final List<Object[]> wishGifts = new ArrayList<>();
        /** The "started live" notices the owner pushed to their fans (Live.sendCreateTips), oldest first: {notice, fan uids}. */
        public final List<Object[]> pushes = new ArrayList<>();
        /** The anchors this room's owner has invited to a PK (RoomApi.inviteJoinPk), not yet answered. */
        public final Set<Integer> pkInvited = new LinkedHashSet<>();
        /** The likes the room's viewers sent (RoomApi.doLike), all together. */
        public int likes;
        /** Whether the owner is waiting for a random PK match (RoomApi.startMatchPk / cancelMatchPk). */
        public boolean pkMatching;
        /** The anchor this room's owner is in a PK with (an invite accepted, RoomApi.answerPkInvite); 0 when none. */
        public int pkWith;
        /** The running PK's step (PkPhase: 4 the PK, 5 the punishment), 0 when none; with its start and end (server clock, s). */
        public int pkStep;
        public long pkStepStart;
        public long pkStepEnd;
        /** How the PK came about (1 a random match, 0 an invite). */
        public int pkMode;
        /** The gift worth this room's anchor received in the running PK, and from whom (uid to worth). */
        public long pkScore;
        public final Map<Integer, Long> pkSenders = new LinkedHashMap<>();
        /** The owner has muted the PK opponent (RoomApi.disablePkVoice). */
        public boolean pkMutesOpponent;
        /** PKs the owner ended early (RoomApi.cancelPk / mathcOtherPk in the PK step), against Store.pkCancels. */
        public int pkCancelsUsed;
        /** Whether the owner takes party (multi-guest) applications (LiveConnector.setConnecteorStatus). */
        public boolean partyOpen;
        /** Viewers asking for a party seat (LiveConnector.apply): uid to mode (1 voice, 2 video), oldest first. */
        public final Map<Integer, Integer> partyApplies = new LinkedHashMap<>();
        /** Viewers the owner invited to a party seat (LiveConnector.invite), not yet answered. */
        public final Set<Integer> partyInvited = new LinkedHashSet<>();
        /** The party seats taken, in order: uid to {mode (1 voice, 2 video), mic muted by the owner (0/1)}. */
        public final Map<Integer, int[]> partySeats = new LinkedHashMap<>();
        /** Latest public messages (sender uid, text), newest last. */
        public final List<Object[]> recentMessages = new ArrayList<>();

        public Room(int rid, int ownerUid, String name, int mode, String cover) {
            this.rid = rid;
            this.ownerUid = ownerUid;
            this.name = name;
            this.mode = mode;
            this.cover = cover;
        }
    }

    /** A background a voice room can have; its picture is drawn at /static/roombg/{id}.png in this colour. */
    public static final class RoomBackground {
        public final int id;
        public final int color;

        public RoomBackground(int id, int color) {
            this.id = id;
            this.color = color;
        }
    }

    /** A gift of the room gift panel (Gift.getCateGiftList), priced in coins. */
    public static final class Gift {
        public final int id;
        public final String name;
        public final int price;
        /** A relationship gift's relation (RelationType: 3 a CP gift, sent with RoomApi/Chat.sendCpGift); 0 a plain gift. */
        public int relType;

        public Gift(int id, String name, int price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    /** A CP gift's invitation: the receiver accepts (status 1) or rejects (2) it within 30 minutes; 0 while open. */
    public static final class CpInvite {
        public final int logId;
        public final int fromUid;
        public final int toUid;
        public final int giftId;
        public final int rid;
        public final long time;
        public int status;

        public CpInvite(int logId, int fromUid, int toUid, int giftId, int rid, long time) {
            this.logId = logId;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.giftId = giftId;
            this.rid = rid;
            this.time = time;
        }
    }

    /** A room's free timed award: num of a {@link #giftCatalog} gift into the backpack after seconds in the room. */
    public static final class FreeAward {
        public final int giftId;
        public final int num;
        public final int seconds;

        public FreeAward(int giftId, int num, int seconds) {
            this.giftId = giftId;
            this.num = num;
            this.seconds = seconds;
        }
    }

    /**
     * A room task (RoomTask.getList) of a room kind (mode 0 live, 1 voice) for a role (1 anchor,
     * 2 voice-room host, 3 in the room): reach limit to get num of a {@link #giftCatalog} gift.
     */
    public static final class RoomTask {
        public final int id;
        public final int mode;
        public final int role;
        public final int limit;
        public final String text;
        public String icon = "";
        public int giftId;
        public int giftNum;

        public RoomTask(int id, int mode, int role, int limit, String text) {
            this.id = id;
            this.mode = mode;
            this.role = role;
            this.limit = limit;
            this.text = text;
        }
    }

    /** A gift's title banner in the gift panel (GiftTitleInfoBean): picture, texts, and the page it opens (#RID#, #FROM# filled by the app). */
    public static final class GiftTitle {
        public final String img;
        public final String title;
        public String subTitle = "";
        public String targetUrl = "";

        public GiftTitle(String img, String title) {
            this.img = img;
            this.title = title;
        }
    }

    public static final class GiftRecord {
        public final int fromUid;
        public final int toUid;
        public final int giftId;
        public final int count;
        public final long time;

        public GiftRecord(int fromUid, int toUid, int giftId, int count, long time) {
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.giftId = giftId;
            this.count = count;
            this.time = time;
        }
    }

    /** Where a banner is listed. */
    public enum Placement {
        /** Banner.getList by type (full-screen and carousel lists) or by pos bits. */
        LIST,
        /** Banner.popupList by pos bits. */
        POPUP,
        /** Banner.indexList topList / buttomList. */
        INDEX_TOP,
        INDEX_BOTTOM,
        /** Banner.liveList, in rows by {@link Banner#group}. */
        LIVE,
        /** Banner.getActivityList (official events). */
        ACTIVITY
    }

    /** One look at another user's page (User.getUserInfo of someone else): who, whom, when (seconds). */
    public static final class Visit {
        public final int visitor;
        public final int target;
        public final long time;

        Visit(int visitor, int target, long time) {
            this.visitor = visitor;
            this.target = target;
            this.time = time;
        }
    }

    /** A rating (1-5) with a comment one user gave another (UserEvaluation.*), and who liked it. */
    public static final class Evaluation {
        public final String id;
        public final int fromUid;
        public final int toUid;
        public final int score;
        public final String content;
        public final boolean anonymous;
        public final long time;
        public final Set<Integer> likes = new LinkedHashSet<>();

        Evaluation(String id, int fromUid, int toUid, int score, String content, boolean anonymous, long time) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.score = score;
            this.content = content;
            this.anonymous = anonymous;
            this.time = time;
        }
    }

    /** A medal a user holds (Medal.*): category 1 achievement, 2 activity; adorn when it is worn. */
    public static final class Medal {
        public final int id;
        public final int category;
        public final String name;
        public final String desc;
        public final String remainTime;
        public boolean adorn;
        /** When it was awarded, in seconds. */
        public final long addTime = System.currentTimeMillis() / 1000;

        Medal(int id, int category, String name, String desc, String remainTime) {
            this.id = id;
            this.category = category;
            this.name = name;
            this.desc = desc;
            this.remainTime = remainTime;
        }
    }

    /** A picture of a user's album (Photo.*): its url and place in the album (sort, ascending). */
    public static final class Photo {
        public final int id;
        public final String url;
        public int sort;
        public final long time;

        Photo(int id, String url, int sort, long time) {
            this.id = id;
            this.url = url;
            this.sort = sort;
            this.time = time;
        }
    }

    public static final class Banner {
        public final int id;
        public final Placement placement;
        public int type;
        public int pos;
        public String title = "";
        /** Image drawn by the server at /static/banner/{id}.png in this colour (0xRRGGBB). */
        public int color;
        public int width = 750;
        public int height = 300;
        /** Absolute URL, or a path on the API host. */
        public String url = "";
        public int jumpType;
        public int position;
        public int showType = 2;
        public int freqType = 2;
        public int showDuration = 3;
        /** Room the banner opens (getJumpRoom, rinfo), 0 if none. */
        public int jumpRid;
        /** Listed only inside this room (getList with rid), 0 for everywhere. */
        public int onlyRid;
        public int group;
        public String buttonDesc = "";
        public int sourceType;
        /** Shown from start to end (seconds); end 0 means open-ended. */
        public long start;
        public long end;

        public Banner(int id, Placement placement) {
            this.id = id;
            this.placement = placement;
        }
    }

    /** A moment topic (Moment.topicList / getTopicInfo); status 1 open for posting. */
    public static final class Topic {
        public final String id;
        public String name = "";
        public String desc = "";
        public String pic = "";
        public String icon = "";
        public String jumpUrl = "";
        public int status = 1;
        /** Times the topic page was opened. */
        public int reads;
        /** Views an operator added to the count by hand (admin_read_stats); none unless set. */
        public int adminReads;

        public Topic(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class AppUpdate {
        /** 1 Android. */
        public final int platform;
        public final String version;
        /** 1 forced, 0 optional. */
        public final int updtype;
        /** 0 no link, 1 store page. */
        public final int urltype;
        public final String url;
        public final String des;

        public AppUpdate(int platform, String version, int updtype, int urltype, String url, String des) {
            this.platform = platform;
            this.version = version;
            this.updtype = updtype;
            this.urltype = urltype;
            this.url = url;
            this.des = des;
        }
    }

    /** Values configure.get sends (ConfigureService.ConfigureResult). */
    public static final class Config {
        public int isAudit;
        public int payType;
        public int assistantUid;
        public int showSizeTab;
        public int msgButton;
        public int activeTimeFreq;
        public int showVipEntry;
        public List<String> globalGroupIds = new ArrayList<>();
        public int barrageNormalPrice;
        public int barragePlatformPrice;
        public boolean usePlacesApi;
        public int sendGiftDuration;
    }

    public static final class Option {
        public final int id;
        public final String name;

        public Option(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One group of profile choices (User.getProfileSession). */
    public static final class OptionGroup {
        public final int ssid;
        public final String field;
        public final List<Option> options;

        public OptionGroup(int ssid, String field, List<Option> options) {
            this.ssid = ssid;
            this.field = field;
            this.options = options;
        }
    }

    public static final class SmsCountry {
        public final String name;
        /** Dialling code without '+'. */
        public final String code;
        public final String nativeName;
        public final String iso;

        public SmsCountry(String name, String code, String nativeName, String iso) {
            this.name = name;
            this.code = code;
            this.nativeName = nativeName;
            this.iso = iso;
        }
    }

    public static final class Hometown {
        public final int id;
        public final String name;
        public final List<Option> cities;

        public Hometown(int id, String name, List<Option> cities) {
            this.id = id;
            this.name = name;
            this.cities = cities;
        }
    }

    /** A verification code sent for one phone and scene (1 register, 3 reset, 6 bind, …). */
    static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** The access_token the SMS page hands to the app once the code is right. */
    static final class SmsToken {
        final String token;
        final String mobile;
        final int scene;
        final long expires;

        SmsToken(String token, String mobile, int scene, long expires) {
            this.token = token;
            this.mobile = mobile;
            this.scene = scene;
            this.expires = expires;
        }
    }

    static final class UploadedFile {
        final String contentType;
        final byte[] bytes;

        UploadedFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final long SMS_CODE_TTL = 300;
    static final long SMS_TOKEN_TTL = 1800;

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100001;
    private int nextUpload = 1;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** uid to the uids it follows. */
    final Map<Integer, Set<Integer>> following = new HashMap<>();
    /** uid to the uids it has put on its blacklist, each with the time it was added (seconds). */
    final Map<Integer, Map<Integer, Long>> blacklists = new HashMap<>();
    /** uid to the remarks it gave its chat peers (Chat.saveSetting): peer uid to remark. */
    public final Map<Integer, Map<Integer, String>> chatRemarks = new HashMap<>();
    /** The greeting Chat.getSetting offers as init_text: what the chat's "Hi" fast reply sends. */
    public String chatGreeting = "Hi, nice to meet you";
    final Map<Integer, Wallet> wallets = new HashMap<>();
    final Map<Integer, Family> families = new LinkedHashMap<>();
    public final Map<Integer, FanClub> fanClubs = new LinkedHashMap<>();
    /** The fan-club levels, lowest first; empty until levels are added. */
    public final List<FanLevel> fanLevels = new ArrayList<>();
    /** The fan-club tasks (FanTaskActions), in list order; empty until tasks are added. */
    public final List<FanTask> fanTasks = new ArrayList<>();
    /** The decoration each user wears: uid to the mall item type (MallItem.itemType) to the item id. */
    public final Map<Integer, Map<Integer, Integer>> itemsInUse = new HashMap<>();
    public final List<BeanOffer> beanOffers = new ArrayList<>();
    /** The offers each user exchanged beans for (uid to offer ids, oldest first). */
    public final Map<Integer, List<Integer>> beanExchanges = new HashMap<>();
    /**
     * The Play products the pay server lists (productList.php) by type (1 coins, 2 VIP): product id to
     * its fields (money, alias, sort, ...), in listing order; empty until products are added.
     */
    public final Map<Integer, Map<String, Map<String, Object>>> payProducts = new HashMap<>();
    /** The group purchases joined (ChargeGroup.joinGroup): group id to member uid to the uid that invited it. */
    public final Map<Integer, Map<Integer, Integer>> chargeGroups = new HashMap<>();
    /**
     * The H5 mini games MiniGame.getJumpConfig opens: game id to its play fields (url, type, ratio,
     * lang); a fresh store holds game 1.
     */
    public final Map<String, Map<String, Object>> miniGames = new LinkedHashMap<>();
    /**
     * The games Live.getGameList offers in voice and video rooms, each with its id, name, icon and url;
     * empty until games are added.
     */
    public final List<Map<String, Object>> roomGames = new ArrayList<>();
    /** The live mini-game tokens (MiniGame.getJumpConfig until MiniGame.tokenDestroy): token to uid. */
    public final Map<String, Integer> miniGameTokens = new HashMap<>();
    /**
     * The push reports the app sent to push.<domain>/pushmessage/ (revReport arrival, clickReport tap,
     * locateReport jump), oldest first: the report name under "report", then the request's parameters.
     */
    public final List<Map<String, String>> pushReports = new ArrayList<>();
    public final List<MallCategory> mallCategories = new ArrayList<>();
    public final List<MallItem> mallItems = new ArrayList<>();
    /** The map-service products (Map.getProducts), in listing order; empty until products are added. */
    public final List<MapProduct> mapProducts = new ArrayList<>();
    /** Mall items owned: uid to item id to the end of the ownership (seconds). */
    public final Map<Integer, Map<Integer, Long>> mallOwned = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final List<GiftRecord> gifts = new ArrayList<>();
    /** The gifts the room gift panel offers, in panel order. */
    public final List<Gift> giftCatalog = new ArrayList<>();
    /** The gift panel's title banner of a gift (Gift.getGiftTitle, GiftTitleActions): gift id to it; empty until banners are added. */
    public final Map<Integer, GiftTitle> giftTitles = new HashMap<>();
    /**
     * The gift panel's levels (Gift.getGiftTitle, GiftTitleActions): the value at which level 1, 2, ... starts
     * (coins sent for the contribution, gifts exchanged for the relationship intimacy). The stand-in's own table, as the app gives none.
     */
    public final List<Integer> giftLevels = new ArrayList<>(List.of(10, 100, 500, 2000, 10000));
    /** The stand-in's PK rules (the app gets them from the server): seconds of the PK, of its punishment, and the early ends an anchor has. */
    public volatile int pkSeconds = 300;
    public volatile int pkPunishSeconds = 60;
    public volatile int pkCancels = 3;
    /** CP invitations sent with a CP gift (RoomApi.sendCpGift / Chat.sendCpGift, CpShareActions), oldest first. */
    public final List<CpInvite> cpInvites = new ArrayList<>();
    /** Shares of a room reported by RoomApi.shareLive: {uid, rid, shareChannel, liveMode}, oldest first. */
    public final List<int[]> liveShares = new ArrayList<>();
    /** When each of {@link #liveShares} was reported (seconds), in the same order. */
    public final List<Long> liveShareTimes = new ArrayList<>();
    /** Gifts in each user's backpack (Gift.getPackageGift): uid to gift id (giftCatalog) to the number held. */
    public final Map<Integer, Map<Integer, Integer>> packageGifts = new HashMap<>();
    /**
     * The first-charge gift bag (Charge.chargeGiftBagPopup): gift id ({@link #giftCatalog}) to how many, put
     * in the backpack when received; empty until gifts are added (then no bag is offered).
     */
    public final Map<Integer, Integer> chargeGiftBag = new LinkedHashMap<>();
    /** The users who have recharged (the billing stand-in answers unpaid, so only a test adds to it). */
    public final Set<Integer> charged = new HashSet<>();
    /** The users who received the first-charge gift bag. */
    public final Set<Integer> chargeGiftBagReceived = new HashSet<>();
    /** The rooms' free timed award (RoomTask.getFreeTaskInfo/recvFreeTask); null while rooms give none. */
    public FreeAward freeAward;
    /** The room tasks (RoomTask.getList), in list order. */
    public final List<RoomTask> roomTasks = new ArrayList<>();
    /** Room task progress: uid to task id to progress. */
    public final Map<Integer, Map<Integer, Integer>> roomTaskProgress = new HashMap<>();
    /** Room task awards received: uid to task id to when (seconds). */
    public final Map<Integer, Map<Integer, Long>> roomTaskReceived = new HashMap<>();
    /** Users whose dating broadcast is open (Dating.getBroadcastInfo), oldest first. */
    public final List<Integer> datingBroadcasts = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    /** Winks sent (Chat.sendWink), in the order sent: {wink id, from uid, to uid}. */
    public final List<int[]> winks = new ArrayList<>();
    /** The wink titles the app names received winks by (Chat.getWinkTitleList): title id to name. */
    public final Map<String, String> winkTitles = new LinkedHashMap<>();
    /** When each user last winked at each other user (ms): winker to winked to time. */
    final Map<Integer, Map<Integer, Long>> winkTimes = new HashMap<>();
    /** uid to the pictures of its album, in album order. */
    final Map<Integer, List<Photo>> photos = new HashMap<>();
    private int nextPhoto = 1;
    final List<Evaluation> evaluations = new ArrayList<>();
    private int nextEvaluation = 1;
    /** uid to the medals it holds, in the order they were awarded. */
    final Map<Integer, List<Medal>> medals = new HashMap<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final List<RoomBackground> roomBackgrounds = new ArrayList<>();
    final List<AppUpdate> updates = new ArrayList<>();
    final Config config = new Config();
    final List<OptionGroup> optionGroups = new ArrayList<>();
    final List<SmsCountry> smsCountries = new ArrayList<>();
    final List<Hometown> hometowns = new ArrayList<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, SmsToken> smsTokens = new HashMap<>();
    /** Codes "sent" (there is no SMS here), newest per phone, for the test that reads them. */
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<String, UploadedFile> uploads = new HashMap<>();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- accounts and sessions

    public synchronized Account account(int uid) {
        return accounts.get(uid);
    }

    public synchronized Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) return a;
        }
        return null;
    }

    synchronized Account accountBySocial(int type, String id) {
        for (Account a : accounts.values()) {
            if (a.socialType == type && id.equals(a.socialId)) return a;
        }
        return null;
    }

    synchronized Account accountByInviteCode(String code) {
        for (Account a : accounts.values()) {
            if (a.inviteCode.equalsIgnoreCase(code)) return a;
        }
        return null;
    }

    /** A new account with the next free uid (or the given one, for seeded accounts). */
    public synchronized Account createAccount(int uid) {
        if (uid <= 0) {
            uid = nextUid++;
        } else if (uid >= nextUid) {
            nextUid = uid + 1;
        }
        if (accounts.containsKey(uid)) {
            throw new IllegalStateException("uid " + uid + " exists");
        }
        Account a = new Account(uid, now());
        a.profile.nick = "User" + uid;
        accounts.put(uid, a);
        wallets.put(uid, new Wallet());
        return a;
    }

    /** Opens a session; the account's earlier sessions end (one device at a time). */
    synchronized Session openSession(Account a, String deviceId) {
        sessions.values().removeIf(s -> s.uid == a.uid);
        Session s = new Session(randomHex(16), a.uid, deviceId, randomHex(24), now());
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null. */
    synchronized Session session(String token) {
        return sessions.get(token);
    }

    /** The account of a live session, or null. */
    public synchronized Account sessionAccount(int uid, String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        if (s == null || s.uid != uid) return null;
        Account a = accounts.get(uid);
        if (a != null) a.lastActiveTime = now();
        return a;
    }

    synchronized boolean endSession(String token) {
        return sessions.remove(token) != null;
    }

    synchronized void endSessionsOf(int uid) {
        sessions.values().removeIf(s -> s.uid == uid);
    }

    /** Ends the sessions opened on the device; returns their accounts. */
    synchronized List<Account> endDeviceSessions(String deviceId) {
        List<Account> ended = new ArrayList<>();
        sessions.values().removeIf(s -> {
            if (!deviceId.equals(s.deviceId)) return false;
            Account a = accounts.get(s.uid);
            if (a != null) ended.add(a);
            return true;
        });
        return ended;
    }

    // ---- relations, wallets, families, rooms, gifts

    public synchronized void addVisit(int visitor, int target) {
        visits.add(new Visit(visitor, target, now()));
    }

    /** Records a rating [from] gave [to]. */
    public synchronized Evaluation addEvaluation(int from, int to, int score, String content, boolean anonymous) {
        Evaluation e = new Evaluation(String.valueOf(nextEvaluation++), from, to, score, content, anonymous, now());
        evaluations.add(e);
        return e;
    }

    /** Gives [uid] a medal (nothing in the stand-in awards them by itself). */
    public synchronized Medal awardMedal(int uid, int id, int category, String name, String desc, String remainTime) {
        Medal m = new Medal(id, category, name, desc, remainTime);
        medals.computeIfAbsent(uid, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** The medals [uid] holds, in the order they were awarded. */
    public synchronized List<Medal> medalsOf(int uid) {
        return new ArrayList<>(medals.getOrDefault(uid, new ArrayList<>()));
    }

    /** The ratings [uid] has received, newest first. */
    public synchronized List<Evaluation> evaluationsOf(int uid) {
        List<Evaluation> out = new ArrayList<>();
        for (int i = evaluations.size() - 1; i >= 0; i--) {
            if (evaluations.get(i).toUid == uid) out.add(evaluations.get(i));
        }
        return out;
    }

    /** The average of the ratings [uid] has received, 0 without any. */
    synchronized float evaluationScore(int uid) {
        List<Evaluation> all = evaluationsOf(uid);
        if (all.isEmpty()) return 0f;
        int sum = 0;
        for (Evaluation e : all) sum += e.score;
        return (float) sum / all.size();
    }

    /** The pictures of the user's album (in the order they were added; sort holds their place). */
    public synchronized List<Photo> photosOf(int uid) {
        return new ArrayList<>(photos.getOrDefault(uid, new ArrayList<>()));
    }

    /** Adds a picture at the end of the user's album. */
    public synchronized Photo addPhoto(int uid, String url) {
        List<Photo> album = photos.computeIfAbsent(uid, k -> new ArrayList<>());
        Photo p = new Photo(nextPhoto++, url, album.size() + 1, now());
        album.add(p);
        return p;
    }

    public synchronized void follow(int uid, int target) {
        following.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(target);
    }

    /** Whether [uid] follows [target]. */
    public synchronized boolean follows(int uid, int target) {
        Set<Integer> s = following.get(uid);
        return s != null && s.contains(target);
    }

    /** The uids [uid] has blacklisted, oldest first, with the time each was added. */
    public synchronized Map<Integer, Long> blacklist(int uid) {
        return blacklists.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    synchronized int followingCount(int uid) {
        Set<Integer> s = following.get(uid);
        return s == null ? 0 : s.size();
    }

    synchronized int fansCount(int uid) {
        int n = 0;
        for (Set<Integer> s : following.values()) {
            if (s.contains(uid)) n++;
        }
        return n;
    }

    public synchronized Wallet wallet(int uid) {
        return wallets.computeIfAbsent(uid, k -> new Wallet());
    }

    /** The family the user has applied to and not yet been let into, or null. */
    synchronized Family familyAppliedBy(int uid) {
        for (Family f : families.values()) {
            if (f.applicants.containsKey(uid)) return f;
        }
        return null;
    }

    public synchronized Family familyOf(int uid) {
        for (Family f : families.values()) {
            if (f.members.containsKey(uid)) return f;
        }
        return null;
    }

    public synchronized void addRoom(Room room) {
        rooms.put(room.rid, room);
    }

    /** Records a gift sent (the family and fan rankings count these). */
    public synchronized void addGift(GiftRecord gift) {
        gifts.add(gift);
    }

    /** Adds the family with its owner as the first member. */
    public synchronized void addFamily(Family family) {
        family.members.putIfAbsent(family.ownerUid, now());
        families.put(family.fid, family);
    }

    public synchronized Room roomOf(int ownerUid) {
        for (Room r : rooms.values()) {
            if (r.ownerUid == ownerUid) return r;
        }
        return null;
    }

    synchronized RoomBackground roomBackground(int id) {
        for (RoomBackground b : roomBackgrounds) {
            if (b.id == id) return b;
        }
        return null;
    }

    synchronized int giftsReceived(int uid) {
        int n = 0;
        for (GiftRecord g : gifts) {
            if (g.toUid == uid) n += g.count;
        }
        return n;
    }

    // ---- SMS verification (the sms_kit page)

    /** Makes and "sends" a 6-digit code for the phone and scene; returns it. */
    synchronized String issueSmsCode(String mobile, int scene) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(scene + "|" + mobile, new SmsCode(code, now() + SMS_CODE_TTL));
        smsOutbox.put(mobile, code);
        return code;
    }

    /** The last code sent to the phone ("+CC-NUMBER"), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    /** Checks the code; a right code is used up and gives an access token for the phone and scene. */
    synchronized SmsToken verifySmsCode(String mobile, int scene, String code) {
        String key = scene + "|" + mobile;
        SmsCode sent = smsCodes.get(key);
        if (sent == null || sent.expires < now() || !sent.code.equals(code)) return null;
        smsCodes.remove(key);
        SmsToken t = new SmsToken(randomHex(16), mobile, scene, now() + SMS_TOKEN_TTL);
        smsTokens.put(t.token, t);
        return t;
    }

    /** Uses up an access token issued for this phone; null if unknown, expired or for another phone. */
    synchronized SmsToken takeSmsToken(String token, String mobile) {
        SmsToken t = token == null ? null : smsTokens.get(token);
        if (t == null || t.expires < now() || !t.mobile.equals(mobile)) return null;
        smsTokens.remove(token);
        return t;
    }

    // ---- uploads

    synchronized String saveUpload(String contentType, byte[] bytes, String extension) {
        String name = (nextUpload++) + "-" + randomHex(4) + extension;
        uploads.put(name, new UploadedFile(contentType, bytes));
        return name;
    }

    synchronized UploadedFile upload(String name) {
        return uploads.get(name);
    }

    // ---- catalogues

    synchronized OptionGroup optionGroup(String field) {
        for (OptionGroup g : optionGroups) {
            if (g.field.equals(field)) return g;
        }
        return null;
    }

    synchronized SmsCountry smsCountry(String code) {
        for (SmsCountry c : smsCountries) {
            if (c.code.equals(code)) return c;
        }
        return null;
    }

    synchronized Hometown hometown(int id) {
        for (Hometown h : hometowns) {
            if (h.id == id) return h;
        }
        return null;
    }

    // ---- banners and updates

    public synchronized Banner addBanner(Placement placement) {
        int id = 1;
        for (Banner b : banners) id = Math.max(id, b.id + 1);
        Banner b = new Banner(id, placement);
        banners.add(b);
        return b;
    }

    synchronized Banner banner(int id) {
        for (Banner b : banners) {
            if (b.id == id) return b;
        }
        return null;
    }

    public synchronized Topic addTopic(String name) {
        Topic t = new Topic(String.valueOf(topics.size() + 1), name);
        topics.add(t);
        return t;
    }

    synchronized Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    public synchronized void addUpdate(AppUpdate update) {
        updates.add(update);
    }

    public synchronized Config config() {
        return config;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * "+CC-NUMBER" from a phone the app sends whole ("+886-912345678") or in two parts (country
     * "886", "+886" or " 886" — a '+' read as a space — and number); null if there is no number.
     */
    static String normalizeMobile(String country, String mobile) {
        if (mobile == null) return null;
        String m = mobile.trim();
        if (m.isEmpty()) return null;
        String cc = country == null ? "" : country.replaceAll("[^0-9]", "");
        int dash = m.indexOf('-');
        if (dash > 0 && m.startsWith("+")) {
            cc = m.substring(1, dash).replaceAll("[^0-9]", "");
            m = m.substring(dash + 1);
        }
        String digits = m.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return null;
        return cc.isEmpty() ? digits : "+" + cc + "-" + digits;
    }
}
