/*
 * Delivers a result, an error code and a message in one call.
 */
package com.ixdarel.ezviz.saiying;

public interface SaiyingCallback<T> {
    public void complete(T data, int err, String msg);
}
