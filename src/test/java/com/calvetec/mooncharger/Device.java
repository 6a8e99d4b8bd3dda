package com.calvetec.mooncharger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The start: plays the device's part for one MainActivity under Robolectric, the app's host here,
 * and prints what the screen shows. Run on demand (the default test run leaves it out), e.g.
 * mvn -q test -Dtest=Device -Dapp=zalrivan -Dsensor=light -Dlevel=40 -Dlux=5,5,200 -Dwait=30
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

    /** The host's handle on the activity that start last started, to pause, stop and destroy it. */
    static ActivityController<? extends Activity> controller;

    /**
     * Starts the activity on a device whose battery reports level and whose light sensor is
     * "light" (feature and sensor), "feature" (feature, no sensor returned) or "none".
     */
    static Activity start(Class<? extends Activity> activityClass, String sensor, int level) {
        // As on a device, the clock moves only as time passes: left to Robolectric, frames and
        // view animations would move it on by themselves.
        ShadowView.setUseRealViewAnimations(true);
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        battery(level);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, !sensor.equals("none"));
        if (sensor.equals("light")) {
            shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        }
        controller = Robolectric.buildActivity(activityClass).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sends the battery broadcast as the system does: sticky, so a receiver registered later gets it too. */
    static void battery(int level) {
        RuntimeEnvironment.getApplication()
                .sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
    }

    /** Delivers one light reading to the registered listeners. */
    static void read(float lux) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT)).setValues(new float[] {lux}).build());
    }

    static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The name of the drawable resource shown, or "-" for none. */
    static String drawable(Activity activity, Drawable drawable) {
        return drawable == null ? "-"
                : activity.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    static String background(Activity activity, int id) {
        return drawable(activity, activity.findViewById(id).getBackground());
    }

    static String screen(Activity activity) {
        ImageView levels = activity.findViewById(R.id.imgLevels);
        return String.join(" | ", text(activity, R.id.txtTime), text(activity, R.id.txtDate),
                text(activity, R.id.txtBattery), text(activity, R.id.txtBrightness),
                "bg " + background(activity, R.id.bg), "sun " + background(activity, R.id.imgSun),
                "levels " + background(activity, R.id.imgLevels)
                        + (levels.getDrawable() == null ? "" : " image " + drawable(activity, levels.getDrawable())));
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private AlertDialog dialog;
    private String toast;

    private void show(Activity activity, String when) {
        System.out.println(when + ": " + screen(activity));
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
            toast = ShadowToast.getTextOfLatestToast();
            System.out.println("  toast: " + toast);
        }
        AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("  dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + started + " " + started.getExtras());
        }
    }

    @Test
    public void run() throws ClassNotFoundException {
        Class<? extends Activity> activityClass = Class.forName(
                System.getProperty("app", "calvetec").equals("zalrivan")
                        ? "com.zalrivan.moonbatterycharger.MainActivity" : "com.calvetec.mooncharger.MainActivity")
                .asSubclass(Activity.class);
        long wait = Long.parseLong(System.getProperty("wait", "0"));
        Activity activity = start(activityClass, System.getProperty("sensor", "light"),
                Integer.parseInt(System.getProperty("level", "50")));
        pass(wait);
        show(activity, "start");
        for (String lux : System.getProperty("lux", "").split(",")) {
            if (!lux.isEmpty()) {
                read(Float.parseFloat(lux));
                pass(wait);
                show(activity, "lux " + lux);
            }
        }
    }
}
