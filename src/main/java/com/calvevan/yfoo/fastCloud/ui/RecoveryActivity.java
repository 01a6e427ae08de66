package com.calvevan.yfoo.fastCloud.ui;

import com.calvevan.yfoo.fastCloud.CommonActivity;

/**
 * The recycle bin: deleted files, recovered or cleared for good.
 */
public class RecoveryActivity extends CommonActivity {
}
