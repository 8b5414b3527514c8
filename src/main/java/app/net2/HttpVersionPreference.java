/*
 * Three ways to pick the HTTP version: force 1, force 2, or negotiate.
 */
package app.net2;

public enum HttpVersionPreference {
    FORCE_HTTP_1,
    FORCE_HTTP_2,
    NEGOTIATE;
}
