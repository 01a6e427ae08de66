package com.king.zxing;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

/**
 * Stand-in for the camera scanner screen (a device, not rebuilt).
 */
public class CaptureActivity extends AppCompatActivity {

    public void M() {
    }

    public boolean w(Result result) {
        return false;
    }
}
