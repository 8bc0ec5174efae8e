// Stand-in for the QuickBlox SDK: the kind of notice an event gives.
package com.quickblox.messages.model;

/**
 * Holds only PUSH, while the SDK's enum also has EMAIL.
 */
public enum QBNotificationType {
    PUSH
}
