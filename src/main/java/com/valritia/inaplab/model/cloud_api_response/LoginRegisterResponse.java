/*
 * Carries a user's profile, device-setting and token fields as Gson reads them. Most fields have
 * getters only, so after parsing they can change only through the setters for ecg_flag, idNumber,
 * reset, intensity mode, tongue, timesync and allowShare.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

/**
 * Primitive int and long fields read 0 when never assigned, so a zero cannot be told apart from a
 * missing value. Only the Integer, Number, String and token fields can be null.
 */
public class LoginRegisterResponse {
    int ahi;
    String birthday;
    int compliance_without_clear_data;
    int current;
    int ecg_flag;
    String email;
    int erase;
    String gender;
    int height;
    long id;
    @SerializedName("id_number")
    String idNumber;
    @SerializedName("intensity_mode")
    private int mIntensityMode = 0;
    int max;
    int min;
    String password;
    String photo_url;
    int relief;
    int reset;
    int therapy;
    int timesync;

    /**
     * A nested JSON object parsed into Token_Response; it is null when the key is absent, so check
     * it before calling getToken().getAccess_token().
     */
    Token_Response token;
    String username;
    int weight;
    @SerializedName("allow_share")
    Integer allowShare;

    public Integer getTongue() {
        return mTongue;
    }

    public void setTongue(Integer tongue) {
        mTongue = tongue;
    }

    /**
     * Declared below its accessors, which has no effect, because Gson binds it through the tongue
     * key and not by field order.
     */
    @SerializedName("tongue")
    private Integer mTongue;


    public int getAhi() {
        return ahi;
    }

    public void setAllowShare(Integer allowShare) {
        this.allowShare = allowShare;
    }

    /**
     * Despite the "is" prefix, this returns an Integer, possibly null, not a boolean.
     */
    public Integer isAllowShare() {
        return allowShare;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCompliance_without_clear_data() {
        return compliance_without_clear_data;
    }

    public int getCurrent() {
        return current;
    }

    public int getEcg_flag() {return ecg_flag;}

    public String getEmail() {
        return email;
    }

    public int getErase() {
        return erase;
    }

    public String getGender() {return gender;}

    public int getHeight() {return height;}

    /**
     * The id is the only long here, while the other numeric primitives are int.
     */
    public long getId() { return id; }

    public String getIdNumber() {return idNumber;}

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getRelief() {
        return relief;
    }

    public int getTherapy() {
        return therapy;
    }

    public int getReset() {
        return reset;
    }

    public int getTimesync() {
        return timesync;
    }

    public Token_Response getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public int getWeight() {
        return weight;
    }

    public void setEcg_flag(int ecg_flag) { this.ecg_flag = ecg_flag; }

    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }

    public void setReset(int reset) {this.reset = reset; }

    public int getIntensityMode() {
        return mIntensityMode;
    }

    public void setIntensityMode(int intensityMode) {
        mIntensityMode = intensityMode;
    }

    public void setTimesync(int timesync) {
        this.timesync = timesync;
    }
}
