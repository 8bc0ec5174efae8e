// Stand-in for the QuickBlox SDK: the kind of a dialog.
package com.quickblox.chat.model;

public enum QBDialogType {
    /**
     * Only PRIVATE, unlike the QuickBlox SDK, which also has group types.
     */
    PRIVATE
}
