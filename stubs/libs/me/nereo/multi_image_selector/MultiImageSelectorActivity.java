// Stand-in for MultiImageSelectorActivity (me.nereo.multi_image_selector), not served by Maven Central.
// Lists the image files under the device's pictures folder (newest first) for choosing up to the given
// count; "完成" returns their absolute paths in "select_result" (RESULT_OK), nothing chosen or back cancels.
// Views are built in code.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    private final List<File> images = new ArrayList<>();
    private ListView listView;
    private Button done;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Only the public Pictures folder is scanned, matching files by extension. The library
        // queries the MediaStore for images on all storage and offers a camera entry by default.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : images) {
            names.add(f.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        done = new Button(this);
        bar.addView(done);
        root.addView(bar);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(pad, pad, pad, pad);
        root.addView(empty);
        listView = new ListView(this);
        listView.setEmptyView(empty);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows show bare file names as text. The library shows a grid of thumbnails with a folder
        // chooser.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < images.size(); i++) {
                    if (checked.get(i)) {
                        result.add(images.get(i).getAbsolutePath());
                    }
                }
                if (result.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result));
                }
                finish();
            }
        });
        showCount();
    }

    private void showCount() {
        done.setText("完成(" + listView.getCheckedItemCount() + "/" + max + ")");
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                images.add(f);
            }
        }
    }
}
