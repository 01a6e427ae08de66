/*
 * Hosts the four tab fragments in one container and shows only the chosen one. At start it puts an
 * app lock popup over them when a lock is enabled. It opens the scanner on an EventBus string
 * event and routes back presses to the File tab first. TABS and fragments share their order, so a
 * tab's position is the index of its fragment.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.fragment.Down;
import com.calvevan.yfoo.fastCloud.ui.fragment.File;
import com.calvevan.yfoo.fastCloud.ui.fragment.Home;
import com.calvevan.yfoo.fastCloud.ui.fragment.Me;
import com.calvevan.yfoo.fastCloud.ui.setting.FingerprintLock;
import com.calvevan.yfoo.fastCloud.ui.setting.PasswordLock;
import com.calvevan.yfoo.fastCloud.ui.setting.ScanerActivity;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: the tabs Home, File, Down and Me, one fragment each, the others hidden.
 */
public class HomeActivity extends CommonActivity {

    public static final String[] TABS = {"Home", "File", "Down", "Me"};
    public Fragment[] fragments = {new Home(), new File(), new Down(), new Me()};
    public TabLayout tabLayout;
    public FullScreenPopupView lock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // All fragments are added once and hidden rather than replaced, so each keeps its view and
        // state when tabs switch; commitNow applies this before the tabs exist.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) transaction.add(R.id.container, fragment);
        for (int i = 1; i < fragments.length; i++) transaction.hide(fragments[i]);
        transaction.commitNow();
        tabLayout = findViewById(R.id.tabs);
        for (String tab : TABS) tabLayout.addTab(tabLayout.newTab().setText(tab));
        // The listener is added after the tabs, so the first tab being selected as it is added
        // does not call showTab; fragment 0 is already the one left visible.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showLock();
    }

    /**
     * The app lock over the tabs: the fingerprint lock when it is on, else the password lock. A
     * passed check dismisses it; a failed one leaves it up.
     */
    public void showLock() {
        // Fingerprint is checked first, so it wins when both locks are enabled; with neither, lock
        // stays as it was and no popup shows.
        if (FingerprintLock.isEnabled(this)) {
            FingerprintLock fingerprintLock = new FingerprintLock(this);
            fingerprintLock.resultCallback = (popup, isSucceed) -> { if (isSucceed) popup.m(); };
            lock = fingerprintLock;
        } else if (PasswordLock.isEnabled(this)) {
            PasswordLock passwordLock = new PasswordLock(this);
            passwordLock.resultCallback = (popup, isSucceed) -> { if (isSucceed) popup.m(); };
            lock = passwordLock;
        } else return;
        new XPopup.Builder(this).asCustom(lock).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back, and EventBus refuses a second register
        // with an exception; this check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * "openScanner" (posted once the camera may be used) opens the scanner.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("openScanner")) startActivity(new Intent(this, ScanerActivity.class));
    }

    /**
     * Back leaves the app while the lock is up, else it first leaves the folders opened in the
     * File tab.
     */
    @Override
    public void onBackPressed() {
        // && binds before ||: super runs when the lock popup is attached to a parent, or the File
        // tab is hidden, or back() returns false. back() is only called when neither earlier case
        // holds.
        if (lock != null && lock.getParent() != null || !File.getInstance().isVisible() || !File.getInstance().back()) super.onBackPressed();
    }

    public void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Shows the fragment at position and hides the rest; e.g. position 2 shows Down and hides
        // Home, File and Me.
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) transaction.show(fragments[i]);
            else transaction.hide(fragments[i]);
        }
        transaction.commitNow();
    }
}
