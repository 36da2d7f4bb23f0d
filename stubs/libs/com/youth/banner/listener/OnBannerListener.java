// Stand-in for OnBannerListener of Banner (com.youth.banner 1.4.x API), not served by Maven Central.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
