package com.valritia.inaplab.service.remedy;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.RemedyDaoImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("unused")
public final class RemedyServiceImpl_ extends RemedyServiceImpl
{
	private static RemedyServiceImpl_ instance_;
	@Generated
	private static final Logger log = LoggerFactory.getLogger(RemedyServiceImpl_.class);
	private Context context_;
	private Object rootFragment_;

	private RemedyServiceImpl_(Context context)
	{
		super();
		context_ = context;
	}

	private RemedyServiceImpl_(Context context, Object rootFragment)
	{
		super();
		context_ = context;
		rootFragment_ = rootFragment;
	}

	public static RemedyServiceImpl_ getInstance_(Context context)
	{
		if (instance_ == null)
		{
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new RemedyServiceImpl_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_()
	{
		remedyDao = RemedyDaoImpl_.getInstance_(context_);
	}
}
