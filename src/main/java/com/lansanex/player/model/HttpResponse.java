/*
 * Wraps each API reply in a string result code, a message and a payload whose type T is chosen per
 * call, as HttpResponse<QuerySignResult> is in SignActivity.
 */
package com.lansanex.player.model;

/** 接口返回的统一外层：结果码 0 为成功 */
public class HttpResponse<T> {
	/** 结果码 */
	private String resultCode;
	/** 结果信息 */
	private String resultMessage;
	/** 返回数据 */
	private T resultData;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public T getResultData() {
		return resultData;
	}

	public void setResultData(T resultData) {
		this.resultData = resultData;
	}
}
