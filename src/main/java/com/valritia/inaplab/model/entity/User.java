/*
 * Persisted user record for an ObjectBox store. It holds login credentials and tokens, personal
 * and body data, and a set of integer device and therapy settings, with a to-many link to
 * UserProfile rows and a to-one link to a Provider. UserCursor.put reads every stored value
 * through the getters here, then writes the assigned id and store back into the id and __boxStore
 * fields. Apart from isPhoneAccount, the methods are plain accessors with no checks, so any value,
 * including a null string, passes through unchanged.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

/**
 * 用户
 *
 */
@Entity
public class User {
    /**
     * Zero marks an object not yet stored. UserCursor.put passes this value on its final collect
     * call and overwrites it with the id the store assigns, so later puts update the same row.
     */
    @Id
    public long id;

    /**
     * Built with this owner and the relation info from User_. UserCursor.put applies pending
     * changes to it only after the owner's id has been assigned.
     */
    public ToMany<UserProfile> profiles = new ToMany<>(this, User_.profiles);
    /**
     * UserCursor.put stores the target's id as the providerId property. When the relation reports
     * that its target still needs a put, it puts the target first.
     */
    public ToOne<Provider> provider = new ToOne<>(this, User_.provider);

    /**
     * Transient, so it is not stored as a property. UserCursor.put sets it after each put, which
     * gives the relations of this instance access to the store.
     */
    transient BoxStore __boxStore;

    private String username;
    private String account;
    private String password;
    private String token;
    private String refreshToken;
    private int oauthType;
    private String photo;
    private String birthday;
    private String gender;
    /**
     * Stored in the float slot of the third collect call in UserCursor.put; height takes the float
     * slot of the fourth call.
     */
    private float weight;
    private float height;
    /**
     * 呼吸紊乱指数
     */
    private int ahi;
    /**
     * 压力强度mode
     */
    private int intensityMode;
    private int therapy;
    private int relief;
    /**
     * 清除数据
     */
    private int erase;
    /**
     * 时间同步
     */
    private int timesync;
    private int reset;
    private int min;
    private int max;
    private int current;
    /**
     * Written together with tongue, ecg_flag and allowShare in the final, completing collect call
     * of UserCursor.put.
     */
    private int compliance_without_clear_data;
    /**
     * 舌动感应
     */
    private int tongue;
    /**
     * 身份证
     */
    private String idNumber;
    /**
     * 是否允许分享
     */
    private boolean allowShare;
    /**
     * 是否开启ECG功能
     */
    private int ecg_flag;

    /**
     * Not among the values UserCursor.put writes, so it is held only on this in-memory instance.
     */
    private String smsCode;
    private String phoneNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getOauthType() {
        return oauthType;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getAhi() {
        return ahi;
    }

    public void setAhi(int ahi) {
        this.ahi = ahi;
    }

    public int getIntensityMode() {
        return intensityMode;
    }

    public void setIntensityMode(int intensityMode) {
        this.intensityMode = intensityMode;
    }

    public int getTherapy() {
        return therapy;
    }

    public void setTherapy(int therapy) {
        this.therapy = therapy;
    }

    public int getRelief() {
        return relief;
    }

    public void setRelief(int relief) {
        this.relief = relief;
    }

    public int getErase() {
        return erase;
    }

    public void setErase(int erase) {
        this.erase = erase;
    }

    public int getTimesync() {
        return timesync;
    }

    public void setTimesync(int timesync) {
        this.timesync = timesync;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCompliance_without_clear_data() {
        return compliance_without_clear_data;
    }

    public void setCompliance_without_clear_data(int compliance_without_clear_data) {
        this.compliance_without_clear_data = compliance_without_clear_data;
    }

    public int getTongue() {
        return tongue;
    }

    public void setTongue(int tongue) {
        this.tongue = tongue;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public int getEcg_flag() {
        return ecg_flag;
    }

    public void setEcg_flag(int ecg_flag) {
        this.ecg_flag = ecg_flag;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(final String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * 账号是否为手机号格式
     */
    public boolean isPhoneAccount() {
        // Matches the whole account against 11 digits that start with 1 followed by a digit from 3
        // to 9. For example, 13000000000 gives true and 12000000000 gives false. Account must be
        // non-null, because matches is called on it directly.
        return account.matches("^1[3-9]\\d{9}$");
    }

}
