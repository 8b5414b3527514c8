/*
 * Holds one parsed blood-pressure frame: header values (data type, protocol, frame count and block
 * size), SBP and DBP as doubles, a rate, status, flag, a sample count and the chEcg float array.
 */
package io.mega.megableparse;

public class ParsedBPBean {
    public int dataType;
    public int protocol;
    public int frameCount;
    public int dataBlockSize;
    public double SBP;
    public double DBP;
    public int pr;
    public int status;
    public int flag;
    public int dataNum;
    public float[] chEcg;

    public ParsedBPBean() {
    }

    @Override
    public String toString() {
        // chEcg is not printed, so it may still be null when this runs.
        return "ParsedBPBean{" +
                "dataType="         + dataType +
                ", protocol="       + protocol +
                ", frameCount="     + frameCount +
                ", dataBlockSize="  + dataBlockSize +
                ", SBP="            + SBP +
                ", DBP="            + DBP +
                ", pr="             + pr +
                ", status="         + status +
                ", flag="           + flag +
                ", dataNum="        + dataNum +
                '}';
    }
}
