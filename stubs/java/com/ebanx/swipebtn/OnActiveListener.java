/*
 * Stand-in for com.ebanx.swipebtn.OnActiveListener of the swipe-button library, which no
 * registry here serves. Written from the app's callers.
 */
package com.ebanx.swipebtn;

public interface OnActiveListener {
    void onActive();
}
