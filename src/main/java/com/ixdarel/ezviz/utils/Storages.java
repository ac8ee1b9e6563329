package com.ixdarel.ezviz.utils;

/**
 * 存储器: the root folder of one storage of the phone and its free space in bytes.
 */
public class Storages {

	private String path;
	/**
	 * Free bytes when listed; never refreshed afterwards.
	 */
	private Long freeSize;

	public Storages(String path, Long freeSize) {
		this.path = path;
		this.freeSize = freeSize;
	}

	public String getPath() {
		return path;
	}

	public Long getFreeSize() {
		return freeSize;
	}
}
