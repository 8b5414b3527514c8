package io.mega.megableparse;

/**
 * HRV result of MegaParse.parseHRV. The app reads none of its values.
 */
public class ParsedHRVBean {

    public ParsedHRVBean() {
    }
}
