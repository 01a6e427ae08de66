/*
 * An empty Activity subclass with no layout or behaviour of its own.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.app.Activity;

public class PlayerActivity extends Activity {
}
