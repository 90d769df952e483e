// Stand-in for the foamtrace PhotoPicker library: the preview screen.
// Shows the given photos one at a time from the given position (tap the photo for the next),
// 删除 removes the shown one, 完成 returns the remaining paths under EXTRA_RESULT.
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {
    public static final String EXTRA_RESULT = "preview_result";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_PHOTOS = "extra_photos";

    private ArrayList<String> photos;
    private int current;
    private TextView positionView;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        photos = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        positionView = new TextView(this);
        root.addView(positionView);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button delete = new Button(this);
        delete.setText("删除");
        Button done = new Button(this);
        done.setText("完成");
        buttons.addView(delete, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        // A tap steps to the next photo and wraps to the first; the library's preview moves
        // between photos by swiping instead.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) {
                    current = (current + 1) % photos.size();
                    show();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) {
                    photos.remove(current);
                    show();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, photos);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        show();
    }

    private void show() {
        if (photos.isEmpty()) {
            positionView.setText("0/0");
            imageView.setImageDrawable(null);
            return;
        }
        current = Math.max(0, Math.min(current, photos.size() - 1));
        positionView.setText((current + 1) + "/" + photos.size());
        imageView.setImageBitmap(BitmapFactory.decodeFile(photos.get(current)));
    }
}
