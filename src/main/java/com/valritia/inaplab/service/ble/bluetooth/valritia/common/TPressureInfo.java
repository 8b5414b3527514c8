/*
 * Mutable holder for three pressure values, hyper, target and thresh, each starting at 0.0f. Plain
 * getters and setters store them as given, with no checks or unit conversion.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.common;

public class TPressureInfo {
	private float hyper  = 0.0f;
	private float target = 0.0f;
	private float thresh = 0.0f;
	
	public TPressureInfo() { }
	
	public float getHyper() {
		return hyper;
	}
	
	public float getTarget() {
		return target;
	}
	
	public float getThresh() {
		return thresh;
	}
	
	public void setHyper(float hyper) {
		this.hyper = hyper;
	}
	
	public void setTarget(float target) {
		this.target = target;
	}
	
	public void setThresh(float thresh) {
		this.thresh = thresh;
	}
}
