// Stand-in for the QuickBlox SDK: a chat dialog, passed between screens as a Serializable extra.
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QBDialog implements Serializable {
    private String dialogId;
    private QBDialogType type;
    private ArrayList<Integer> occupants;

    public QBDialog() {
    }

    public QBDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public ArrayList<Integer> getOccupants() {
        return occupants;
    }

    public void setOccupantsIds(ArrayList<Integer> occupants) {
        this.occupants = occupants;
    }
}
