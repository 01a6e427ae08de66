package com.king.zxing;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the camera scanner screen (a device, not rebuilt). There is no camera here: a
 * frame the camera would take is handed to onPreviewFrame, ZXing decodes it, and a code found in
 * it goes to w(), which returns whether the code was taken.
 */
public class CaptureActivity extends AppCompatActivity {

    public void M() {
    }

    public boolean w(Result result) {
        return false;
    }

    public boolean onPreviewFrame(Bitmap frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            return w(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))));
        } catch (NotFoundException e) {
            return false;
        }
    }
}
