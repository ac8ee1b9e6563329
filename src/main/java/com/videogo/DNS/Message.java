package com.videogo.DNS;

/**
 * A DNS message: dnsjava's, under the name that this package's resolver files use.
 */
public class Message extends org.xbill.DNS.Message {
}
