/*
 * The operations every kind of chat offers the chat screen: send a message, and release the chat
 * once the screen is done with it.
 */
package Chat.core;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public interface Chat {
    /**
     * Callers must handle both an XMPP error and a dropped connection.
     */
    void sendMessage(QBChatMessage qbChatMessage) throws XMPPException, SmackException.NotConnectedException;

    void release() throws XMPPException;
}
