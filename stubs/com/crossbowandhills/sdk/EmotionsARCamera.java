// Stand-in (stubs/) for the vendor's AR camera SDK, which no registry serves: a plain screen in place of the
// AR camera, showing the photo collection and user it was opened for.
package com.crossbowandhills.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class EmotionsARCamera extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("AR camera: " + getIntent().getStringExtra("EXTRA_PHOTO_COLLECTION") + " / "
                + getIntent().getStringExtra("EXTRA_USER_IDENTIFIER"));
        setContentView(text);
    }
}
