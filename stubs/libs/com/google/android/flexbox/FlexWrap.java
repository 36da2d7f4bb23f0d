// Stand-in for FlexWrap (com.google.android.flexbox), not served by Maven Central.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
