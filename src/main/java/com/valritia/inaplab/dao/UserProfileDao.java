package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.entity.UserProfile;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observable;

public interface UserProfileDao {

    /**
     * The profiles come first and the owning User second. delete reverses that order.
     */
    Observable<Boolean> insert(ArrayList<UserProfile> userProfiles, User user);

    Observable<Boolean> delete(User user, UserProfile userProfile);

    /**
     * Same argument order as insert, and it also returns an Observable Boolean.
     */
    Observable<Boolean> update(ArrayList<UserProfile> userProfiles, User user);

    Observable<ArrayList<UserProfile>> all();

}
