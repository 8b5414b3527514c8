/*
 * Reactive operations on stored Remedy entries: listing, inserting, updating from a RemedyDetail
 * and deleting, while deleteAll returns its result directly.
 */
package com.valritia.inaplab.service.remedy;

import com.valritia.inaplab.model.RemedyDetail;
import com.valritia.inaplab.model.entity.Remedy;

import java.util.List;

import io.reactivex.Observable;

public interface RemedyService
{

	Observable<List<Remedy>> all();

	Observable<Remedy> insert(Remedy remedy);
	
	Observable<Remedy> update(RemedyDetail remedyDetail);
	
	Observable<Boolean> delete(Remedy remedy);

	boolean deleteAll();

}
