/*
 * Generic source of a list of grouped items of type T.
 */
package com.valritia.inaplab.service.record;

import java.util.List;

public interface GroupDataValueService<T> {
    List<T> getGroupList();
}
