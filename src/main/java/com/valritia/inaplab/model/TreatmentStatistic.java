package com.valritia.inaplab.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public class TreatmentStatistic
{

	@Generated
	private static final Logger log = LoggerFactory.getLogger(TreatmentStatistic.class);
	float today; //每天治療的時間
	float total; //總治療時間
	float treat; //今日治療次數
	float seal;
	String datetime_time;

	public String getDatetime_time()
	{
		return datetime_time;
	}

	public float getSeal()
	{
		return seal;
	}

	public float getToday()
	{
		return today;
	}

	public float getTotal()
	{
		return total;
	}

	public float getTreat()
	{
		return treat;
	}

	/**
	 * 初始化 資料
	 */
	public void init(float today, float total, float treat, float seal, String datetime_time)
	{
		try
		{
			this.today = today;
			this.total = total;
			this.treat = treat;
			this.seal = seal;
			this.datetime_time = datetime_time;
		} catch (Exception e)
		{
			log.error("", e);
		}
	}


}
