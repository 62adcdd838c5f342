// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the account
// actions: Login.*, Mobile.* and the User.* calls of the login and profile pages.
package stub.backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Login.login / logout / bindDeviceToken (legacy HttpRequests path, multipart POST), Mobile.register /
 * checkMobileExist / GetSmsCountry / updatePassword / bindModile, User.getUserInfo (legacy POST),
 * User.updateUinfo / uploadAvatar / getProfileSession / getHometownList / checkInviteCode (Retrofit).
 * Passwords are compared as the app sends them (it hashes the typed password with SHA-1 first).
 */
final class AccountActions {

    /** Login.login answers a refusal inside response_data as ret/msg (LoginManager2 reads those). */
    static final int RET_NO_ACCOUNT = 1001;
    static final int RET_WRONG_PASSWORD = 1002;
    static final int RET_BANNED = 1003;
    static final int RET_UNSUPPORTED = 1004;

    /** What the app sends for an unknown position. */
    private static final double NO_POSITION = 999999999;

    private final Api api;
    private final Store store;

    private AccountActions(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        AccountActions a = new AccountActions(api);
        api.add("Login.login", a::login);
        api.add("Login.logout", a::logout);
        api.add("Login.bindDeviceToken", a::bindDeviceToken);
        api.add("Mobile.register", a::register);
        api.add("Mobile.checkMobileExist", a::checkMobileExist);
        api.add("Mobile.GetSmsCountry", a::smsCountries);
        api.add("Mobile.updatePassword", a::updatePassword);
        api.add("Mobile.bindModile", a::bindMobile);
        api.add("User.getUserInfo", a::getUserInfo);
        api.add("User.updateUinfo", a::updateUinfo);
        api.add("User.uploadAvatar", a::uploadAvatar);
        api.add("User.getProfileSession", a::profileSession);
        api.add("User.getHometownList", a::hometownList);
        api.add("User.checkInviteCode", a::checkInviteCode);
    }

    // ---- Login

    private Reply login(Req r) {
        String account = r.param("account", "").trim();
        String passwd = r.param("passwd", "");
        int type = r.intParam("type", -1);
        Store.Account a;
        boolean created = false;
        switch (type) {
            case 1: { // phone + password
                a = store.accountByMobile(Store.normalizeMobile(null, account));
                if (a == null) return refuse(RET_NO_ACCOUNT, "This phone number is not registered.");
                if (a.passwd == null || !a.passwd.equals(passwd)) return refuse(RET_WRONG_PASSWORD, "Wrong password.");
                break;
            }
            case 2: { // uid + password
                int uid;
                try {
                    uid = Integer.parseInt(account);
                } catch (NumberFormatException e) {
                    return refuse(RET_NO_ACCOUNT, "This account does not exist.");
                }
                a = store.account(uid);
                if (a == null) return refuse(RET_NO_ACCOUNT, "This account does not exist.");
                if (a.passwd == null || !a.passwd.equals(passwd)) return refuse(RET_WRONG_PASSWORD, "Wrong password.");
                break;
            }
            case 4: { // uid + the token of its last login (the account the app stores and logs in with again)
                int uid;
                try {
                    uid = Integer.parseInt(account);
                } catch (NumberFormatException e) {
                    return refuse(RET_NO_ACCOUNT, "This account does not exist.");
                }
                a = store.sessionAccount(uid, passwd);
                // A ban ends the account's sessions (Api.session), so the ban is told before an ended session.
                Store.Account known = a == null ? store.account(uid) : null;
                if (known != null && known.banned) return refuse(RET_BANNED, "This account has been banned." + Api.reasonSuffix(known));
                if (a == null) return refuse(RET_WRONG_PASSWORD, "Your sign-in has expired. Please sign in again.");
                break;
            }
            case 3: // Facebook (account: user id, passwd: photo URL)
            case 5: // Google (user id, id token)
            case 6: { // LINE (user id, access token)
                if (account.isEmpty()) return refuse(RET_UNSUPPORTED, "Sign-in failed. Please try again.");
                a = store.accountBySocial(type, account);
                if (a == null) {
                    a = store.createAccount(0);
                    a.socialType = type;
                    a.socialId = account;
                    if (type == 3 && passwd.startsWith("http")) a.profile.headImg = passwd;
                    created = true;
                }
                break;
            }
            default:
                return refuse(RET_UNSUPPORTED, "This sign-in method is not supported.");
        }
        if (a.banned) return refuse(RET_BANNED, "This account has been banned." + Api.reasonSuffix(a));

        boolean firstLogin = a.loginCount == 0;
        a.loginCount++;
        a.lastLoginTime = Store.now();
        a.lastActiveTime = a.lastLoginTime;
        a.deviceId = r.param("deviceId", a.deviceId);
        a.lang = r.param("lang", a.lang);
        a.pushEnabled = "1".equals(r.param("pushFlag"));
        if (a.regRegion.isEmpty()) a.regRegion = regionOf(a);
        a.loginRegion = a.regRegion;
        // Signing in again with the token goes on with that session; any other sign-in opens a new one.
        ImActions.sawClient(a.uid, r.header("User-Agent")); // the client it signs in with (User.getUserLoginVersionInfo)
        Store.Session s = type == 4 ? store.session(passwd) : store.openSession(a, a.deviceId);
        return Reply.ok(Json.obj(
                "ret", 0,
                "msg", "",
                "uid", a.uid,
                "token", s.token,
                "userSig", s.userSig,
                "isRegister", created,
                "isFirstLogin", firstLogin ? 1 : 0,
                "userInfo", userJson(a, a.uid, r)));
    }

