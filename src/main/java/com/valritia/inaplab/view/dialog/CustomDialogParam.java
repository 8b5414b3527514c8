package com.valritia.inaplab.view.dialog;

/**
 * What the navigation screen shows as a status dialog.
 */
public class CustomDialogParam {

    private DialogEnum type;
    private String description;

    public DialogEnum getType() {
        return type;
    }

    public void setType(DialogEnum type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
