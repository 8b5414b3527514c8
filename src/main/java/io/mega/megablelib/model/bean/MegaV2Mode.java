package io.mega.megablelib.model.bean;

/**
 * MegaScore 心保护 返回 实体类，设备存储的 模式 信息数据 app 当前 mode 数据
 *
 */
public class MegaV2Mode {

    /**
     * 监测持续时间 目前没有太大用处 暂时保留 ，尽量 不设置
     */
    @Deprecated
    private int duration;

    /**
     * 当前监测模式 0:实时
     * 2:运动
     * 3:睡眠
     */
    private int mode;

    /**
     * 血糖 参数模式
     */
    private int GLUMode;


    public int getDuration() {
        return duration;
    }

    public int getMode() {
        return mode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getGLUMode() {
        return GLUMode;
    }

    /**
     * Every field, including duration, stays 0.
     */
    public MegaV2Mode() {
    }
    public void setGLUMode(int GLUMode) {
        this.GLUMode = GLUMode;
    }

    /**
     * Sets only mode and GLUMode; the deprecated duration stays 0.
     */
    public MegaV2Mode(int mode, int GLUMode) {
        this.mode = mode;
        this.GLUMode = GLUMode;
    }

    @Override
    public String toString() {
        // duration is left out of this output.
        return "MegaV2Mode{" +
                "mode=" + mode +
                ", GLUMode=" + GLUMode +
                '}';
    }
}
