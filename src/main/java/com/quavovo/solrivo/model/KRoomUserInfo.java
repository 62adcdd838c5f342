/*
 * Models a user inside a room: a uid, name, nick, integer role code and a mic flag live directly
 * on the object, while most profile and room attributes sit in the nested Propers object as raw
 * strings. Many KRoomUserInfo getters and setters pass straight through to Propers. Propers turns
 * its strings into numbers when they are read, usually through parseStringToInt, so missing or
 * malformed values come back as 0. Equality and hashing use only the uid, so a set or map key
 * holds at most one entry per uid. Both classes are Serializable, so an instance can be passed or
 * stored as a whole.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;

import java.io.Serializable;

import app.util.LocalizedStrings;

import config.ApiConfig;

public class KRoomUserInfo implements Serializable {

	public static final int ROOM_ANCHOR_YES = 1;
	public static final int ROOM_ANCHOR_NO = 0;
	public static final int ROOM_ANCHOR_DELETE = 0;
	public static final int ROOM_ANCHOR_ADD = 1;

	/**
	 * Role codes are plain ints stored in role. getRoleName labels six of them by exact value, and
	 * nothing here orders or compares them numerically.
	 */
	public static final int ROLE_OTHER = 9999;
	public static final int ROLE_LOCK = 3000;
	public static final int ROLE_BLACK = 2000;
	public static final int ROLE_SOWNER = 1000;
	/**
	 * 房主
	 */
	public static final int ROLE_OWNER = 500;
	/**
	 * 管理员
	 */
	public static final int ROLE_ADMIN = 400;
	/**
	 * VIP
	 */
	public static final int ROLE_VIP = 300;
	public static final int ROLE_MEMBER = 100;
	public static final int ROLE_GUEST = 10;
	public static final int ROLE_NONE = 0;

	protected String name;
	protected int uid;
	protected String nick;

	/**
	 * Created eagerly so the delegating getters work on a new object before any setPropers call.
	 */
	protected KRoomUserInfo.Propers propers = new KRoomUserInfo.Propers();

	/**
	 * 角色
	 */
	protected int role;
	/**
	 * 麦上用的，是否开启了北极星
	 */
	private boolean isPolarisOnMic;
	/**
	 * Only stored and returned here; no other method in this class reads it.
	 */
	private UserInfo userInfo;

	public int tickets;

	public static KRoomUserInfo convertKroomFromUserInfo(KRoomUserInfo self,
			UserInfo info) {
		return self;
	}

	public KRoomUserInfo.Propers getPropers() {
		return propers;
	}

	/**
	 * A null argument is ignored and the current Propers is kept, so the delegating accessors
	 * don't get a null through this setter.
	 */
	public void setPropers(KRoomUserInfo.Propers propers) {
		if (propers != null)
			this.propers = propers;
	}

	/**
	 * Adds a size suffix only to a non-empty avatar that ApiConfig.isUrl does not accept as a URL.
	 * For example, "abc" becomes "abc_medium", while a URL, "" or null is returned as it is.
	 */
	public String getMiddleHeadImg() {
		if (getAvatar() != null && !getAvatar().equals("")
				&& !ApiConfig.isUrl(getAvatar())) {
			return getAvatar() + "_medium";
		} else {
			return getAvatar();
		}
	}

	public String getZone() {
		return getPropers().getZone();
	}

	public String getSign() {
		return getPropers().getSign();
	}

	public int getWorksNum() {
		return getPropers().getWorksNum();
	}

	public String getAvatar() {
		return getPropers().getAvatar();
	}

	public int getIdentity() {
		return getPropers().getIdentity();
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	/**
	 * Falls back in order: name, then nick, then a uid label. TextUtils.isEmpty treats null and ""
	 * alike, so with both empty and uid 42 the result is "UID42".
	 */
	public String getNameOrNick() {
		if (!TextUtils.isEmpty(name)) {
			return name;
		} else if (!TextUtils.isEmpty(nick)) {
			return nick;
		} else {
			return "UID" + uid;
		}
	}

	public int getUid() {
		return uid;
	}

	public int getRole() {
		return role;
	}

	public int getFansNum() {
		return getPropers().getFansNum();
	}

	public void setZone(String zone) {
		getPropers().setZone(zone);
	}

	public void setSign(String sign) {
		getPropers().setSign(sign);
	}

	public void setWorksNum(String num) {
		getPropers().setWorksNum(num);
	}

	public void setAvatar(String avatar) {
		propers.setAvatar(avatar);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setFansNum(String fansNum) {
		getPropers().setFansNum(fansNum);
	}

	public void setIdentity(String identity) {
		getPropers().setIdentity(identity);
	}

	public void setIsVip(String isVip) {
		getPropers().setIsVip(isVip);
	}

	/**
	 * Derived from the uid alone, which keeps it consistent with equals. For example, uid 3 gives
	 * 3*3-3 = 6.
	 */
	@Override
	public int hashCode() {
		return getUid() * getUid() - getUid();
	}

	/**
	 * Two entries with the same uid are equal even when their name, nick, role or properties
	 * differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		return getUid() == ((KRoomUserInfo) obj).getUid();
	}

	/**
	 * Bag of string-valued attributes. Most numeric getters parse on every call instead of
	 * caching, so a setter's new value shows up on the next read. Setters accept any string, and
	 * bad text only surfaces later as a default value.
	 */
	public static class Propers implements Serializable {
		private String boxcnt;
		public String fid;
		public String fGuardLv;
		private String total_charm;
		public String charm;
		private String charm_rank;
		protected String worksNum;
		protected String fansNum;
		public String aliasUid;
		protected String avatar;
		protected String zone;
		protected String sign;
		protected String sex;
		protected String identity;
		protected String dress;
		protected String gender;
		protected String medal;
		protected String isVip;
		protected String richLv;
		protected String av_sign;
		protected String av_gender;
		protected String ticket;
		protected String singerLv;// 唱将
		protected String singerTitleLv;// 歌将
		protected String vipLevel;
		public String falias;
		public String familyRole;
		protected String medals;

		private String mic_position;
		private String mic_connected;// 是否已连线
		private String mic_timelong;
		private String mic_switch;
		private String nb_type;
		private String mic_charm;
		private String host;
		protected String ticket1;
		protected String ticket2;

		public String familyName;
		private String position;
		public String tag_img;
		protected String room_anchor;
		private String focusValue;
		private String arena_num;
		private String box_countdown;
		private String pk_ticket_time;
		public String cooldown;
		public String resource_url;
		public String avatar_frame;
		private String seatResUrl;

		private String pk_ticket_countdown;
		public String pk_last_mvp_rank;

		private String is_noble;
		private String car_level;
		private String car_id;
		public String font_color;
		public String nStarLevel;

		/**
		 * Parses nStarLevel directly. A null or non-numeric value gives 0 and "5" gives 5. This is
		 * separate from the isPolarisOnMic flag on the outer class.
		 */
		public int isPolarisUser() {
			int result = 0;
			try {
				result = Integer.valueOf(nStarLevel);
			} catch (Exception e) {

			}
			return result;
		}

		public int getNbType() {
			return parseStringToInt(nb_type);
		}

		/**
		 * Defaults to -1 rather than 0, so a missing or bad sex value can be told apart from a
		 * stored "0".
		 */
		public int getSex() {
			return parseStringToInt(sex, -1);
		}

		public String getDress() {
			return dress;
		}

		public int getGender() {
			return parseStringToInt(gender);
		}

		public int getMedal() {
			return parseStringToInt(medal);
		}

		public int getIsVip() {
			return parseStringToInt(isVip);
		}

		public int getRichLv() {
			return parseStringToInt(richLv);
		}

		public String getAv_sign() {
			return av_sign;
		}

		public int getAv_gender() {
			return parseStringToInt(av_gender);
		}

		public int getTicket() {
			return parseStringToInt(ticket);
		}

		public int getSingerLv() {
			return parseStringToInt(singerLv);
		}

		public int getSingerTitleLv() {
			return parseStringToInt(singerTitleLv);
		}

		public int getVipLevel() {
			return parseStringToInt(vipLevel);
		}

		public void setDress(String dress) {
			this.dress = dress;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		/**
		 * Splits on commas, and a part that won't parse becomes 0: "3,x,5" gives {3,0,5}. Trailing
		 * empty parts are dropped, so ",," yields an empty split and returns null. An empty string
		 * splits to one empty part and gives {0}. A null medals value returns null.
		 */
		public int[] getMedals() {
			if (medals != null) {
				String[] temp = medals.split(",");
				if (temp.length > 0) {
					int[] ids = new int[temp.length];
					for (int i = 0; i < ids.length; i++) {
						try {
							ids[i] = Integer.parseInt(temp[i]);
						} catch (Exception e) {
							ids[i] = 0;
						}
					}
					return ids;
				}
			}
			return null;
		}

		public String getFalias() {
			return falias;
		}

		public int getFamilyRole() {
			return parseStringToInt(familyRole);
		}

		public String getFamilyName() {
			return familyName;
		}

		private int parseStringToInt(String string) {
			return parseStringToInt(string, 0);
		}

		/**
		 * Returns defaultValue for null or "", and also when Integer.valueOf throws. That covers
		 * text such as "12a", padded text such as " 7", and numbers outside int range such as
		 * "3000000000". The exception is swallowed, so callers can't tell those cases from a
		 * missing value.
		 */
		private int parseStringToInt(String string, int defaultValue) {
			if (TextUtils.isEmpty(string)) {
				return defaultValue;
			}
			int value = defaultValue;
			try {
				value = Integer.valueOf(string);
			} catch (Exception e) {

			}
			return value;
		}

		public int getFansNum() {
			return parseStringToInt(fansNum, 0);
		}

		public String getAvatar() {
			return avatar;
		}

		public String getSign() {
			return sign;
		}

		public String getZone() {
			return zone;
		}

		public int getWorksNum() {
			return parseStringToInt(worksNum);
		}

		public int getIdentity() {
			return parseStringToInt(identity);
		}

		public String getTag_img() {
			return tag_img;
		}

		public void setTag_img(String tag_img) {
			this.tag_img = tag_img;
		}

		public String getResource_url() {
			return resource_url;
		}

		public String getAvatar_frame() {
			return avatar_frame;
		}

		/**
		 * True only when is_noble parses to exactly 1. A null, non-numeric or other value such as
		 * "2" gives false, while getIsNoble returns the parsed number itself.
		 */
		public boolean getIs_noble() {
			boolean result = false;
			try {
				if (Integer.valueOf(is_noble) == 1) {
					result = true;
				} else {
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		public int getIsNoble() {
			return parseStringToInt(is_noble);
		}

		public int getCar_level() {
			return parseStringToInt(car_level);
		}

		public int getCar_id() {
			return parseStringToInt(car_id);
		}

		public int getCharm() {
			return parseStringToInt(charm);
		}

		public int getTicket2() {
			return parseStringToInt(ticket2);
		}

		public void setIdentity(String identity_) {
			identity = identity_;
		}

		public void setWorksNum(String data) {
			worksNum = data;
		}

		public void setFansNum(String data) {
			fansNum = data;
		}

		public void setAvatar(String data) {
			avatar = data;
		}

		public void setZone(String data) {
			zone = data;
		}

		public void setSign(String data) {
			sign = data;
		}

		public void setResource_url(String resource_url_) {
			resource_url = resource_url_;
		}

		public void setAvatar_frame(String avatar_frame_) {
			avatar_frame = avatar_frame_;
		}

		public void setIs_noble(String is_noble_) {
			is_noble = is_noble_;
		}

		public void setCar_level(String car_level_) {
			car_level = car_level_;
		}

		public void setCar_id(String car_id_) {
			car_id = car_id_;
		}

		public String getFont_color() {
			return font_color;
		}

		public void setFont_color(String font_color) {
			this.font_color = font_color;

		}

		public String getnStarLevel() {
			return nStarLevel;
		}

		public void setnStarLevel(String starLevel) {
			nStarLevel = starLevel;

		}

		public String getSeatResUrl() {
			return seatResUrl;
		}

		public void setSeatResUrl(String seatResUrl) {
			this.seatResUrl = seatResUrl;
		}

		public int getTicket1() {
			return parseStringToInt(ticket1);
		}

		public void setTicket1(String ticket1) {
			this.ticket1 = ticket1;
		}

		public int getfGuardLv() {
			return parseStringToInt(fGuardLv);
		}

		public void setfGuardLv(String fGuardLv) {
			this.fGuardLv = fGuardLv;
		}

		public int getMic_timelong() {
			return parseStringToInt(mic_timelong);
		}

		public void setMic_timelong(String mic_timelong) {
			this.mic_timelong = mic_timelong;
		}

		public int getMic_switch() {
			return parseStringToInt(mic_switch);
		}

		public void setMic_switch(String mic_switch) {
			this.mic_switch = mic_switch;
		}

		public void setNb_type(String nb_type) {
			this.nb_type = nb_type;
		}

		public int getMic_connected() {
			return parseStringToInt(mic_connected);
		}

		/**
		 * Only a parsed value of exactly 1 counts as connected, so "2" gives false.
		 */
		public boolean isMic_connected() {
			return getMic_connected() == 1;
		}

		public void setMic_connected(String mic_connected) {
			this.mic_connected = mic_connected;
		}

		public int getMic_charm() {
			return parseStringToInt(mic_charm);
		}

		public void setMic_charm(String mic_charm) {
			this.mic_charm = mic_charm;
		}

		public int getMic_position() {
			return parseStringToInt(mic_position);
		}

		public void setMic_position(String mic_position) {
			this.mic_position = mic_position;
		}

		/**
		 * Compares the raw string with "1" without parsing. "01" or " 1" therefore gives false,
		 * and so does a null host.
		 */
		public boolean getHost() {
			return Integer.valueOf(1).toString().equals(host);
		}

		public void setHost(String host) {
			this.host = host;
		}

		public int getRoom_anchor() {
			return parseStringToInt(room_anchor);
		}

		public void setRoom_anchor(String room_anchor) {
			this.room_anchor = room_anchor;
		}

		/**
		 * Has a side effect: any value that parses to 0 (missing, "0" or bad text) is overwritten
		 * with "1" before returning. For example, a stored "abc" becomes "1" and the method
		 * returns 1, while "7" stays and returns 7.
		 */
		public int getFocusValue() {

			if (parseStringToInt(focusValue) == 0) {
				setFocusValue("1");
			}
			return parseStringToInt(focusValue);
		}

		public void setFocusValue(String focusValue) {
			this.focusValue = focusValue;
		}

		public int getCooldown() {
			return parseStringToInt(cooldown);
		}

		public void setCooldown(String cooldown) {
			this.cooldown = cooldown;
		}

		public void setFalias(String falias) {
			this.falias = falias;
		}

		public void setFamilyRole(String familyRole) {
			this.familyRole = familyRole;

		}

		public void setMedal(String medal) {
			this.medal = medal;
		}

		public void setIsVip(String isVip) {
			this.isVip = isVip;
		}

		public void setMedals(String medals) {
			this.medals = medals;
		}

		/**
		 * String view of nb_type that passes the raw value through only when Integer.parseInt
		 * accepts it. Null or bad text yields "0", which matches getNbType's int default.
		 */
		public String getNb_type() {
			String result = "0";
			try {
				Integer.parseInt(nb_type);
				result = nb_type;
			} catch (Exception e) {
				result = "0";
			}
			return result;
		}

		public void setTicket2(String ticket2) {
			this.ticket2 = ticket2;
		}

		public void setFamilyName(String familyName) {
			this.familyName = familyName;
		}

		/**
		 * Returns the stored position plus one: "2" gives 3, and a missing or bad value gives 0+1
		 * = 1.
		 */
		public int getPosition() {
			return parseStringToInt(position) + 1;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setRichLv(String richLv) {
			this.richLv = richLv;
		}

		public void setTicket(String ticket) {
			this.ticket = ticket;
		}

		public int getArena_num() {
			return parseStringToInt(arena_num);
		}

		public void setArena_num(String arena_num) {
			this.arena_num = arena_num;
		}

		public int getBox_countdown() {
			return parseStringToInt(box_countdown);
		}

		public void setBox_countdown(String box_countdown) {
			this.box_countdown = box_countdown;
		}

		public int getBoxcnt() {
			return parseStringToInt(boxcnt);
		}

		public void setBoxcnt(String boxcnt) {
			this.boxcnt = boxcnt;
		}

		public int getFid() {
			return parseStringToInt(fid);
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setAv_gender(String av_gender) {
			this.av_gender = av_gender;
		}

		public void setAv_sign(String av_sign) {
			this.av_sign = av_sign;
		}

		public void setSingerTitleLv(String singerTitleLv) {

			this.singerTitleLv = singerTitleLv;
		}

		public void setSingerLv(String singerLv) {
			this.singerLv = singerLv;
		}

		public void setVipLevel(String vipLevel) {
			this.vipLevel = vipLevel;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setPk_ticket_countdown(String pk_ticket_countdown) {
			this.pk_ticket_countdown = pk_ticket_countdown;
		}

		public int getPk_ticket_countdown() {
			return parseStringToInt(pk_ticket_countdown);
		}

		public int getPk_ticket_time() {
			return parseStringToInt(pk_ticket_time);
		}

		public void setPk_ticket_time(String pk_ticket_time) {
			this.pk_ticket_time = pk_ticket_time;
		}

		public int getTotal_charm() {
			return parseStringToInt(total_charm);
		}

		public void setTotal_charm(String total_charm) {
			this.total_charm = total_charm;
		}

		public int getCharm_rank() {
			return parseStringToInt(charm_rank);
		}

		public void setCharm_rank(String charm_rank) {
			this.charm_rank = charm_rank;
		}

		public int getAliasUid() {
			return parseStringToInt(aliasUid);
		}

		public void setAliasUid(String aliasUid) {
			this.aliasUid = aliasUid;
		}

		/**
		 * Any positive rank counts as MVP. A missing, bad, zero or negative value does not.
		 */
		public boolean isMvp() {
			return parseStringToInt(pk_last_mvp_rank, 0) > 0;
		}
	}

	/**
	 * The null check only guards against a null Propers. Beyond that, VIP means isVip parsed to
	 * exactly 1, so "2" returns false.
	 */
	public boolean isVip() {
		Propers propers = getPropers();
		if (propers == null) {
			return false;
		}
		return getPropers().getIsVip() == 1;
	}

	/**
	 * Same rule as getMiddleHeadImg with the "_small" suffix, for example "abc" becomes
	 * "abc_small".
	 */
	public String getSmallHeadImg() {
		if (getAvatar() != null && !getAvatar().equals("")
				&& !ApiConfig.isUrl(getAvatar())) {
			return getAvatar() + "_small";
		} else {
			return getAvatar();
		}
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int getSingerLv() {
		return getPropers().getSingerLv();
	}

	public void setSingerLv(String singerLv) {
		getPropers().setSingerLv(singerLv);
	}

	public int getSingerTitleLv() {
		return getPropers().getSingerTitleLv();
	}

	public void setSingerTitleLv(String singerTitleLv) {
		getPropers().setSingerTitleLv(singerTitleLv);
	}

	public int getVipLevel() {
		return getPropers().getVipLevel();
	}

	public void setVipLevel(String vipLevel) {
		getPropers().setVipLevel(vipLevel);
	}

	/**
	 * A plain flag held on this object, set separately and not derived from Propers.nStarLevel.
	 */
	public void setPolarisOnMic(boolean polarisOnMic) {
		isPolarisOnMic = polarisOnMic;
	}

	public boolean isPolarisOnMic() {
		return isPolarisOnMic;
	}

	/**
	 * Unlisted roles such as ROLE_MEMBER, ROLE_SOWNER, ROLE_NONE and ROLE_OTHER return "". Labels
	 * come from LocalizedStrings.
	 */
	public String getRoleName() {
		String roleName = "";
		// Matches exact values only, so a role code between two constants, such as 450, gets no
		// label.
		switch (role) {
		case ROLE_GUEST:
			roleName = LocalizedStrings.getInstance().getString(
					R.string.audience);
			break;
		case ROLE_VIP:
			roleName = LocalizedStrings.getInstance().getString(R.string.vip);
			break;
		case ROLE_OWNER:
			roleName = LocalizedStrings.getInstance().getString(
					R.string.kroom_owner);
			break;
		case ROLE_ADMIN:
			roleName = LocalizedStrings.getInstance().getString(R.string.admin);
			break;
		case ROLE_LOCK:
			roleName = LocalizedStrings.getInstance().getString(R.string.lock);
			break;
		case ROLE_BLACK:
			roleName = LocalizedStrings.getInstance().getString(
					R.string.ban_to_post);
			break;
		default:
			break;
		}

		return roleName;
	}

}
