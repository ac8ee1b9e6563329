package com.videogo.androidpn;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.io.Serializable;

/**
 * A notification that the push server sends over XMPP: its message and the extra data that goes
 * with it. It travels in an intent to the receipt.
 */
public class NotificationIQ extends IQ implements Serializable {

    /**
     * Serializable so it can travel in the receipt intent as an extra.
     */
    private static final long serialVersionUID = 1L;

    private String message;

    private String ext;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(Constants.ELEMENT_NAME).append(" xmlns=\"").append(Constants.DEFAULT_NAMESPACE).append("\">");
        // A null field is left out, so reading it back gives null again.
        if (message != null) {
            // Escaping keeps markup in the text from breaking the element.
            buf.append("<message>").append(StringUtils.escapeForXML(message)).append("</message>");
        }
        if (ext != null) {
            buf.append("<ext>").append(StringUtils.escapeForXML(ext)).append("</ext>");
        }
        buf.append("</").append(Constants.ELEMENT_NAME).append(">");
        return buf.toString();
    }
}
