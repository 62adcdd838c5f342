/*
 * Holds one mall item as a mutable bean: display assets, type, ownership and pricing, plus nested
 * types for couple items, price tiers with bean deductions, emoticons, a balance and family
 * details. Callers fill it through setters and read it back through getters; some setters return
 * this so calls can be chained, others return void. The boolean helpers derive state from integer
 * flags: status drives canBuy and canNotBuy, is_vip_day drives shouldEnjoyByVip, gm_type drives
 * isCp, and is_cp drives hasCp. It can also hold two other MallProp objects as a_item and b_item,
 * with separate ids for each.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.List;

public class MallProp implements Serializable {
	private int item_id;
	private String name;
	private int item_type;
	private String item_type_name;
	private String advertising_img;
	private String background_img;
	private String cover;
	private String preview_img;
	private String animation_url;
	private String resource_url;
	private int is_new;
	private int duration;
	private String description;
	private int is_nobility_item;
	/**
	 * Each Price pairs a duration with a price and an optional BeanDeduction; the list stays null
	 * until setPrice_list is called.
	 */
	private List<Price> price_list;

	private String font_color;
	private int is_using;
	private int store_item_id;
	/**
	 * Emoticon is a static nested class, so list entries can be built without any MallProp
	 * instance.
	 */
	private List<MallProp.Emoticon> emoticon_list;
	private int has_owned;
	private String remaining_time;
	private String expired_date;

	private double vip_discount;

	//Emoticon props
	private String emoticon_bag_pic_url;

	//couple props
	private int is_cp;
	/**
	 * CpBase, CpList and FamilyInfo are inner (non-static) classes, so each instance must be
	 * created through an existing MallProp, as in prop.new CpBase(), and keeps a reference to that
	 * MallProp.
	 */
	private CpBase cp_base;
	private CpList item_list;
	/**
	 * item_list and cp_item_list share the CpList type but are stored independently; neither
	 * getter falls back to the other.
	 */
	private CpList cp_item_list;

	private FamilyInfo family_info;
	// 是否会员日（1 表示享受会员优惠）
	private int is_vip_day;
	/**
	 * car_level is public as well as having accessors, so it can be changed without going through
	 * setCar_level.
	 */
	public int car_level;

	public int getIs_vip_day() {
		return is_vip_day;
	}

	public void setIs_vip_day(int is_vip_day) {
		this.is_vip_day = is_vip_day;
	}

	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
	}

	public void setVip_discount(double vip_discount) {
		this.vip_discount = vip_discount;
	}

	public void setEmoticon_bag_pic_url(String emoticon_bag_pic_url) {
		this.emoticon_bag_pic_url = emoticon_bag_pic_url;
	}

	/**
	 * Holds cp_nick, cp_uid and a left and a right avatar string, with plain accessors and no
	 * checks.
	 */
	public class CpBase implements Serializable{
		private String cp_nick;
		private String left_avatar;
		private String right_avatar;
		private int cp_uid;

		public String getCp_nick() {
			return cp_nick;
		}

		public String getLeft_avatar() {
			return left_avatar;
		}

		public String getRight_avatar() {
			return right_avatar;
		}

		public int getCp_uid() {
			return cp_uid;
		}

		public void setCp_nick(String cp_nick) {
			this.cp_nick = cp_nick;
		}

		public void setLeft_avatar(String left_avatar) {
			this.left_avatar = left_avatar;
		}

		public void setRight_avatar(String right_avatar) {
			this.right_avatar = right_avatar;
		}

		public void setCp_uid(int cp_uid) {
			this.cp_uid = cp_uid;
		}
	}

	/**
	 * Groups four CpItem slots (a_item, b_item, couple, user), each null until its setter is
	 * called.
	 */
	public class CpList implements Serializable{
		private CpItem a_item;
		private CpItem b_item;
		private CpItem couple;
		private CpItem user;

		public CpItem getA_item() {
			return a_item;
		}

		public CpItem getB_item() {
			return b_item;
		}

		public CpItem getCouple() {
			return couple;
		}

		public CpItem getUser() {
			return user;
		}

		public void setA_item(CpItem a_item) {
			this.a_item = a_item;
		}

		public void setB_item(CpItem b_item) {
			this.b_item = b_item;
		}

		public void setCouple(CpItem couple) {
			this.couple = couple;
		}

		public void setUser(CpItem user) {
			this.user = user;
		}

		/**
		 * CpItem is an inner class of the inner class CpList, so building one takes a CpList,
		 * which itself takes a MallProp: prop.new CpList().new CpItem().
		 */
		public class CpItem implements Serializable{
			private int item_id;
			private String name;
			private String title;
			private String avatar;
			private int is_using;
			private String preview_img;
			private String resource_url;
			private String animation_url;

			public int getItem_id() {
				return item_id;
			}

			public String getName() {
				return name;
			}

			public String getTitle() {
				return title;
			}

			public String getAvatar() {
				return avatar;
			}

			public int getIs_using() {
				return is_using;
			}

			public String getPreview_img() {
				return preview_img;
			}

			public String getResource_url() {
				return resource_url;
			}

			public String getAnimation_url() {
				return animation_url;
			}

			public void setItem_id(int item_id) {
				this.item_id = item_id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setIs_using(int is_using) {
				this.is_using = is_using;
			}

			public void setPreview_img(String preview_img) {
				this.preview_img = preview_img;
			}

			public void setResource_url(String resource_url) {
				this.resource_url = resource_url;
			}

			public void setAnimation_url(String animation_url) {
				this.animation_url = animation_url;
			}
		}
	}

	/**
	 * Holds bean and coin counts with chainable setters; being an inner class, it needs a MallProp
	 * to be created and is attached with setBalance.
	 */
	public class Balance implements Serializable{
		private int bean;
		private int coin;

		public int getBean() {
			return bean;
		}

		public int getCoin() {
			return coin;
		}

		public Balance setBean(int bean) {
			this.bean = bean;
			return this;
		}

		public Balance setCoin(int coin) {
			this.coin = coin;
			return this;
		}


	}

	/**
	 * Setters return this, so an entry can be built in one expression: new
	 * MallProp.Emoticon().setName(n).setPic_url(u).
	 */
	public static class Emoticon implements Serializable {
		private String name;
		private String pic_url;

		public String getName() {
			return name;
		}

		public String getPic_url() {
			return pic_url;
		}

		public Emoticon setName(String name) {
			this.name = name;
			return this;
		}

		public Emoticon setPic_url(String pic_url) {
			this.pic_url = pic_url;
			return this;
		}
	}

	/**
	 * Static and chainable, for example new MallProp.Price().setDuration(d).setPrice(p); the class
	 * only stores values and computes no deduction.
	 */
	public static class Price implements Serializable {
		private BeanDeduction bean_deduction;
		private int duration;
		private int price;

		public BeanDeduction getBean_deduction() {
			return bean_deduction;
		}

		public int getDuration() {
			return duration;
		}

		public int getPrice() {
			return price;
		}

		public Price setBean_deduction(BeanDeduction bean_deduction) {
			this.bean_deduction = bean_deduction;
			return this;
		}

		public Price setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public Price setPrice(int price) {
			this.price = price;
			return this;
		}

		/**
		 * Stores a ratio, a maximum deduction and a maximum percentage;
		 * setMax_deduction_percentage returns void, unlike the other two setters, so it can only
		 * be the last call in a chain.
		 */
		public static class BeanDeduction implements Serializable {
			private int bean_deduction_ratio;
			private int max_deduction;
			private int max_deduction_percentage;

			public int getBean_deduction_ratio() {
				return bean_deduction_ratio;
			}

			public int getMax_deduction() {
				return max_deduction;
			}

			public int getMax_deduction_percentage() {
				return max_deduction_percentage;
			}

			public BeanDeduction setBean_deduction_ratio(int bean_deduction_ratio) {
				this.bean_deduction_ratio = bean_deduction_ratio;
				return this;
			}

			public BeanDeduction setMax_deduction(int max_deduction) {
				this.max_deduction = max_deduction;
				return this;
			}

			public void setMax_deduction_percentage(int max_deduction_percentage) {
				this.max_deduction_percentage = max_deduction_percentage;
			}
		}
	}

	/**
	 * Holds a fid and fname pair with plain accessors; like CpBase, it needs an enclosing MallProp
	 * to be created.
	 */
	public class FamilyInfo implements Serializable {
		private int fid;
		private String fname;
		public int getFid() {
			return fid;
		}

		public String getFname() {
			return fname;
		}

		public void setFid(int fid) {
			this.fid = fid;
		}

		public void setFname(String fname) {
			this.fname = fname;
		}
	}

	/**
	 * Reads the flag through its getter and is true only for exactly 1; 0, or any other value such
	 * as 2, gives false.
	 */
	public boolean shouldEnjoyByVip(){
		return getIs_vip_day() == 1;
	}

	public int getItem_id() {
		return item_id;
	}

	public String getName() {
		return name;
	}

	public int getItem_type() {
		return item_type;
	}

	public String getItem_type_name() {
		return item_type_name;
	}

	public String getAdvertising_img() {
		return advertising_img;
	}

	public String getBackground_img() {
		return background_img;
	}

	public String getCover() {
		return cover;
	}

	public String getPreview_img() {
		return preview_img;
	}

	public String getAnimation_url() {
		return animation_url;
	}

	public String getResource_url() {
		return resource_url;
	}

	public int getIs_new() {
		return is_new;
	}

	public int getDuration() {
		return duration;
	}

	public String getDescription() {
		return description;
	}

	public String getFont_color() {
		return font_color;
	}

	public int getIs_using() {
		return is_using;
	}

	public int getStore_item_id() {
		return store_item_id;
	}

	/**
	 * gm_type is declared further down the class; methods may refer to fields declared later, and
	 * setGm_type is its only writer.
	 */
	public int getGm_type() {
		return gm_type;
	}

	//商城用 0:不可购买 1:可购买
	private int status;

	/**
	 * canNotBuy and canBuy are not opposites: status 0 makes canNotBuy true, 1 makes canBuy true,
	 * and any other value, such as 2, makes both false.
	 */
	public boolean canNotBuy(){
		return status == 0;
	}

	public boolean canBuy(){
		return status == 1;
	}

	/**
	 * Reads gm_type, not is_cp, so it is independent of hasCp: a prop with gm_type 1 and is_cp 0
	 * gives isCp true and hasCp false.
	 */
	public boolean isCp(){
		return getGm_type() == 1;
	}

	public boolean hasCp(){
		return is_cp == 1;
	}

	public String getEmoticon_bag_pic_url() {
		return emoticon_bag_pic_url;
	}

	public List<Emoticon> getEmoticon_list() {
		return emoticon_list;
	}

	public int getHas_owned() {
		return has_owned;
	}

	/**
	 * balance is declared lower in the class and is set only through setBalance, so this returns
	 * null until then.
	 */
	public Balance getBalance() {
		return balance;
	}

	public double getVip_discount() {
		return vip_discount;
	}

	public int getIs_nobility_item() {
		return is_nobility_item;
	}

	public void setIs_nobility_item(int is_nobility_item) {
		this.is_nobility_item = is_nobility_item;
	}

	public List<Price> getPrice_list() {
		return price_list;
	}

	public String getRemaining_time() {
		return remaining_time;
	}

	public FamilyInfo getFamily_info() {
		return family_info;
	}

	public String getExpired_date() {
		return expired_date;
	}

	public int getIs_cp() {
		return is_cp;
	}

	public CpBase getCp_base() {
		return cp_base;
	}

	public CpList getItem_list() {
		return item_list;
	}

	public CpList getCp_item_list() {
		return cp_item_list;
	}

	public int getCar_level() {
		return car_level;
	}

	//商城用
	private int price;
	/**
	 * id is kept apart from item_id and store_item_id; each has its own setter and none is derived
	 * from another.
	 */
	private int id;
	private Balance balance;
	/**
	 * This top-level price is separate from the prices inside price_list, and setting one never
	 * changes the other.
	 */
	public int getPrice() {
		return price;
	}
	public int getId() {
		return id;
	}

	/**
	 * Setters in this class mix return types (this one returns MallProp, setItem_type_name returns
	 * void), so check each return type before chaining calls.
	 */
	public MallProp setName(String name) {
		this.name = name;
		return this;
	}

	public void setItem_type_name(String item_type_name) {
		this.item_type_name = item_type_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public MallProp setIs_new(int is_new) {
		this.is_new = is_new;
		return this;
	}

	public MallProp setItem_id(int item_id) {
		this.item_id = item_id;
		return this;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAdvertising_img(String advImg) {
		this.advertising_img = advImg;
	}

	public MallProp setBackground_img(String background_img) {
		this.background_img = background_img;
		return this;
	}

	public MallProp setCover(String cover) {
		this.cover = cover;
		return this;
	}

	public MallProp setPreview_img(String preview_img) {
		this.preview_img = preview_img;
		return this;
	}

	public void setAnimation_url(String animation_url) {
		this.animation_url = animation_url;
	}

	public MallProp setResource_url(String resource_url) {
		this.resource_url = resource_url;
		return this;
	}

	public MallProp setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public MallProp setEmoticon_list(List<Emoticon> emoticon_list) {
		this.emoticon_list = emoticon_list;
		return this;
	}

	public MallProp setFont_color(String font_color) {
		this.font_color = font_color;
		return this;
	}

	public MallProp setIs_using(int is_using) {
		this.is_using = is_using;
		return this;
	}

	public MallProp setItem_type(int item_type) {
		this.item_type = item_type;
		return this;
	}

	public MallProp setPrice(int price) {
		this.price = price;
		return this;
	}

	public MallProp setHas_owned(int has_owned) {
		this.has_owned = has_owned;
		return this;
	}

	public MallProp setRemaining_time(String remaining_time) {
		this.remaining_time = remaining_time;
		return this;
	}

	public MallProp setDescription(String description) {
		this.description = description;
		return this;
	}

	public MallProp setPrice_list(List<Price> price_list) {
		this.price_list = price_list;
		return this;
	}

	public MallProp setBalance(Balance balance) {
		this.balance = balance;
		return this;
	}

	public MallProp setStore_item_id(int store_item_id) {
		this.store_item_id = store_item_id;
		return this;
	}

	public void setCar_level(int car_level) {
		this.car_level = car_level;
	}

	public void setGm_type(int type) {
		this.gm_type = type;
	}

	private int gm_type;

	/**
	 * item_a_id and item_b_id are stored apart from a_item and b_item; setting a full a_item does
	 * not update item_a_id, and the reverse is also true.
	 */
	public int getItem_a_id() {
		return item_a_id;
	}

	public void setItem_a_id(int a_item_id) {
		this.item_a_id = a_item_id;
	}

	private int item_a_id;

	public int getItem_b_id() {
		return item_b_id;
	}

	public void setItem_b_id(int b_item_id) {
		this.item_b_id = b_item_id;
	}

	private int item_b_id;

	/**
	 * a_item and b_item hold whole MallProp objects, so a pair is described by two nested props;
	 * each getter returns null until its setter is called.
	 */
	public MallProp getA_item() {
		return a_item;
	}

	public void setA_item(MallProp a_item) {
		this.a_item = a_item;
	}

	private MallProp a_item;

	public MallProp getB_item() {
		return b_item;
	}

	public void setB_item(MallProp b_item) {
		this.b_item = b_item;
	}

	private MallProp b_item;

	public void setIs_cp(int is_cp) {
		this.is_cp = is_cp;
	}

	public void setCp_base(CpBase cp_base) {
		this.cp_base = cp_base;
	}

	public void setItem_list(CpList item_list) {
		this.item_list = item_list;
	}

	public void setCp_item_list(CpList cp_item_list) {
		this.cp_item_list = cp_item_list;
	}

	public void setFamily_info(FamilyInfo fInfo) {
		this.family_info = fInfo;
	}
}