    private static Reply refuse(int ret, String msg) {
        return Reply.ok(Json.obj("ret", ret, "msg", msg));
    }

    private Reply logout(Req r) {
        String token = r.param("token");
        if (token == null || token.isEmpty()) token = r.header("token");
        String deviceId = r.param("deviceId", "");
        if (store.sessionAccount(r.intParam("uid", 0), token) == null && !deviceId.isEmpty()) {
            // The app clears its own session before it sends this (SessionKicker.kickOutToLogin), so
            // the request names only the device: the sessions opened on it end.
            for (Store.Account d : store.endDeviceSessions(deviceId)) d.deviceToken = "";
            return Reply.ok(true);
        }
        Store.Account a = api.session(r);
        store.endSession(token);
        a.deviceToken = "";
        return Reply.ok(true);
    }

    private Reply bindDeviceToken(Req r) {
        Store.Account a = api.session(r);
        String deviceToken = r.param("deviceToken", "");
        if (deviceToken.isEmpty()) throw Api.error("No device token.");
        a.deviceToken = deviceToken;
        a.pushPlatform = r.param("platform", "");
        a.pushBundleId = r.param("bundleId", "");
        double lat = r.doubleParam("lat");
        double lng = r.doubleParam("lng");
        if (!Double.isNaN(lat) && !Double.isNaN(lng) && lat != NO_POSITION && lng != NO_POSITION
                && Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
            a.lat = lat;
            a.lng = lng;
        }
        return Reply.ok(true);
    }

    // ---- Mobile

    private Reply register(Req r) {
        String mobile = Store.normalizeMobile(r.param("country"), r.param("mobile"));
        if (mobile == null) throw Api.error("Please enter your phone number.");
        String passwd = r.param("passwd", "");
        if (passwd.isEmpty()) throw Api.error("Please set a password.");
        if (store.accountByMobile(mobile) != null) throw Api.error("This phone number is already registered.");
        Store.SmsToken t = store.takeSmsToken(r.param("access_token"), mobile);
        if (t == null || t.scene != 1) throw Api.error("The verification has expired. Please verify your phone again.");
        Store.Account a = store.createAccount(0);
        a.mobile = mobile;
        a.passwd = passwd;
        a.deviceId = r.param("deviceId", "");
        a.regRegion = regionOf(a);
        return Reply.ok(Json.obj("uid", a.uid));
    }

