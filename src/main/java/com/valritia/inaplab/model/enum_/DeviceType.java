package com.valritia.inaplab.model.enum_;

/**
 * Device categories. The ids are INapProperties.DeviceType; getString() is the type sent in a
 * pair request.
 */
public enum DeviceType {
    iNAP(0, "iNAP"),
    OXIMETER(1, "Oximeter"),
    FITBIT(2, "Fitbit"),
    OTHER(3, "Other"),
    HISTORY(99, "History");

    private int id;
    private String string;

    DeviceType(int id, String string) {
        this.id = id;
        this.string = string;
    }

    public int getId() {
        return id;
    }

    public String getString() {
        return string;
    }
}
