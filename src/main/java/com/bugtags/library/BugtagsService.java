/*
 * Runs as a started, unbound Android service that drives the SDK's floating button through integer
 * commands carried in start intents. onStartCommand reads the START_TYPE_KEY extra and either
 * switches the invocation mode through setEvent or dispatches to the lifecycle handlers. Those
 * handlers act differently in mode 2, where the button is always managed, and mode 1, where shake
 * detection reveals it. The button manager is created in onCreate, before any command arrives,
 * while the shake detector is made lazily on the first mode-1 resume. Until a mode is set, resume,
 * pause, reset, lock and unlock do nothing.
 */
package com.bugtags.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.fab.FloatingButtonManager;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.ShakeDetector;
import com.bugtags.library.utils.Utils;

public class BugtagsService extends Service implements ShakeDetector.Listener {
    /**
     * Command codes sent in the START_TYPE_KEY extra; an intent without that extra reads as 0,
     * which matches none of them and does nothing.
     */
    public static final int START_TYPE_RESUME = 1;
    public static final int START_TYPE_PAUSE = 2;
    public static final int START_TYPE_RESET = 3;
    public static final int START_TYPE_LOCK = 4;
    public static final int START_TYPE_UNLOCK = 5;
    public static final int START_TYPE_SHOW_PROGRESS = 6;
    public static final int START_TYPE_HIDE_PROGRESS = 7;
    public static final int START_TYPE_URL = 100;

    public static final String START_TYPE_KEY = "start_type";
    public static final String URL_KEY = "url";
    public static final String INVOCATION_EVENT_TYPE_KEY = "invocation_event_type";
    public static final String INVOCATION_EVENT_START_TYPE_KEY = "invocation_event_start_type";

    private static final boolean DEBUG = true;
    /**
     * Checked before the switch; if the mode extra is missing, this code falls into the switch and
     * matches no case.
     */
    public static final int START_TYPE_SET_INVOCATION = 9;
    private FloatingButtonManager mFab;

    // invocation event: 2 shows the floating button, 1 listens for shakes
    private int mEvent;

    private ShakeDetector mShakeDetector;
    private SensorManager mSensorManager;

    @Override
    public void hearShake() {
        // Reached through the shake detector, which only onResume starts, and only in mode 1.
        mFab.show(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so callers control the service only through startService
        // intents.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes shared utilities, then repositions the button; a present locale is pushed to
        // SdkConfig in its string form, e.g. en_US.
        Utils.update(this);
        mFab.reposition();
        Logger.debug(this, "config: " + newConfig);
        if (newConfig.locale != null) {
            SdkConfig.setLanguage(newConfig.locale.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, before any command, so every handler can use mFab; onReset, onLock and
        // onUnlock rely on this and do not check for null.
        mFab = new FloatingButtonManager(this);
    }

    @Override
    public void onDestroy() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int type = intent.getIntExtra(START_TYPE_KEY, 0);
            if (DEBUG) {
                Logger.debug(this, "onStartCommand type is: " + type);
            }
            // The avatar URL is applied apart from the branch below, so a URL command then reaches
            // the switch default and does nothing more.
            if (type == START_TYPE_URL && intent.getStringExtra(URL_KEY) != null) {
                mFab.setAvatarUrl(intent.getStringExtra(URL_KEY));
            }
            if (type == START_TYPE_SET_INVOCATION && intent.hasExtra(INVOCATION_EVENT_TYPE_KEY)) {
                // A missing mode extra gives -1, which neither mode branch handles; the boolean
                // defaults to false, so the new mode is applied at once through onResume.
                setEvent(intent.getIntExtra(INVOCATION_EVENT_TYPE_KEY, -1), intent.getBooleanExtra(INVOCATION_EVENT_START_TYPE_KEY, false));
            } else {
                switch (type) {
                    case START_TYPE_RESUME:
                        onResume();
                        break;
                    case START_TYPE_PAUSE:
                        onPause();
                        break;
                    case START_TYPE_RESET:
                        onReset();
                        break;
                    case START_TYPE_LOCK:
                        onLock();
                        break;
                    case START_TYPE_UNLOCK:
                        onUnlock();
                        break;
                    case START_TYPE_SHOW_PROGRESS:
                        mFab.setProgressVisible(true);
                        break;
                    case START_TYPE_HIDE_PROGRESS:
                        mFab.setProgressVisible(false);
                        break;
                    default:
                        break;
                }
            }
        }
        // Not sticky, so a killed service is not restarted just to receive a null intent, though
        // the null check above still guards against one.
        return START_NOT_STICKY;
    }

    private void onResume() {
        if (mEvent == 2) {
            if (mFab != null) {
                if (mFab.isPermissionNeeded()) {
                    mFab.resetState();
                }
                // When a permission is needed, the button state is reset before the button is
                // shown again.
                mFab.showIfNotHidden();
            }
        } else if (mEvent == 1) {
            // The sensor manager and detector are made once, on the first mode-1 resume, and
            // reused; each later resume only starts the detector again.
            if (mShakeDetector == null) {
                mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                mShakeDetector = new ShakeDetector(this);
            }
            mShakeDetector.start(mSensorManager);
        }
    }

    private void onPause() {
        if (mEvent == 2) {
            if (mFab != null) {
                mFab.hideIfNotHidden();
            }
        } else if (mEvent == 1) {
            if (mShakeDetector != null) {
                mShakeDetector.stop();
            }
            // A shake may have shown the button, so it is hidden as well as the detector being
            // stopped.
            if (mFab != null) {
                mFab.hideIfNotHidden();
            }
        }
    }

    private void onReset() {
        if (mEvent == 2) {
            mFab.refreshMenu();
        } else if (mEvent == 1) {
            // In mode 1 this refresh, like lock and unlock below, only acts while a shake has left
            // the button shown; in mode 2 it always acts.
            if (mFab.isShown()) {
                mFab.refreshMenu();
            }
        }
    }

    private void onLock() {
        if (mEvent == 2) {
            mFab.hideAll();
        } else if (mEvent == 1) {
            if (mFab.isShown()) {
                mFab.hideAll();
            }
        }
    }

    private void onUnlock() {
        if (mEvent == 2) {
            mFab.showAll();
        } else if (mEvent == 1) {
            if (mFab.isShown()) {
                mFab.showAll();
            }
        }
    }

    public void setEvent(int event, boolean startType) {
        // The old mode's button and detector are shut down first; e.g. switching from 1 to 2 with
        // startType false hides the button, stops the detector, then shows the button through
        // onResume, while startType true waits for the next resume command.
        mEvent = event;
        if (mFab != null) {
            mFab.hideIfNotHidden();
        }
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        if (!startType) {
            onResume();
        }
    }

}
