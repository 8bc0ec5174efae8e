// Stand-in for the QuickBlox SDK: told of each private chat made.
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBPrivateChat;

public interface QBPrivateChatManagerListener {
    void chatCreated(QBPrivateChat chat, boolean createdLocally);
}
