// Stand-in for the QuickBlox SDK: the push environment of an event.
package com.quickblox.messages.model;

/**
 * Holds only DEVELOPMENT, while the SDK's enum also has PRODUCTION.
 */
public enum QBEnvironment {
    DEVELOPMENT
}
