// Stand-in for the Hyphenate chat SDK's message body (a chat server): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
