/*
 * Builds a NotificationIQ from the parser by reading the text of the message and ext child
 * elements, and stops at the end tag named Constants.ELEMENT_NAME.
 */
package com.videogo.androidpn;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a notification IQ's message and extra data.
 */
public class NotificationIQProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        NotificationIQ notification = new NotificationIQ();
        for (boolean done = false; !done;) {
            int eventType = parser.next();
            // Other child elements are ignored, and a missing message or ext stays null in the
            // result.
            if (eventType == XmlPullParser.START_TAG) {
                if ("message".equals(parser.getName())) {
                    notification.setMessage(parser.nextText());
                } else if ("ext".equals(parser.getName())) {
                    notification.setExt(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG && Constants.ELEMENT_NAME.equals(parser.getName())) {
                done = true;
            }
        }
        return notification;
    }
}
