/*
 * Receives the raw result string together with the request that produced it.
 */
package com.ixdarel.ezviz.saiying;

public interface SaiyingHandler {
    public void complete(HttpMethod method, String result);
}
