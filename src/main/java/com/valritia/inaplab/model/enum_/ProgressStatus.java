package com.valritia.inaplab.model.enum_;

/**
 * Upload status of a record, stored in Record.status and ComplianceRecord.status. The upload
 * history shows 0 as waiting and 2 as uploaded (analyzing on the server).
 */
public enum ProgressStatus {
    queue(0),
    done(2);

    private int id;

    ProgressStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
