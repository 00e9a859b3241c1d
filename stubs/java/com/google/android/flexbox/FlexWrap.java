// A stand-in for the Flexbox library's FlexWrap, written for this project from its callers.
package com.google.android.flexbox;

/** Whether {@link FlexboxLayoutManager} starts a new row when a child does not fit. */
public interface FlexWrap {
    int WRAP = 1;
}
