// Stand-in for the Kernal plate-ID SDK's result screen (com.kernal.plateid.MemoryResultActivity): shows the extras it
// gets and the picture at "path".
package com.kernal.plateid;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MemoryResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            text.append(key).append(": ")
                    .append(value instanceof String[] ? TextUtils.join(";", (String[]) value) : value).append('\n');
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
        String path = extras.getString("path");
        if (path != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            layout.addView(imageView);
        }
        setContentView(layout);
    }
}
