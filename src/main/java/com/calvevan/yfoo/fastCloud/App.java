/*
 * Keeps a static handle to the application and tracks the activity in front: onCreate stores the
 * instance, installs CrashHandler for uncaught exceptions on every thread, and registers lifecycle
 * callbacks that set currentActivity on resume and clear it on pause.
 */
package com.calvevan.yfoo.fastCloud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvevan.yfoo.fastCloud.ui.err.CrashHandler;

public class App extends Application {

    public static App app;
    /**
     * The activity in front, which dialogs of the app's services attach to.
     */
    public Activity currentActivity;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp returns null until this line has run.
        app = this;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
                // Cleared only if the pausing activity is still the stored one, so a pause that
                // arrives after another activity resumed leaves the newer one in place.
                if (currentActivity == activity) currentActivity = null;
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
