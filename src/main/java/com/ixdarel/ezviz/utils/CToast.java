package com.ixdarel.ezviz.utils;

/**
 * 自定义提示: ToastUtil keeps a field of this type, and every toast is a plain Toast.
 */
public class CToast {
}
