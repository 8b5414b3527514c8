package com.valritia.inaplab.model.enum_;

/**
 * Device models. The ids are INapProperties.DeviceModel; the names are sent as model names
 * (omni9, fitbit), so they keep their case.
 */
public enum DeviceModel {
    r03(0),
    r07(1),
    pc68b(2),
    td8255(3),
    forao2(4),
    fitbit(5),
    tongue(6),
    o2ring(7),
    circleRing(8),
    omni9(9),
    r7s(11),
    inap_instruction(99);

    private int id;

    DeviceModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
