package com.valritia.inaplab.service.record.task;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("unused")
public final class UploadTask_ extends UploadTask
{
	private static UploadTask_ instance_;
	@Generated
	private static final Logger log = LoggerFactory.getLogger(UploadTask_.class);
	private Context context_;
	private Object rootFragment_;

	private UploadTask_(Context context)
	{
		super();
		context_ = context;
	}

	private UploadTask_(Context context, Object rootFragment)
	{
		super();
		context_ = context;
		rootFragment_ = rootFragment;
	}

	public static UploadTask_ getInstance_(Context context)
	{
		if (instance_ == null)
		{
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new UploadTask_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_()
	{
		recordService = RecordServiceImpl_.getInstance_(context_);
	}
}
