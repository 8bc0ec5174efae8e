// Stand-in for the QuickBlox SDK: a chat error.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
}
