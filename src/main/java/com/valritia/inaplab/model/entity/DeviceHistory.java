/*
 * Holds a device history entry that Gson maps from JSON by the @SerializedName keys and that
 * ObjectBox stores through DeviceHistoryCursor, keyed by deviceHistoryId.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.annotation.Entity;

import com.google.gson.annotations.SerializedName;

@Entity
public class DeviceHistory {
	@SerializedName("category")
	private int category;
	@SerializedName("uuid")
	private String uuid;
	@SerializedName("media_id")
	private String mediaId;
	@SerializedName("type")
	private String type;
	@SerializedName("model")
	private String model;

	@SerializedName("serial")
	private String serial;

	public long deviceHistoryId;
	@SerializedName("revoked")
	private int revoked;

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public int getRevoked() {
		return revoked;
	}

	public void setRevoked(int revoked) {
		this.revoked = revoked;
	}

	private boolean isCheck;

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public boolean isCheck() {
		return isCheck;
	}
}
