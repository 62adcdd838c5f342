/*
 * Holds one gift record as plain fields, with a getter and a setter for each and no logic, checks
 * or defaults of its own. Every field is a String except price, which is an int. Numeric-looking
 * values such as discount, discount_price, seq or create_time therefore stay as text, and a caller
 * must parse them before doing arithmetic. Unlike the annotated models beside it, nothing here
 * maps alternate names, so the snake_case field names are the keys a name-based mapper such as
 * Gson would read and write.
 */
package com.km.core.model;

public class GiftBO {

	/**
	 * String fields start as null, so any getter may return null when a record was built without
	 * that value.
	 */
	private String big_gift;
	private String category_id;
	private String challenge;
	private String challenge_swift;
	private String create_time;
	private String currency;
	private String disabled;
	/**
	 * discount and discount_price are kept as separate text fields; nothing here keeps them
	 * consistent with each other or with price.
	 */
	private String discount;
	private String discount_price;
	private String extra_charm;
	private String flag;
	private String global;
	private String id;
	private String image;
	private String is_activity;
	private String kind;
	private String ltag;
	private String name;
	private String popularity_value;
	/**
	 * The only numeric field; it defaults to 0 when never set, which cannot be told apart from an
	 * explicit zero price.
	 */
	private int price;
	private String proper;
	private String resource_new;
	private String resource_url;
	private String rtag;
	private String seq;
	private String ticket;
	private String type;
	private String visible;

	public String getBig_gift() {
		return big_gift;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getChallenge() {
		return challenge;
	}

	public String getChallenge_swift() {
		return challenge_swift;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * Flag-like fields such as disabled, is_activity, global and visible are strings, so callers
	 * compare their text rather than test a boolean.
	 */
	public String getDisabled() {
		return disabled;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public String getExtra_charm() {
		return extra_charm;
	}

	public String getFlag() {
		return flag;
	}

	public String getGlobal() {
		return global;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getIs_activity() {
		return is_activity;
	}

	public String getKind() {
		return kind;
	}

	public String getLtag() {
		return ltag;
	}

	public String getName() {
		return name;
	}

	public String getPopularity_value() {
		return popularity_value;
	}

	public int getPrice() {
		return price;
	}

	public String getProper() {
		return proper;
	}

	public String getResource_new() {
		return resource_new;
	}

	public String getResource_url() {
		return resource_url;
	}

	public String getRtag() {
		return rtag;
	}

	public String getSeq() {
		return seq;
	}

	public String getTicket() {
		return ticket;
	}

	public String getType() {
		return type;
	}

	public String getVisible() {
		return visible;
	}

	/**
	 * Setters store the value exactly as given, including null, with no trimming or validation.
	 */
	public void setBig_gift(String big_gift) {
		this.big_gift = big_gift;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public void setChallenge_swift(String challenge_swift) {
		this.challenge_swift = challenge_swift;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public void setExtra_charm(String extra_charm) {
		this.extra_charm = extra_charm;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGlobal(String global) {
		this.global = global;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIs_activity(String is_activity) {
		this.is_activity = is_activity;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setLtag(String ltag) {
		this.ltag = ltag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPopularity_value(String popularity_value) {
		this.popularity_value = popularity_value;
	}

	/**
	 * Any int is accepted here, including negative values.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public void setProper(String proper) {
		this.proper = proper;
	}

	public void setResource_new(String resource_new) {
		this.resource_new = resource_new;
	}

	public void setResource_url(String resource_url) {
		this.resource_url = resource_url;
	}

	public void setRtag(String rtag) {
		this.rtag = rtag;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}
}
