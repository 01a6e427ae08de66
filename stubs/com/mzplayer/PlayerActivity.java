package com.mzplayer;

import android.app.Activity;

/**
 * Stand-in for the video player screen (a player, not rebuilt).
 */
public class PlayerActivity extends Activity {
}
