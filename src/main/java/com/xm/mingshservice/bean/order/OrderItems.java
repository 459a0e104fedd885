/*
 * Describes one line of an order: the order and attribute it belongs to, its status, name and
 * quantity, several BigDecimal money fields, and display text such as a picture link and unit.
 * Every field is a nullable reference and no method computes or checks anything, so nothing here
 * derives amount from price and number or verifies it against them; any such relation must be kept
 * by the code that fills the object.
 */
package com.xm.mingshservice.bean.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderItems implements Serializable {

	/**
	 * Set explicitly so the serialization runtime does not compute a value from the fields; change
	 * it only when older serialized instances should stop deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long orderId; //订单id
	private Long attrId; //属性id
	private Integer orderStatus;//订单状态
	private String name; //商品名称
	private Integer number; //订单数量
	/**
	 * Money fields are BigDecimal, so compare them with compareTo rather than equals, since equals
	 * also compares scale and treats 1.0 and 1.00 as different.
	 */
	private BigDecimal price; //单价

	private BigDecimal costPrice;//成本
	private BigDecimal couponPrice; //优惠价
	
	private BigDecimal amount; //总金额
	/**
	 * 商品分层价格
	 */
	private String tags;
	/**
	 * Stored as a plain String; nothing here checks that it is a well-formed link.
	 */
	private String picUrl;
	/**
	 * The four receive fields are independent BigDecimal values; nothing in this class relates
	 * them to price, amount or each other.
	 */
	private BigDecimal receivePrice;
	private BigDecimal receivePay;
	private BigDecimal receiveCompanyPrice;
	private BigDecimal receiveCompanyPay;
	/**
	 * Free text stored as given, with no check against number or price.
	 */
	private String unit;
	
	public BigDecimal getReceiveCompanyPay() {
		return receiveCompanyPay;
	}

	public BigDecimal getReceiveCompanyPrice() {
		return receiveCompanyPrice;
	}

	public BigDecimal getReceivePay() {
		return receivePay;
	}

	public BigDecimal getReceivePrice() {
		return receivePrice;
	}

	public void setReceiveCompanyPay(BigDecimal receiveCompanyPay) {
		this.receiveCompanyPay = receiveCompanyPay;
	}

	public void setReceiveCompanyPrice(BigDecimal receiveCompanyPrice) {
		this.receiveCompanyPrice = receiveCompanyPrice;
	}

	public void setReceivePay(BigDecimal receivePay) {
		this.receivePay = receivePay;
	}

	public void setReceivePrice(BigDecimal receivePrice) {
		this.receivePrice = receivePrice;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setAttrId(Long attrId) {
		this.attrId = attrId;
	}

	public Long getAttrId() {
		return attrId;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getNumber() {
		return number;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setCostPrice(BigDecimal costPrice) {
		this.costPrice = costPrice;
	}

	public BigDecimal getCostPrice() {
		return costPrice;
	}

	public void setCouponPrice(BigDecimal couponPrice) {
		this.couponPrice = couponPrice;
	}

	public BigDecimal getCouponPrice() {
		return couponPrice;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTags() {
		return tags;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	
}
