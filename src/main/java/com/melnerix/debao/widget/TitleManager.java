/*
 * All the work happens in the constructor, after the activity has set a content view holding the
 * bar's ids, so the object need not be kept.
 */
package com.melnerix.debao.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melnerix.debao.R;

/**
 * Fills the shared title bar (layout include_title_bar): sets the title, back finishes the screen.
 */
public class TitleManager {

    public TitleManager(final Activity activity, String title) {
        TextView tvTitle = activity.findViewById(R.id.tv_bar_title);
        View back = activity.findViewById(R.id.tv_bar_back);
        // Each view is optional: a screen lacking either id skips that part instead of failing.
        if (tvTitle != null) tvTitle.setText(title);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
