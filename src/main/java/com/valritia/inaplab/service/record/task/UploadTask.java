/*
 * Background task whose doInBackground returns a fixed string. It gathers RxJava disposables in
 * one CompositeDisposable, which onPostExecute disposes when the task finishes.
 */
package com.valritia.inaplab.service.record.task;

import com.valritia.inaplab.service.concurrent.AsyncTaskExecutorService;
import com.valritia.inaplab.service.record.RecordService;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class UploadTask extends AsyncTaskExecutorService<Void, Void, String>
{
	/**
	 * Assigned by UploadTask_.init_ when that singleton is built.
	 */
	RecordService recordService;

	private CompositeDisposable compositeDisposable;

	/**
	 * add disposable to main composite disposable
	 * 
	 * @param disposable
	 */
	private void addDisposable(Disposable disposable)
	{
		// A disposed composite would dispose anything added to it, so a fresh one replaces it.
		if (compositeDisposable == null || compositeDisposable.isDisposed())
		{
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);
	}

	@Override
	public String doInBackground(Void... params)
	{
		return "hello from background";
	}

	@Override
	public void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if (compositeDisposable != null)
		{
			compositeDisposable.dispose();
			// Nulling the field lets addDisposable start a new composite for later work.
			compositeDisposable = null;
		}
	}

}
