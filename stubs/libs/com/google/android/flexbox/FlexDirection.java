// Stand-in for FlexDirection (com.google.android.flexbox), not served by Maven Central.
// Only ROW is used by the app (and laid out by this FlexboxLayoutManager).
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
