/*
 * Holds one timed pressure sample as boxed Long and Float fields. All stay null until set, so
 * auto-unboxing an unset value throws NullPointerException.
 */
package com.valritia.inaplab.model;

public class TongueSignalDetail {
	private Long id = null;
	
    private Float pressure;
    private Long timeLong;

    public Long getId() {
        return this.id;
    }

    public Float getPressure() {
        return this.pressure;
    }

    public Long getTimeLong() {
        return this.timeLong;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPressure(Float pressure) {
        this.pressure = pressure;
    }

    public void setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
    }
}
