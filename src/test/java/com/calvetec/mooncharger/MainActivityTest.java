package com.calvetec.mooncharger;

import static com.calvetec.mooncharger.Device.background;
import static com.calvetec.mooncharger.Device.pass;
import static com.calvetec.mooncharger.Device.read;
import static com.calvetec.mooncharger.Device.start;
import static com.calvetec.mooncharger.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of both MainActivity variants, with the device played by Device. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MainActivityTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> variants() {
        return Arrays.asList(new Object[][] {
                {MainActivity.class}, {com.zalrivan.moonbatterycharger.MainActivity.class}});
    }

    private final Class<? extends Activity> variant;

    public MainActivityTest(Class<? extends Activity> variant) {
        this.variant = variant;
    }

    private static boolean isNow(String shown, String pattern) {
        long now = System.currentTimeMillis();
        return shown.equals(new SimpleDateFormat(pattern).format(new Date(now)))
                || shown.equals(new SimpleDateFormat(pattern).format(new Date(now - 60_000)));
    }

    /** The level the activity holds, which the screen hides once the battery is full. */
    private static int level(Activity activity) throws ReflectiveOperationException {
        Field field = activity.getClass().getDeclaredField("batteryValue");
        field.setAccessible(true);
        return field.getInt(activity);
    }

    @Test
    public void startsFullScreenInTheNightLookWithClockFontAndAds() throws Exception {
        variant.getField("mInterstitialAd").set(null, null);
        Activity activity = start(variant, "light", 50);

        assertFalse(((AppCompatActivity) activity).getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("bg_night", background(activity, R.id.bg));
        assertEquals("sun_night", background(activity, R.id.imgSun));
        assertTrue(isNow(text(activity, R.id.txtTime), "hh:mm a"));
        assertTrue(isNow(text(activity, R.id.txtDate), "dd, MMMM yyyy"));
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");
        for (int id : new int[] {R.id.txtTime, R.id.txtDate, R.id.txtBattery, R.id.txtShare}) {
            assertEquals(font, ((TextView) activity.findViewById(id)).getTypeface());
        }
        assertNotEquals(Typeface.DEFAULT, font);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertTrue(((InterstitialAd) variant.getField("mInterstitialAd").get(null)).isLoading());
    }

    @Test
    public void fullBatteryStopsChargingAndShowsItsDialogOnce() throws Exception {
        Activity activity = start(variant, "light", 98);
        read(5);
        pass(15);
        assertEquals("100%. BATTERY FULL.", text(activity, R.id.txtBattery));
        assertEquals("hand6", background(activity, R.id.imgLevels));
        pass(600);
        assertEquals(100, level(activity));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        read(200);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Battery full ! Please stop charging.", shadowOf(dialog).getMessage());
        read(5);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("100%. BATTERY FULL.", text(activity, R.id.txtBattery));
        assertEquals("hand6", background(activity, R.id.imgLevels));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() {
        Activity activity = start(variant, "light", 50);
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
}
