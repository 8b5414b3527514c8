package com.valritia.inaplab.dao;

import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.entity.UserProfile;

import java.util.ArrayList;

import rf.h_2;

public interface UserProfileDao {

    /**
     * The profiles come first and the owning User second. delete reverses that order.
     */
    h_2<Boolean> insert(ArrayList<UserProfile> userProfiles, User user);

    h_2<Boolean> delete(User user, UserProfile userProfile);

    /**
     * Same argument order as insert, and it also returns an h_2 Boolean.
     */
    h_2<Boolean> update(ArrayList<UserProfile> userProfiles, User user);

    h_2<ArrayList<UserProfile>> all();

}
