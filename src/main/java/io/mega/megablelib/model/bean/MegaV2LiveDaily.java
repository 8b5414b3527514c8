package io.mega.megablelib.model.bean;

/**
 * 设备日常 实时 数据
 *
 */
class MegaV2LiveDaily {

    /**
     * This class is package-private and has no fields; the empty constructor is all it holds.
     */
    public MegaV2LiveDaily() {
    }
}
