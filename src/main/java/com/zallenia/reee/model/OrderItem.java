/*
 * Holds one order with its payment state and two optional linked objects. It derives display text
 * and a refund check from the stored ints. getStatusByWord maps payState 0 to 5 to labels,
 * getPayStateTip distinguishes only paid from everything else, and canReFund combines payState
 * with successed, type and orderType.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OrderItem implements Serializable {
	/**
	 * 订单号
	 */
	public String num;
	/**
	 * 订单id
	 */
	public String id;

	public OrderPost post;
	public OrderPlayHalfCourtVideo halfCourtVideo;
	/**
	 * 创建时间
	 */
	public String createTime;
	public int type;
	public int orderType;
	public double price;
	/**
	 * 支付状态 0：待支付 1：支付取消 2：已支付 3: 退款中 4: 退款成功 5: 退款失败
	 */
	public int payState = -1;
	public String payStateTip;
	public String purchaseTime;
	public int successed;

	/**
	 * True only when payState is 2 and successed, type and orderType are all 0. For example,
	 * payState 2 with successed 1 returns false.
	 */
	public boolean canReFund() {
		return payState == 2 && successed == 0 && type == 0 && orderType == 0;

	}

	public String getCreateTime() {
		return createTime;
	}

	public OrderPlayHalfCourtVideo getHalfCourtVideo() {
		return halfCourtVideo;
	}

	public String getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public int getOrderType() {
		return orderType;
	}

	public int getPayState() {
		return payState;
	}

	public String getPayStateTip() {
		// Overwrites the stored tip on every call, so a value passed to setPayStateTip is replaced
		// here. payState 2 gives the paid label, and any other value, -1 included, gives the
		// generic order-status label.
		payStateTip = "订单状态";
		if (payState == 2) {
			payStateTip = "已支付";
		}
		return payStateTip;
	}

	public OrderPost getPost() {
		return post;
	}

	public double getPrice() {
		return price;
	}

	public String getPurchaseTime() {
		return purchaseTime;
	}

	public String getStatusByWord() {
		// Any payState outside 0 to 5, including the initial -1, keeps this unknown-status label.
		String status = "未知状态";
		switch (payState) {
		case 0:
			status = "待支付";
			break;
		case 1:
			status = "支付取消";
			break;
		case 2:
			status = "已支付";
			break;
		case 3:
			status = "退款中";
			break;
		case 4:
			status = "退款成功";
			break;
		case 5:
			status = "退款失败";
			break;
		}
		return status;
	}

	public int getSuccessed() {
		return successed;
	}

	public int getType() {
		return type;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHalfCourtVideo(OrderPlayHalfCourtVideo halfCourtVideo) {
		this.halfCourtVideo = halfCourtVideo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public void setPayStateTip(String payStateTip) {
		this.payStateTip = payStateTip;
	}

	public void setPost(OrderPost post) {
		this.post = post;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public void setSuccessed(int successed) {
		this.successed = successed;
	}

	public void setType(int type) {
		this.type = type;
	}

}
