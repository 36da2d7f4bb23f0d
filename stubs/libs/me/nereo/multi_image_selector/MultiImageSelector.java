// Stand-in for MultiImageSelector (me.nereo.multi_image_selector), not served by Maven Central.
// Starts MultiImageSelectorActivity for a result; the chosen paths come back in the extra "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }
}
