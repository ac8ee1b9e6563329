package com.ixdarel.ezviz.common;

/**
 * A list item with a checked flag, as the selection lists show it.
 */
public class CheckWrapper<T> {
	/**
	 * A public field, so the lists set it directly; it starts unchecked.
	 */
	public boolean checked = false;
	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
