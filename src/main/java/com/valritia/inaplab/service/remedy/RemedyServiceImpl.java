/*
 * Implements RemedyService by passing each call straight to RemedyDao and returning the result
 * unchanged, adding no logic of its own.
 */
package com.valritia.inaplab.service.remedy;

import com.valritia.inaplab.dao.RemedyDao;
import com.valritia.inaplab.model.RemedyDetail;
import com.valritia.inaplab.model.entity.Remedy;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.Observable;

@Slf4j
public class RemedyServiceImpl implements RemedyService
{
	/**
	 * Null until RemedyServiceImpl_.init_ assigns it, so every method depends on that setup.
	 */
	RemedyDao remedyDao;

	@Override
	public Observable<List<Remedy>> all()
	{
		return remedyDao.all();
	}

	@Override
	public Observable<Remedy> insert(Remedy remedy)
	{
		return remedyDao.insert(remedy);
	}

	@Override
	public boolean deleteAll()
	{
		return remedyDao.deleteAll();
	}

	@Override
	public Observable<Remedy> update(RemedyDetail remedyDetail)
	{
		return remedyDao.update(remedyDetail);
	}

	@Override
	public Observable<Boolean> delete(Remedy remedy)
	{
		return remedyDao.delete(remedy);
	}

}
