/*
 * Wraps a list of ComplianceRecord objects with add, clear, get and size methods that catch
 * Exception and log it instead of throwing; add and clear return this for chaining, or null when
 * they refuse.
 */
package com.valritia.inaplab.model.custom;

import android.util.Log;

import com.valritia.inaplab.model.entity.ComplianceRecord;

import java.util.ArrayList;
import java.util.List;

public class ComplianceRecordList {
    List<ComplianceRecord> complianceRecordList;

    public ComplianceRecordList() {
        complianceRecordList = new ArrayList<ComplianceRecord>();
    }

    /**
     * Returns null and adds nothing when the record or the backing list is null, so a chained call
     * on the result would then throw.
     */
    public ComplianceRecordList add(ComplianceRecord object) {
        try {
            if(object == null || complianceRecordList == null) {
                return null;
            }

            complianceRecordList.add(object);
        } catch (Exception e) {
            // The log message names the class and, from a fresh Throwable's top stack frame, this
            // method.
            Log.e("error: ", ComplianceRecordList.class.getSimpleName() + "." + new Throwable().getStackTrace()[0].getMethodName() + ": " + e);
        }

        return this;
    }

    public ComplianceRecordList clear() {
        try {
            if(complianceRecordList == null) {
                return null;
            }

            complianceRecordList.clear();
        } catch (Exception e) {
            Log.e("error: ", ComplianceRecordList.class.getSimpleName() + "." + new Throwable().getStackTrace()[0].getMethodName() + ": " + e);
        }

        return this;
    }

    /**
     * Returns null for a negative or too-large index instead of throwing; for example, with 3
     * records, get(3) gives null.
     */
    public ComplianceRecord get(int index) {
        try {
            if(index >= 0 && index < size()) {
                return complianceRecordList.get(index) != null ? complianceRecordList.get(index) : null;
            }
        } catch (Exception e) {
            Log.e("error: ", ComplianceRecordList.class.getSimpleName() + "." + new Throwable().getStackTrace()[0].getMethodName() + ": " + e);
        }

        return null;
    }

    public int size() {
        int result = 0;

        try {
            // Gives -1 when the backing list is null, so the range check in get then rejects every
            // index.
            result = complianceRecordList != null ? complianceRecordList.size() : -1;
        } catch (Exception e) {
            Log.e("error: ", ComplianceRecordList.class.getSimpleName() + "." + new Throwable().getStackTrace()[0].getMethodName() + ": " + e);
        }

        return result;
    }
}
