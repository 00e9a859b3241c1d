// A stand-in for the Flexbox library's JustifyContent, written for this project from its callers.
package com.google.android.flexbox;

/** Where {@link FlexboxLayoutManager} puts each row along its width. */
public interface JustifyContent {
    int CENTER = 2;
}
