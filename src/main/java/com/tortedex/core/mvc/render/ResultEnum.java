/*
 * Fixed result codes, each pairing a numeric status with a message. The codes and messages are
 * read through val() and msg().
 */
package com.tortedex.core.mvc.render;

import java.io.Serializable;

public enum ResultEnum implements Serializable {
	/**
	 * 返回数据类型标识枚举类
	 * ResultEnum.SUCCESS 成功
	 */
	SUCCESS(200, "成功"),
	EXCEPTION(500, "发生异常"),
	UN_AUTH(401, "未认证"),
	FORBIDDEN(403, "禁止"),
	NOT_FOUND(404, "未找到"),

	;
	private int val;
	private String msg;

	ResultEnum(int ret, String msg) {
		this.val = ret;
		this.msg = msg;
	}

	public int val() {
		return val;
	}

	public String msg() {
		return msg;
	}
}
