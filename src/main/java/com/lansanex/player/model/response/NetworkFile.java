/*
 * Holds the address that an upload reply gives for the stored file.
 */
package com.lansanex.player.model.response;

/** 上传后的文件 */
public class NetworkFile {
	/** 文件地址 */
	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}
}
