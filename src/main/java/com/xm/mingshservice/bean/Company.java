/*
 * Carries one company record as a flat set of fields with one getter and one setter each and no
 * logic between them. Every field is a reference type, so a value that was never set reads back as
 * null rather than as zero or an empty string, and nothing checks the format or length of any
 * value.
 */
package com.xm.mingshservice.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Company implements Serializable {

	/**
	 * Declared explicitly so the serialization runtime does not derive a value from the class
	 * shape; keep it unchanged unless previously serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	/**
	 * Held as a free String rather than a number or enum, so any value passes through unchecked
	 * and comparisons must use equals, not ==.
	 */
	private String state;
	private String name;
	private String frName;
	private String frPhone;
	private String xyCode;
	private String idcard;
	private String cardZheng;
	private String cardFan;
	private String yingyePic;
	private String address;
	private BigDecimal x;
	private BigDecimal y;
	private String area;
	private Integer createId;
	/**
	 * Holds whatever text the setter received as one String; nothing here splits, parses or
	 * validates it, so any structure inside is up to the code that reads it.
	 */
	private String tags;
	

	
	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setFrName(String frName) {
		this.frName = frName;
	}

	public String getFrName() {
		return frName;
	}

	public void setFrPhone(String frPhone) {
		this.frPhone = frPhone;
	}

	public String getFrPhone() {
		return frPhone;
	}

	public void setXyCode(String xyCode) {
		this.xyCode = xyCode;
	}

	public String getXyCode() {
		return xyCode;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setCardZheng(String cardZheng) {
		this.cardZheng = cardZheng;
	}

	public String getCardZheng() {
		return cardZheng;
	}

	public void setCardFan(String cardFan) {
		this.cardFan = cardFan;
	}

	public String getCardFan() {
		return cardFan;
	}

	public void setYingyePic(String yingyePic) {
		this.yingyePic = yingyePic;
	}

	public String getYingyePic() {
		return yingyePic;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setX(BigDecimal x) {
		this.x = x;
	}

	public BigDecimal getX() {
		return x;
	}

	public void setY(BigDecimal y) {
		this.y = y;
	}

	public BigDecimal getY() {
		return y;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setCreateId(Integer createId) {
		this.createId = createId;
	}

	public Integer getCreateId() {
		return createId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

}
