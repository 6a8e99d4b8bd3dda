/*
 * Hosts the fake solar charger screen and owns the state its helper classes share: the simulated
 * battery level, the two charging delays, the views and one Handler on which the clock, step and
 * charging runnables are posted. onCreate builds the full-screen UI, registers the battery
 * receiver that seeds the level, then picks a charging mode in initSensor. The clock starts last
 * and reschedules itself; onDestroy releases what onCreate registered.
 */
package com.calvetec.mooncharger;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity
{
    AdView adView;
    ImageView imgLevels;
    ImageView imgSun;
    RelativeLayout bg;
    boolean batteryFull = false;
    /**
     * Counts battery broadcasts so BatteryReceiver takes the system level only once.
     */
    int receiverCalls = 0;
    /**
     * Counts ChargingRunnable runs; it is never reset, so the animation restart there happens only
     * three times per activity.
     */
    int animationTicks = 0;
    public boolean sensorCharging = false;
    /**
     * Created while the activity is constructed on the main thread, so its posted runnables may
     * touch views.
     */
    public Handler handler = new Handler();
    public TextView txtBattery, txtShare, txtTime, txtDate;
    public TextView txtBrightness;
    String brightnessString;
    /**
     * Simulated percentage shown to the user; after the first broadcast it is changed only by the
     * charging modes.
     */
    int batteryValue;
    /**
     * delay is the wait between sensor-mode steps and chargeDelay the wait between simulation
     * runs, both in milliseconds and capped at 60000 by their runnables.
     */
    int delay, chargeDelay;
    private WindowManager.LayoutParams layoutParams;
    public AnimationDrawable animation;
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    public Runnable chargingRunnable = new ChargingRunnable(this);
    public Runnable clockRunnable = new ClockRunnable(this);
    public Runnable stepRunnable = new ChargeStepRunnable(this);
    SensorEventListener sensorEventListener =  new LightSensorListener(this);
    public static InterstitialAd mInterstitialAd;

    /**
     * Must run after setContentView, since each findViewById depends on activity_main2 being
     * inflated; it also re-arms the one-time interstitial flag and starts in the night look.
     */
    void init() {

        Utils.flagInterstitial = true;
        layoutParams = getWindow().getAttributes();
        txtBrightness = findViewById(R.id.txtBrightness);
        txtTime = findViewById(R.id.txtTime);
        txtDate = findViewById(R.id.txtDate);
        adView = findViewById(R.id.adView);
        txtBattery = findViewById(R.id.txtBattery);
        txtShare = findViewById(R.id.txtShare);
        imgLevels = findViewById(R.id.imgLevels);
        imgSun = findViewById(R.id.imgSun);
        bg = findViewById(R.id.bg);

        imgSun.setBackgroundResource(R.drawable.sun_night);
        bg.setBackgroundResource(R.drawable.bg_night);
        txtTime.setTypeface(Utils.setCustomFont(this));
        txtDate.setTypeface(Utils.setCustomFont(this));
        txtBattery.setTypeface(Utils.setCustomFont(this));
        txtShare.setTypeface(Utils.setCustomFont(this));
    }

    // Set the brightness of the Screen
    public void updateScreenBrightness(float level) {
        // screenBrightness is a fraction of full brightness; values outside (0, 1] are ignored and
        // the window keeps its brightness.
        if ((level > 0.0F) && (level <= 1.0)) {
            layoutParams.screenBrightness = level;
            getWindow().setAttributes(layoutParams);
        }
    }

    //Set the Battery Level
    void setBattery(int value) {
        this.batteryValue = value;
    }

    //Get the Current Level
    int getBattery() {
        return this.batteryValue;
    }

    //Update the Mobile Level
    void updateLevel(int percent) {
        // Maps a percent to one of six hand images, e.g. 57 falls in 41 to 60 and shows hand3;
        // values below 0 or above 100 leave the image as it was.
        if (percent >= 0 && percent <= 20) {
            imgLevels.setBackgroundResource(R.drawable.hand1);
        }
        if (percent > 20 && percent <= 40) {
            imgLevels.setBackgroundResource(R.drawable.hand2);
        }
        if (percent > 40 && percent <= 60) {
            imgLevels.setBackgroundResource(R.drawable.hand3);
        }
        if (percent > 60 && percent <= 80) {
            imgLevels.setBackgroundResource(R.drawable.hand4);
        }
        if (percent > 80 && percent <= 95) {
            imgLevels.setBackgroundResource(R.drawable.hand5);
        }
        if (percent > 95 && percent <= 100) {
            imgLevels.setBackgroundResource(R.drawable.hand6);
        }
    }

    void initSensor()
    {
        // Chooses the charging mode: with the light feature and a sensor object, readings drive
        // LightSensorListener; with the feature but no sensor, the timed simulation starts;
        // without the feature only a toast appears.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        PackageManager packageManager = getPackageManager();
        boolean isLightSensorPresent = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);

        if (isLightSensorPresent) {

            if (sensor == null)
            {
                simulateCharging();
            } else {

                Log.v("Bright", "Bright Max: " + String.valueOf(sensor.getMaximumRange()));

                sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            Toast.makeText(this, "Sensor Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    //Simulation starts
    public void simulateCharging()
    {
        imgLevels.setBackgroundResource(R.drawable.animation);
        animation = (AnimationDrawable) imgLevels.getBackground();
        animation.start();
        imgSun.setBackgroundResource(R.drawable.sun_day);
        imgSun.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));
        bg.setBackgroundResource(R.drawable.bg_day);

        // Resetting to 0 makes ChargingRunnable's first repost wait 5000 ms, and calling run
        // directly applies the first one percent step at once.
        chargeDelay = 0;

        chargingRunnable.run();
    }

    //Show Battery Full Dialog
    void showFullBatteryDialog() {

        // A new dialog is built on each call; LightSensorListener limits the calls to one through
        // fullCount.
        AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        mAlert.setTitle("Solar Battery Charger Prank");
        mAlert.setMessage("Battery full ! Please stop charging.");
        mAlert.setPositiveButton("OK", new DismissClickListener(this));

        AlertDialog alert = mAlert.create();
        alert.show();
    }

    //Ask before leaving the App
    @Override
    public void onBackPressed() {

        // Replaces the default back action, so back never finishes the activity directly; Exit
        // ends the process and Cancel closes the prompt.
        AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        mAlert.setTitle("Solar Battery Charger Prank");
        mAlert.setMessage("Do you want to exit ?");
        mAlert.setPositiveButton("Exit", new ExitClickListener(this));
        mAlert.setNegativeButton("Cancel", new CancelButtonListener(this));

        AlertDialog alert = mAlert.create();
        alert.show();
    }

    //Remove the Handler Calls for Charging
    public void removeHandler()
    {
        // Clearing sensorCharging also stops a step run directly by the sensor listener, which
        // removeCallbacks cannot reach.
        sensorCharging = false;
        // Only stepRunnable is removed here; the simulation and clock posts keep running.
        handler.removeCallbacks(stepRunnable);
    }

    //Starts the Charging Mode
    public void startCharging()
    {
        //Increase Mobile Level
        sensorCharging = true;
        // Posts instead of running, so each step comes delay milliseconds after the previous one;
        // two calls queue two steps.
        handler.postDelayed(stepRunnable, this.delay);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);
        getSupportActionBar().hide();

        Utils.showInterstitial(this);

        //All Initialization is done Here
        init();

        //Load Normal Banner AD
        Utils.LoadAD(this,adView);

        updateScreenBrightness(getBattery());

        //Start Battery Receiver
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        //Initialize Sensor
        initSensor();

        //Starts Clock
        clockRunnable.run();
    }

    //Release the battery receiver, the light sensor and the pending handler posts
    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) below clears every pending clock, step and charging
        // post, so none runs against a destroyed activity.
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorEventListener);
        handler.removeCallbacksAndMessages(null);
    }

    // xml link method
    public void onClick(View v)
    {
        // Bound from the layout by name, so it must stay public with a single View parameter;
        // every click plays the pop-up animation first.
        Utils.animationPopUp(v, this);

        switch (v.getId())
        {
            //Share
            case R.id.txtShare:
                share();
                break;
            default:
                break;
        }
    }

    //Share the Application Link.
    private void share()
    {
        // The store link is built from the runtime package name.
        String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.sharemsg)  +shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share App using"));
    }
}
