// Stand-in for the Hyphenate chat SDK's text body (a chat server): its text form is txt:"<the text>".
package com.hyphenate.chat;

import org.json.JSONObject;

/**
 * No getMessage(), which the SDK's text body has.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "txt:" + JSONObject.quote(message);
    }
}
