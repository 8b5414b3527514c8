/*
 * Supplies one time-labelled set of iNAP readings as boxed, possibly null Float values.
 */
package com.valritia.inaplab.service.record;

public interface InapDataService {

    Float getOdiValue();

    Float getSealTime();

    Float getTreatTime();

    Float getPumpingTime();

    Float getPressurePercent();

    String getTimeLabel();
}
