package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

public class TR07CommandSet
{
    public static final String ENTER_FACTORY_MODE   = "40";
    public static final String EXIT_FACTORY_MODE    = "40";
    public static final String MONITOR_MODE         = "22";
    public static final String GET_PCB_VERSION      = "04";
    public static final String GET_APPLICATION_VERSION = "05";
    public static final String GET_PCB_SERIAL_NO    = "07";
    public static final String GET_CURRENT_STATUS   = "10";
    public static final String GET_FW_VERSION       = "05";
    public static final String GET_SERIAL_NO        = "02";
    public static final String GET_TREATMENT_INFO   = "12";
    public static final String GET_CURRENT_TIME     = "21";
    public static final String SET_CURRENT_TIME     = "20";
    public static final String SET_PWM              = "24";
    public static final String SET_PWM2 			= "24";
    public static final String GET_PWM              = "25";
    public static final String SET_PRESSURE_INFO    = "27";
    public static final String GET_PRESSURE_INFO    = "28";

    public static final String GET_COMPLIANCE_RECORD      = "31";
    public static final String GET_COMPLIANCE_RECORD_SIZE = "30";
    public static final String RESET_COMPLIANCE_RECORD    = "32";
}
