// Stand-in for the zaaach CityPicker library: the city picker screen.
// The library's city list isn't had here: the user enters the city's name and taps 确定;
// it comes back under KEY_PICKED_CITY.
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Any non-empty text the user types is trimmed and returned as the city with RESULT_OK, unchecked
 * against a city list, whereas the library's picker returns a city chosen from its own list.
 */
public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText cityInput = new EditText(this);
        cityInput.setHint("输入城市名");
        cityInput.setSingleLine(true);
        root.addView(cityInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(this);
        ok.setText("确定");
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = cityInput.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    Toast.makeText(CityPickerActivity.this, "请输入城市名", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(KEY_PICKED_CITY, city);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
