package com.mzplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the video player screen (a player, not rebuilt): it shows the "title" and the "url"
 * it is given.
 */
public class PlayerActivity extends Activity {

    public TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("url"));
        setContentView(text);
    }
}
