/*
 * Holds one device category record for ObjectBox: plain int and String properties with getters and
 * setters, plus a to-many list of Device objects. DeviceCategoryCursor reads these fields when
 * storing the object and writes back the id and the store handle.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

@Entity
public class DeviceCategory {
	/**
	 * Stays null until DeviceCategoryCursor.put stores the object, which then sets it to the
	 * cursor's store; transient keeps Java serialization from writing it.
	 */
	transient BoxStore __boxStore;
	public long id;
	private int type;
	private String typeName;
	private int model;
	private String modelName;
	/**
	 * No getter exists for this field; DeviceCategoryCursor reads it directly.
	 */
	public String image;
	private int imageIdSmall;
	private int imageId;
	private int imageIdLarge;
	private String guideUrl;
	private String videoUrl;
	/**
	 * Reverse side of each Device's devicecategory link, as wired by DeviceCategory_.deviceToMany;
	 * changes to this list are written when the category is put.
	 */
	public ToMany<Device> deviceToMany = new ToMany<>(this, DeviceCategory_.deviceToMany);

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public int getImageIdSmall() {
		return imageIdSmall;
	}

	public void setImageIdSmall(int imageIdSmall) {
		this.imageIdSmall = imageIdSmall;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getImageIdLarge() {
		return imageIdLarge;
	}

	public void setImageIdLarge(int imageIdLarge) {
		this.imageIdLarge = imageIdLarge;
	}
}