    private Reply checkMobileExist(Req r) {
        String mobile = Store.normalizeMobile(r.param("country"), r.param("mobile"));
        if (mobile == null) throw Api.error("Please enter your phone number.");
        return Reply.ok(Json.obj("ret", store.accountByMobile(mobile) != null));
    }

    private Reply smsCountries(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.SmsCountry c : store.smsCountries) {
            list.add(Json.obj("country", c.name, "code", "+" + c.code, "fs_name", c.nativeName, "fs_code", c.iso));
        }
        return Reply.ok(Json.obj("list", list));
    }

    private Reply updatePassword(Req r) {
        String mobile = Store.normalizeMobile(r.param("country"), r.param("mobile"));
        if (mobile == null) throw Api.error("Please enter your phone number.");
        String passwd = r.param("passwd", "");
        if (passwd.isEmpty()) throw Api.error("Please set a password.");
        Store.Account a = store.accountByMobile(mobile);
        if (a == null) throw Api.error("This phone number is not registered.");
        if (store.takeSmsToken(r.param("access_token"), mobile) == null) {
            throw Api.error("The verification has expired. Please verify your phone again.");
        }
        a.passwd = passwd;
        return Reply.ok(true);
    }

    private Reply bindMobile(Req r) {
        Store.Account a = api.session(r);
        String mobile = Store.normalizeMobile(r.param("country"), r.param("mobile"));
        if (mobile == null) throw Api.error("Please enter your phone number.");
        Store.Account holder = store.accountByMobile(mobile);
        if (holder != null && holder != a) throw Api.error("This phone number is bound to another account.");
        if (store.takeSmsToken(r.param("access_token"), mobile) == null) {
            throw Api.error("The verification has expired. Please verify your phone again.");
        }
        a.mobile = mobile;
        return Reply.ok(true);
    }

    // ---- User

    private Reply getUserInfo(Req r) {
        Store.Account viewer = api.session(r);
        int targetUid = r.intParam("targetUid", viewer.uid);
        Store.Account target = store.account(targetUid);
        if (target == null) throw Api.error("This user does not exist.");
        Map<String, Object> data = Json.obj("user", userJson(target, viewer.uid, r));
        if (target.uid != viewer.uid) store.addVisit(viewer.uid, target.uid);
        if (target.uid != viewer.uid && !Double.isNaN(viewer.lat) && !Double.isNaN(target.lat)) {
            data.put("distance", (int) Math.round(distanceKm(viewer.lat, viewer.lng, target.lat, target.lng)));
        }
        Store.SmsCountry country = countryOf(target);
        data.put("ipCountry", country == null ? "" : country.name);
        Store.Room room = store.roomOf(target.uid);
        data.put("isLiving", room != null && room.living);
        // the user page's wink button: one wink per user (UserPageViewModel.allowWink, else the limit toast)
        data.put("allowWink", target.uid != viewer.uid
                && !store.winkTimes.getOrDefault(viewer.uid, Map.of()).containsKey(target.uid) ? 1 : 0);
        return Reply.ok(data);
    }

    /**
     * Changes the fields present in the request (Retrofit leaves out null ones). Every field is
     * checked first, so a refused request changes nothing.
     */
    private Reply updateUinfo(Req r) {
        Store.Account a = api.session(r);
        Store.Profile p = a.profile;
        List<Runnable> changes = new ArrayList<>();

        String nick = r.param("nick");
        if (nick != null && !nick.trim().isEmpty()) {
            String n = nick.trim();
            if (n.length() > 24) throw Api.error("A nickname has at most 24 characters.");
            changes.add(() -> p.nick = n);
        }
        String sign = r.param("sign");
        if (sign != null) {
            if (sign.length() > 120) throw Api.error("The signature has at most 120 characters.");
            changes.add(() -> p.sign = sign.trim());
        }
        String birthday = r.param("birthday");
        if (birthday != null && !birthday.trim().isEmpty()) {
            LocalDate date;
            try {
                date = LocalDate.parse(birthday.trim());
            } catch (DateTimeParseException e) {
                throw Api.error("Invalid birthday.");
            }
            if (date.isAfter(LocalDate.now().minusYears(18)) || date.isBefore(LocalDate.now().minusYears(120))) {
                throw Api.error("Invalid birthday.");
            }
            changes.add(() -> p.birthday = date.toString());
        }
        String lang = r.param("lang");
        if (lang != null && !lang.isEmpty()) changes.add(() -> a.lang = lang);
        String countryCode = r.param("country");
        if (countryCode != null && !countryCode.isEmpty()) {
            // The country picker's choice (a served country's fs_code) becomes the login region.
            String region = null;
            for (Store.SmsCountry c : store.smsCountries) {
                if (c.iso.equalsIgnoreCase(countryCode)) region = c.iso.toLowerCase(Locale.ROOT);
            }
            if (region == null) throw Api.error("Invalid country.");
            String chosen = region;
            changes.add(() -> a.loginRegion = chosen);
        }
        Integer height = range(r, "height", 100, 250, "Invalid height.");
        if (height != null) changes.add(() -> p.height = height);
        Integer weight = range(r, "weight", 30, 300, "Invalid weight.");
        if (weight != null) changes.add(() -> p.weight = weight);
        Integer size = range(r, "size", 1, 1000, "Invalid size.");
        if (size != null) changes.add(() -> p.size = size);

        Integer attribute = option(r, "attribute", "attribute");
        if (attribute != null) changes.add(() -> p.attribute = attribute);
        Integer marital = option(r, "marital", "marital");
        if (marital != null) changes.add(() -> p.marital = marital);
        Integer coutStatus = option(r, "coutStatus", "coutStatus");
        if (coutStatus != null) changes.add(() -> p.coutStatus = coutStatus);
        Integer work = option(r, "work", "work");
        if (work != null) changes.add(() -> p.work = work);
        Integer bodyShade = option(r, "bodyShade", "bodyShade");
        if (bodyShade != null) changes.add(() -> p.bodyShade = bodyShade);
        List<Integer> target = options(r, "target", "target");
        if (target != null) changes.add(() -> p.target = target);
        List<Integer> features = options(r, "features", "features");
        if (features != null) changes.add(() -> p.features = features);
        List<Integer> hobbies = options(r, "hobbies", "hobbies");
        if (hobbies != null) changes.add(() -> p.hobbies = hobbies);
        List<Integer> targetBodyShades = options(r, "targetBodyShades", "bodyShade");
        if (targetBodyShades != null) changes.add(() -> p.targetBodyShades = targetBodyShades);
        List<Integer> targetFeatures = options(r, "targetFeatures", "features");
        if (targetFeatures != null) changes.add(() -> p.targetFeatures = targetFeatures);

        if (r.has("homeCountry") || r.has("homeCity")) {
            int countryId = r.intParam("homeCountry", p.homeCountry == null ? 0 : p.homeCountry);
            Store.Hometown country = store.hometown(countryId);
            if (country == null) throw Api.error("Invalid hometown.");
            Integer cityId = null;
            if (r.has("homeCity")) {
                int c = r.intParam("homeCity", -1);
                for (Store.Option city : country.cities) {
                    if (city.id == c) cityId = c;
                }
                if (cityId == null) throw Api.error("Invalid hometown.");
            }
            Integer city = cityId;
            changes.add(() -> {
                p.homeCountry = country.id;
                p.homeCity = city;
            });
        }

        String invite = r.param("inviteCode");
        if (invite != null && !invite.trim().isEmpty()) {
            Store.Account inviter = store.accountByInviteCode(invite.trim());
            if (inviter == null || inviter == a) throw Api.error("Invalid invite code.");
            if (a.invitedBy != 0 && a.invitedBy != inviter.uid) throw Api.error("An invite code has already been entered.");
            changes.add(() -> a.invitedBy = inviter.uid);
        }

        changes.forEach(Runnable::run);
        return Reply.ok(true);
    }

    private Reply uploadAvatar(Req r) {
        Store.Account a = api.session(r);
        Req.Upload file = r.files.get("photo");
        if (file == null && !r.files.isEmpty()) file = r.files.values().iterator().next();
        if (file == null || file.bytes.length == 0) throw Api.error("Please choose a picture.");
        String[] kind = Files.imageKind(file.bytes);
        if (kind == null) throw Api.error("Please upload a picture (PNG, JPEG, GIF or WebP).");
        String name = store.saveUpload(kind[0], file.bytes, kind[1]);
        String url = r.baseUrl() + "/upload/" + name;
        a.profile.headImg = url;
        return Reply.ok(Json.obj("url", url, "msg", ""));
    }

    private Reply profileSession(Req r) {
        Set<Integer> wanted = null;
        String ssids = r.param("ssids");
        if (ssids != null && !ssids.trim().isEmpty()) {
            wanted = new LinkedHashSet<>();
            for (String s : ssids.split(",")) {
                try {
                    wanted.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    // a malformed id asks for nothing
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.OptionGroup g : store.optionGroups) {
            if (wanted != null && !wanted.contains(g.ssid)) continue;
            out.add(Json.obj("ssid", g.ssid, "field", g.field, "list", optionList(g.options)));
        }
        return Reply.ok(out);
    }

    private Reply hometownList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Hometown h : store.hometowns) {
            out.add(Json.obj("id", h.id, "name", h.name, "cities", optionList(h.cities)));
        }
        return Reply.ok(out);
    }

    private Reply checkInviteCode(Req r) {
        String code = r.param("inviteCode", "").trim();
        Store.Account inviter = code.isEmpty() ? null : store.accountByInviteCode(code);
        if (inviter == null) throw Api.error("Invalid invite code.");
        Store.Account self = store.sessionAccount(r.intParam("uid", 0), r.param("token"));
        if (self == inviter) throw Api.error("You cannot use your own invite code.");
        return Reply.ok(true);
    }

    // ---- the user object (UserInfo.parseFromJson)

    /** The user as UserInfo.parseFromJson reads it; phone, invite code and wallet only for the user. */
    Map<String, Object> userJson(Store.Account a, int viewerUid, Req r) {
        Store.Profile p = a.profile;
        boolean self = a.uid == viewerUid;
        Map<String, Object> u = Json.obj(
                "uid", a.uid,
                "nick", p.nick,
                "headImg", p.headImg,
                "cover", p.cover,
                "sign", p.sign,
                "birthday", p.birthday,
                "height", p.height == null ? null : String.valueOf(p.height),
                "weight", p.weight == null ? null : String.valueOf(p.weight),
                "size", p.size,
                "attribute", single("attribute", p.attribute),
                "marital", single("marital", p.marital),
                "work", single("work", p.work),
                "bodyShade", single("bodyShade", p.bodyShade),
                "coutStatus", single("coutStatus", p.coutStatus),
                "target", multi("target", p.target),
                "features", multi("features", p.features),
                "hobbies", multi("hobbies", p.hobbies),
                "targetBodyShades", multi("bodyShade", p.targetBodyShades),
                "targetFeatures", multi("features", p.targetFeatures),
                "regtime", a.regTime,
                "logintime", a.lastLoginTime == 0 ? "" : String.valueOf(a.lastLoginTime),
                "lang", a.lang,
                "reg_region", a.regRegion,
                "login_region", a.loginRegion,
                "fansNum", store.fansCount(a.uid),
                "focusNum", store.followingCount(a.uid),
                "giftNum", store.giftsReceived(a.uid),
                // the average of the ratings received (ProfileActions, UserEvaluation.*), 0 without any
                "evaluationScore", store.evaluationScore(a.uid),
                "isBanned", a.banned ? 1 : 0,
                "settings", p.settings,
                "activeSecs", a.lastActiveTime == 0 ? null : Math.max(0, Store.now() - a.lastActiveTime));
        Store.Hometown country = p.homeCountry == null ? null : store.hometown(p.homeCountry);
        if (country != null) {
            u.put("homeCountry", Json.obj("id", country.id, "name", country.name));
            for (Store.Option city : country.cities) {
                if (p.homeCity != null && city.id == p.homeCity) u.put("homeCity", Json.obj("id", city.id, "name", city.name));
            }
        }
        Store.Room room = store.roomOf(a.uid);
        if (room != null) u.put("rid", room.rid);
        Store.Family family = store.familyOf(a.uid);
        if (family != null) {
            u.put("fid", family.fid);
            u.put("familyName", family.name);
            u.put("familyAvatar", family.avatar);
            // UserInfo.getFamilyRoleType: 2 patriarch, 1 deputy, else member; fastatus 1 = joined
            u.put("fatype", family.ownerUid == a.uid ? 2 : family.deputies.contains(a.uid) ? 1 : 0);
            u.put("fastatus", 1);
            u.put("fatime", family.members.get(a.uid));
        } else if ((family = store.familyAppliedBy(a.uid)) != null) {
            // fastatus 0 with a fid = applying (UserInfo.isApplyingFamily)
            u.put("fid", family.fid);
            u.put("familyName", family.name);
            u.put("fastatus", 0);
        }
        if (self) {
            u.put("mobile", a.mobile == null ? "" : a.mobile);
            u.put("inviteCode", a.inviteCode);
            long coins = store.wallet(a.uid).coins;
            u.put("wallet", Json.obj("balance", coins));
            u.put("coin", coins);
        }
        return u;
    }

    private List<Object> single(String field, Integer id) {
        if (id == null) return null;
        List<Integer> one = new ArrayList<>();
        one.add(id);
        return multi(field, one);
    }

    private List<Object> multi(String field, List<Integer> ids) {
        Store.OptionGroup g = store.optionGroup(field);
        List<Object> out = new ArrayList<>();
        if (g == null) return out;
        for (Integer id : ids) {
            for (Store.Option o : g.options) {
                if (o.id == id) out.add(Json.obj("id", o.id, "name", o.name));
            }
        }
        return out;
    }

    private static List<Object> optionList(List<Store.Option> options) {
        List<Object> out = new ArrayList<>();
        for (Store.Option o : options) out.add(Json.obj("id", o.id, "name", o.name));
        return out;
    }

    private static Integer range(Req r, String name, int min, int max, String error) {
        if (!r.has(name) || r.param(name).trim().isEmpty()) return null;
        int v = r.intParam(name, Integer.MIN_VALUE);
        if (v < min || v > max) throw Api.error(error);
        return v;
    }

    private Integer option(Req r, String name, String field) {
        if (!r.has(name) || r.param(name).trim().isEmpty()) return null;
        int id = r.intParam(name, Integer.MIN_VALUE);
        if (!hasOption(field, id)) throw Api.error("Invalid choice for " + name + ".");
        return id;
    }

    /** A comma-separated id list; an empty value clears the field. */
    private List<Integer> options(Req r, String name, String field) {
        if (!r.has(name)) return null;
        List<Integer> ids = new ArrayList<>();
        for (String s : r.param(name).split(",")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw Api.error("Invalid choice for " + name + ".");
            }
            if (!hasOption(field, id)) throw Api.error("Invalid choice for " + name + ".");
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private boolean hasOption(String field, int id) {
        Store.OptionGroup g = store.optionGroup(field);
        if (g == null) return false;
        for (Store.Option o : g.options) {
            if (o.id == id) return true;
        }
        return false;
    }

    /** The SMS country of a phone account. */
    private Store.SmsCountry countryOf(Store.Account a) {
        if (a.mobile == null || !a.mobile.startsWith("+") || a.mobile.indexOf('-') < 0) return null;
        return store.smsCountry(a.mobile.substring(1, a.mobile.indexOf('-')));
    }

    private String regionOf(Store.Account a) {
        Store.SmsCountry c = countryOf(a);
        return c == null ? "" : c.iso.toLowerCase(Locale.ROOT);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
