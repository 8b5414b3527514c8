/*
 * Holds one optical sample made of red and infrared readings plus an optional ambient reading.
 * Getters and setters give plain access, and toString prints the ambient reading only when it
 * differs from the -1 marker.
 */
package io.mega.megableparse;

public class MegaRawData {
    private int red;
    private int infrared;
    private int ambient = -1; //-1:不启用

    /**
     * The two-argument form keeps the -1 default for ambient, so toString leaves it out.
     */
    public MegaRawData(int red, int infrared){
        this.red        = red;
        this.infrared   = infrared;
    }

    public MegaRawData(int red, int infrared, int ambient){
        this.red        = red;
        this.infrared   = infrared;
        this.ambient    = ambient;
    }

    public int getAmbient() {
        return ambient;
    }

    public int getInfrared() {
        return infrared;
    }

    public int getRed() {
        return red;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    public void setInfrared(int infrared) {
        this.infrared = infrared;
    }

    public void setRed(int red) {
        this.red = red;
    }

    @Override
    public String toString() {
        // Only exactly -1 hides ambient. Zero or any other negative value counts as set and is
        // printed.
        if(ambient == -1) {
            return "MegaRawData{" +
                    "red=" + red +
                    ", infrared=" + infrared +
                    '}';
        }else{
            return "MegaRawData{" +
                    "red=" + red +
                    ", infrared=" + infrared +
                    ", ambient=" + ambient +
                    '}';
        }
    }
}
