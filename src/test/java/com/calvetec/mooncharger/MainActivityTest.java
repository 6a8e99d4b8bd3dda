/*
 * Runs every test once for each MainActivity variant, with Device playing the device. Each test
 * first calls Device.start with a sensor mode and battery level, then sends light readings and
 * moves the main looper's clock, and checks screen texts, background names, dialogs, toasts and
 * started intents. Private state, the static mInterstitialAd and public methods are reached by
 * reflection on the variant class. Nothing can be read or driven before start has built the
 * activity and set Device.controller.
 */
package com.calvetec.mooncharger;

import static com.calvetec.mooncharger.Device.background;
import static com.calvetec.mooncharger.Device.battery;
import static com.calvetec.mooncharger.Device.drawable;
import static com.calvetec.mooncharger.Device.pass;
import static com.calvetec.mooncharger.Device.read;
import static com.calvetec.mooncharger.Device.start;
import static com.calvetec.mooncharger.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of both MainActivity variants, with the device played by Device. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The runner builds one test instance per row, and "{0}" names each run after the activity
     * class in that row.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> variants() {
        // There are two rows: this package's MainActivity and the zalrivan one.
        return Arrays.asList(new Object[][] {
                {MainActivity.class}, {com.zalrivan.moonbatterycharger.MainActivity.class}});
    }

    /**
     * The activity class under test, also used to reach its public static field and public methods
     * by reflection.
     */
    private final Class<? extends Activity> variant;

    public MainActivityTest(Class<? extends Activity> variant) {
        this.variant = variant;
    }

    /**
     * Accepts the current minute or the one before, so a minute turning over between the screen
     * update and this check does not fail, e.g. screen 10:59 checked at 11:00:00.2.
     */
    private static boolean isNow(String shown, String pattern) {
        long now = System.currentTimeMillis();
        return shown.equals(new SimpleDateFormat(pattern).format(new Date(now)))
                || shown.equals(new SimpleDateFormat(pattern).format(new Date(now - 60_000)));
    }

    /** The level the activity holds, which the screen hides once the battery is full. */
    private static int level(Activity activity) throws ReflectiveOperationException {
        // getDeclaredField looks only at the variant class itself, not its superclasses, and
        // throws if the field is missing there.
        Field field = activity.getClass().getDeclaredField("batteryValue");
        field.setAccessible(true);
        return field.getInt(activity);
    }

    /** The day or night look: background and sun. */
    private static void assertLook(Activity activity, String look) {
        // The look becomes the resource name, e.g. "night" expects bg_night and sun_night.
        assertEquals("bg_" + look, background(activity, R.id.bg));
        assertEquals("sun_" + look, background(activity, R.id.imgSun));
    }

    /** Each step adds 1% after 5 s, 10 s, 15 s ... and no more than 60 s. */
    private static void assertSteps(Activity activity, int from, int steps) {
        // Step k is due min(5k, 60) seconds after the one before it. Thirteen steps take
        // 5·(1+…+11) + 60 + 60 = 450 s.
        for (int step = 1; step <= steps; step++) {
            // Checking one second early catches a step that comes too soon, and the next check
            // catches one that comes late.
            pass(Math.min(5 * step, 60) - 1);
            assertEquals("CHARGING " + (from + step - 1) + "%", text(activity, R.id.txtBattery));
            pass(1);
            assertEquals("CHARGING " + (from + step) + "%", text(activity, R.id.txtBattery));
        }
    }

    @Test
    public void startsFullScreenInTheNightLookWithClockFontAndAds() throws Exception {
        // Clears the static so the check at the end sees an ad asked for by this start, not one
        // left by an earlier test.
        variant.getField("mInterstitialAd").set(null, null);
        Activity activity = start(variant, "light", 50);

        // The cast throws if the variant is not an AppCompatActivity.
        assertFalse(((AppCompatActivity) activity).getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertLook(activity, "night");
        assertTrue(isNow(text(activity, R.id.txtTime), "hh:mm a"));
        assertTrue(isNow(text(activity, R.id.txtDate), "dd, MMMM yyyy"));
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");
        for (int id : new int[] {R.id.txtTime, R.id.txtDate, R.id.txtBattery, R.id.txtShare}) {
            assertEquals(font, ((TextView) activity.findViewById(id)).getTypeface());
        }
        // Without this check the loop could pass with every view on the default font.
        assertNotEquals(Typeface.DEFAULT, font);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        // The interstitial never loads, so showInterstitial must have stored a newly requested
        // one.
        assertTrue(((InterstitialAd) variant.getField("mInterstitialAd").get(null)).isLoading());
    }

    @Test
    public void fullBatteryStopsChargingAndShowsItsDialogOnce() throws Exception {
        // From 98%, steps at 5 s and 10 s reach 100%, so 15 s is enough.
        Activity activity = start(variant, "light", 98);
        read(5);
        pass(15);
        assertEquals("100%. BATTERY FULL.", text(activity, R.id.txtBattery));
        assertEquals("hand6", background(activity, R.id.imgLevels));
        // Ten more minutes leave the level at 100, so no step goes past full.
        pass(600);
        assertEquals(100, level(activity));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The dialog appears only on a bright reading after full. The dark reading that follows
        // neither shows a second dialog nor restarts charging.
        read(200);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Battery full ! Please stop charging.", shadowOf(dialog).getMessage());
        read(5);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("100%. BATTERY FULL.", text(activity, R.id.txtBattery));
        assertEquals("hand6", background(activity, R.id.imgLevels));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismiss is posted to the main looper, so it must be run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() {
        Activity activity = start(variant, "light", 50);
        // Both events are sent because the platform's back handling acts on the up event that
        // follows a tracked down event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clockRefreshesEveryMinute() {
        Activity activity = start(variant, "light", 50);
        TextView time = activity.findViewById(R.id.txtTime);
        TextView date = activity.findViewById(R.id.txtDate);
        // Blank texts reveal the next refresh: nothing at 59 s, refilled at 60 s.
        time.setText("");
        date.setText("");
        pass(59);
        assertEquals("", time.getText().toString());
        pass(1);
        assertTrue(isNow(time.getText().toString(), "hh:mm a"));
        assertTrue(isNow(date.getText().toString(), "dd, MMMM yyyy"));
    }

    @Test
    public void destroyReleasesTheReceiverTheSensorAndTheTimers() throws Exception {
        Activity activity = start(variant, "light", 50);
        read(5);
        // Tears down the activity that start left in Device.controller.
        Device.controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        TextView time = activity.findViewById(R.id.txtTime);
        time.setText("");
        // The dark reading before teardown would have started charging. Ten minutes with no clock
        // update and an unchanged level show the timers are gone.
        pass(600);
        assertEquals("", time.getText().toString());
        assertEquals(50, level(activity));
        read(200);
        assertEquals("CHARGING 50%", text(activity, R.id.txtBattery));
    }

    @Test
    public void withoutLightFeatureShowsTheFirstBatteryLevel() {
        // In "none" mode the light feature is absent. A later battery broadcast leaves the text
        // unchanged, so only the first level is shown.
        Activity activity = start(variant, "none", 30);
        assertEquals("Sensor Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("notfound", drawable(activity, ((ImageView) activity.findViewById(R.id.imgLevels)).getDrawable()));
        assertEquals("BATTERY LEVEL 30%", text(activity, R.id.txtBattery));
        battery(80);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BATTERY LEVEL 30%", text(activity, R.id.txtBattery));
    }

    @Test
    public void darkChargesInGrowingStepsAndLightShowsTheLevel() throws Exception {
        // The first dark reading replaces the interstitial asked for at start. The second reading
        // keeps it, since flagInterstitial was cleared after one request.
        Activity activity = start(variant, "light", 0);
        Object startAd = variant.getField("mInterstitialAd").get(null);
        read(5);
        Object darkAd = variant.getField("mInterstitialAd").get(null);
        read(5);
        assertNotSame(startAd, darkAd);
        assertSame(darkAd, variant.getField("mInterstitialAd").get(null));
        assertEquals("CHARGING 0%", text(activity, R.id.txtBattery));
        // A dark reading gives the day look and a bright one gives the night look.
        assertEquals("BRIGHTNESS LEVEL 5.0", text(activity, R.id.txtBrightness));
        assertLook(activity, "day");
        // Thirteen steps from 0% end at 13%.
        assertSteps(activity, 0, 13);

        read(200);
        assertEquals("BATTERY LEVEL 13%", text(activity, R.id.txtBattery));
        assertEquals("BRIGHTNESS LEVEL 200.0", text(activity, R.id.txtBrightness));
        assertLook(activity, "night");
        assertEquals("hand1", background(activity, R.id.imgLevels));
        // The level stays at 13, so charging stopped with the bright reading.
        pass(600);
        assertEquals(13, level(activity));
    }

    @Test
    public void levelImageChangesAtRangeBoundaries() {
        Activity activity = start(variant, "light", 20);
        // The boundaries tested are 20 and 21 (hand1 to hand2) and 95 and 96 (hand5 to hand6).
        Map<Integer, String> images = Map.of(20, "hand1", 21, "hand2", 95, "hand5", 96, "hand6");
        for (int level = 20; level <= 96; level++) {
            read(200);
            if (images.containsKey(level)) {
                assertEquals(images.get(level), background(activity, R.id.imgLevels));
            }
            // Relies on each dark period restarting its steps, so 5 s after a dark reading always
            // adds exactly 1%.
            read(5);
            pass(5);
        }
    }

    @Test
    public void withoutSensorChargesOnATimerUntilFull() throws Exception {
        // "feature" reports the light feature but returns no sensor. Charging runs on a timer and
        // shows 86% at once.
        Activity activity = start(variant, "feature", 85);
        assertEquals("CHARGING 86%", text(activity, R.id.txtBattery));
        assertLook(activity, "day");
        assertSteps(activity, 86, 13);
        // Step 14 is due after min(70, 60) = 60 s, taking 99% to full.
        pass(60);
        assertEquals("100%. BATTERY FULL.", text(activity, R.id.txtBattery));
        assertEquals("hand6", background(activity, R.id.imgLevels));
        pass(600);
        assertEquals(100, level(activity));
    }

    @Test
    public void shareTapOpensTheChooserAndOtherClicksOnlyPopUp() throws Exception {
        Activity activity = start(variant, "light", 50);
        View share = activity.findViewById(R.id.txtShare);
        share.performClick();
        assertNotNull(share.getAnimation());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.sharemsg)
                + "https://play.google.com/store/apps/details?id=com.calvetec.mooncharger",
                send.getStringExtra(Intent.EXTRA_TEXT));

        View time = activity.findViewById(R.id.txtTime);
        // Calls onClick directly with the time view, which should animate but start nothing.
        variant.getMethod("onClick", View.class).invoke(activity, time);
        assertNotNull(time.getAnimation());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenBrightnessTakesOnlyValuesAboveZeroUpToOne() throws Exception {
        Activity activity = start(variant, "light", 50);
        Method update = variant.getMethod("updateScreenBrightness", float.class);
        // Zero and 1.5 are both rejected, so the window keeps BRIGHTNESS_OVERRIDE_NONE. The exact
        // delta 0 makes any write fail the check.
        update.invoke(activity, 0f);
        update.invoke(activity, 1.5f);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0);
        update.invoke(activity, 0.5f);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0);
    }
}
