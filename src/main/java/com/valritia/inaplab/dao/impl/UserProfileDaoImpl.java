/*
 * An empty class with a logger annotation and no members.
 */
package com.valritia.inaplab.dao.impl;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class UserProfileDaoImpl {
}
