// Stand-in for the QuickBlox SDK: the application's settings.
package com.quickblox.core;

public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public String getApplicationId() {
        // A fixed id, not the one the QuickBlox SDK is set up with.
        return "1";
    }
}
