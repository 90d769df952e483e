// Stand-in for the foamtrace PhotoPicker library: the picker screen.
// Lists the image files on the device's shared storage (Pictures and DCIM, newest first)
// that the ImageConfig admits, with the already selected ones checked; the user checks up
// to the maximum and taps 完成 (in single mode one tap picks). The chosen paths come back
// under EXTRA_RESULT. No camera is offered here.
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_MAX_TOTAL = "max_select_count";
    public static final String EXTRA_SELECTED_PATHS = "default_result";
    public static final String EXTRA_IMAGE_CONFIG = "image_config";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private boolean multi;
    private int maxTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        multi = intent.getSerializableExtra(EXTRA_SELECT_MODE) != SelectModel.SINGLE;
        maxTotal = multi ? intent.getIntExtra(EXTRA_MAX_TOTAL, 9) : 1;
        ImageConfig config = (ImageConfig) intent.getSerializableExtra(EXTRA_IMAGE_CONFIG);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        if (selected == null) {
            selected = new ArrayList<>();
        }

        for (String path : selected) {
            if (path != null && new File(path).isFile() && !paths.contains(path)) {
                paths.add(path);
            }
        }
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config, found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), config, found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : found) {
            if (!paths.contains(file.getAbsolutePath())) {
                paths.add(file.getAbsolutePath());
            }
        }

        // Paths show as plain text rows in a ListView, where the library's picker shows a grid of
        // image thumbnails.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, paths));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        doneButton = new Button(this);
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        for (int i = 0; i < paths.size(); i++) {
            if (selected.contains(paths.get(i)) && checkedPaths().size() < maxTotal) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    finishWith(checkedPaths());
                    return;
                }
                if (checkedPaths().size() > maxTotal) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxTotal + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateDoneButton();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(checkedPaths());
            }
        });
        updateDoneButton();
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked != null && checked.get(i)) {
                result.add(paths.get(i));
            }
        }
        return result;
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + checkedPaths().size() + "/" + maxTotal + ")");
    }

    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private static void collect(File dir, ImageConfig config, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, config, out);
            } else if (admits(file, config)) {
                out.add(file);
            }
        }
    }

    private static boolean admits(File file, ImageConfig config) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null || !type.startsWith("image/")) {
            return false;
        }
        if (config == null) {
            return true;
        }
        if (config.mimeType != null && !Arrays.asList(config.mimeType).contains(type)) {
            return false;
        }
        if (file.length() < config.minSize) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // 读不出尺寸时不按尺寸筛
        return bounds.outWidth <= 0 || (bounds.outWidth >= config.minWidth && bounds.outHeight >= config.minHeight);
    }
}
