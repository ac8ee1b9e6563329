package com.videogo.DNS;

import java.util.EventListener;

/**
 * An object that receives the results of an asynchronous query.  Implement
 * this interface and pass it into sendAsync() to receive the results.
 *
 * @see Resolver#sendAsync
 *
 */
public interface ResolverListener extends EventListener {
/**
 * Called when a response is received.
 * @param id The identifier for the query, as returned by Resolver.sendAsync
 * @param m The response.
 */
void receiveMessage(final Object id, final Message m);

/**
 * Called when an exception is received.
 * @param id The identifier for the query, as returned by Resolver.sendAsync
 * @param e The exception.
 */
void handleException(final Object id, final Exception e);
}
