// Stand-in for the QuickBlox SDK: the chat service's address parts.
package com.quickblox.chat;

public class Consts {
    public static final String QB_CHAT_JID_POSTFIX = "@chat.standin.example";
    public static final String QB_MUC_SERVER_DOMAIN = "muc.chat.standin.example";
    public static final String QB_MUC_JID_POSTFIX = "@" + QB_MUC_SERVER_DOMAIN;
}
