package com.videogo.DNS;

import java.io.IOException;
import java.util.List;

/**
 *  A DNS resolver, which sends messages to a server that acts on the query.
 */
public interface Resolver {
/**
 * Sets the port to communicate with on the server.
 * @param port The port to send messages to
 */
void setPort(int port);

/**
 * Sets whether to use TCP to communicate with the server by default.
 * @param flag Whether to use TCP by default
 */
void setTCP(boolean flag);

/**
 * Controls whether truncated responses should be automatically retried over
 * TCP
 * @param flag A boolean determining whether truncation should be ignored
 */
void setIgnoreTruncation(boolean flag);

/**
 * Sets the EDNS version used on outgoing messages.
 * @param version The EDNS level to use.
 */
void setEDNS(int version);

/**
 * Sets the EDNS information on outgoing messages.
 * @param version The EDNS level to use.
 * @param payloadSize The maximum DNS packet size that this host is capable
 * of receiving over UDP.
 * @param flags EDNS extended flags to be set in the OPT record.
 * @param options EDNS options to be set in the OPT record.
 */
void setEDNS(final int version, final int payloadSize, int flags,
			 final List options);

/**
 * Specifies the TSIG key that messages will be signed with
 * @param key The key
 */
void setTSIGKey(final TSIG key);

/**
 * Sets the amount of time to wait for a response before giving up.
 * @param secs The number of seconds to wait.
 * @param msecs The number of milliseconds to wait.
 */
void setTimeout(final int secs, final int msecs);

/**
 * Sets the amount of time to wait for a response before giving up.
 * @param secs The number of seconds to wait.
 */
void setTimeout(final int secs);

/**
 * Sends a message and waits for a response.
 * @param query The query to send.
 * @return The response.
 * @throws IOException An error occurred while sending or receiving.
 */
Message send(final Message query) throws IOException;

/**
 * Asynchronously sends a message to a server.
 * @param query The query to send.
 * @param listener The object containing the callbacks.
 * @return An identifier, which is also a parameter in the callback
 */
Object sendAsync(final Message query, final ResolverListener listener);
}
