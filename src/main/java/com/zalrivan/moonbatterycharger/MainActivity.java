/*
 * Shows a fake charging screen. It reads the real battery level through a broadcast receiver, then
 * fakes charging by raising that value one percent at a time. With a light sensor, readings drive
 * BatteryLoopRunnable through startBatteryLoop and removeHandler. If the feature is reported but
 * no sensor is returned, startCharging runs the timed ChargingRunnable instead. All runnables post
 * to one handler, which also refreshes the clock every minute. The helpers are built in the
 * constructor but touch views, so they must not run before init has looked the views up.
 */
package com.zalrivan.moonbatterycharger;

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

public class MainActivity extends AppCompatActivity{

    private BroadcastReceiver batteryReceiver;
    SensorEventListener sensorEventListener;
    String brightnessString;
    /**
     * Wait in ms before the next BatteryLoopRunnable step; reset to 5000 by the sensor listener
     * and grown 5000 per step up to 60000.
     */
    int delay;
    RelativeLayout bg;
    /**
     * True while the light-driven loop may run; startBatteryLoop sets it and removeHandler clears
     * it.
     */
    public boolean sensorCharging = false;
    public Handler handler;
    /**
     * Set by BatteryLoopRunnable at 100%; the sensor listener then shows the full dialog and keeps
     * the loop stopped.
     */
    boolean batteryFull;
    /**
     * Counts battery broadcasts so only the first one seeds batteryValue.
     */
    int receiverCount;
    private WindowManager.LayoutParams layoutParams;
    public AnimationDrawable animation;
    public TextView txtBrightness;
    public TextView txtTime,txtDate,txtShare,txtBattery;
    ImageView imgLevels, imgSun;
    AdView adView;
    public static InterstitialAd mInterstitialAd;
    /**
     * chargeDelay is ChargingRunnable's wait in ms; batteryValue is the simulated level that both
     * loops increment.
     */
    int chargeDelay, batteryValue;
    /**
     * Counts ChargingRunnable runs; the first three restart the charging animation.
     */
    int chargeTicks;

    public MainActivity() {
        this.batteryFull = false;
        this.receiverCount = 0;
        this.sensorEventListener = new LightSensorListener(this);
        this.chargeTicks = 0;
        // new Handler() binds to the constructing thread's looper, the main thread for an
        // activity, so every post runs on the UI thread.
        this.handler = new Handler();
        this.batteryReceiver = new BatteryReceiver(this);
        this.chargingTask = new ChargingRunnable(this);
          this.clockTask = new ClockRunnable(this);
        this.batteryTask = new BatteryLoopRunnable(this);
    }

    void init() {
        // Rearms the one-time interstitial that LightSensorListener shows on the first dark
        // reading.
        Utils.flagInterstitial = true;
        layoutParams = getWindow().getAttributes();
        // findViewById needs the layout in place, so init must follow setContentView.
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

    public void updateScreenBrightness(float value){
        // screenBrightness is a fraction of full brightness; values outside (0, 1], such as 0 or
        // 57, leave the window unchanged.
        if(value > 0f && value <= 1f ){
            layoutParams.screenBrightness = value;
            getWindow().setAttributes(layoutParams);
        }
    }

    void setBattery(int level) {
        batteryValue = level;
    }

    int getBattery() {
        return batteryValue;
    }

    void updateLevel(int battery) {

        // Bands are 0–20 hand1, 21–40 hand2, 41–60 hand3, 61–80 hand4, 81–95 hand5 and 96–100
        // hand6. For example, 57 picks hand3, and values outside 0–100 leave the image as it is.
        if (battery >= 0 && battery <= 20)
            imgLevels.setBackgroundResource(R.drawable.hand1);
        if (battery > 20 && battery <= 40)
            imgLevels.setBackgroundResource(R.drawable.hand2);
        if (battery > 40 && battery <= 60)
            imgLevels.setBackgroundResource(R.drawable.hand3);
        if (battery > 60 && battery <= 80)
            imgLevels.setBackgroundResource(R.drawable.hand4);
        if (battery > 80 && battery <= 95)
            imgLevels.setBackgroundResource(R.drawable.hand5);
        if (battery > 95 && battery <= 100)
            imgLevels.setBackgroundResource(R.drawable.hand6);
    }

    void initSensor(){
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        PackageManager pm = getPackageManager();
        boolean isLightSensorPresent = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);

        // If the feature is reported but there is no default sensor, this falls back to the timed
        // ChargingRunnable. Without the feature, only a toast appears here and BatteryReceiver
        // shows the not-found image.
        if(isLightSensorPresent) {
            if (sensor == null) {
                startCharging();
            } else {
                Log.v("Bright", "Bright Max: " + String.valueOf(sensor.getMaximumRange()));
                // Readings then reach LightSensorListener at the normal rate until onDestroy
                // unregisters it.
                sensorManager.registerListener(sensorEventListener, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }else{
            Toast.makeText(this, "Sensor Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    public void startCharging() {
        imgLevels.setBackgroundResource(R.drawable.animation);
        animation = (AnimationDrawable) imgLevels.getBackground();
        animation.start();
        imgSun.setBackgroundResource(R.drawable.sun_day);
        imgSun.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));
        bg.setBackgroundResource(R.drawable.bg_day);
        // Zero makes the first repost wait 5000 ms, since ChargingRunnable adds 5000 before
        // posting; running it directly adds the first percent at once.
        chargeDelay = 0;
        chargingTask.run();
    }

    void showFullDialog(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Solar Battery Charger Prank");
        builder1.setMessage("Battery full ! Please stop charging.");
        builder1.setPositiveButton("OK",
                new DialogDismissListener(this));
        AlertDialog alertOne = builder1.create();
        alertOne.show();
    }

    /**
     * Replaces the default back action with a confirm dialog: Exit ends the whole process and
     * Cancel only closes the dialog.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Solar Battery Charger Prank");
        builder1.setMessage("Do you want to exit ?");
        builder1.setPositiveButton("Exit",
                new ExitClickListener(this));
        builder1.setNegativeButton("Cancel",
                new AlertCancelListener(this));
        AlertDialog alertOne = builder1.create();
        alertOne.show();
    }
    public Runnable chargingTask;
    public Runnable clockTask;


    public Runnable batteryTask;
    /**
     * Dropping queued posts and clearing sensorCharging both stop the light-driven loop. Any run
     * that still happens then does nothing.
     */
    public void removeHandler() {
        sensorCharging = false;
        handler.removeCallbacks(batteryTask);
    }

    /**
     * The flag is set before posting because BatteryLoopRunnable does nothing while sensorCharging
     * is false; the wait is the current delay.
     */
    public void startBatteryLoop() {
        sensorCharging = true;
        handler.postDelayed(batteryTask, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, which would otherwise raise an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);

        getSupportActionBar().hide();
        Utils.showInterstitial(this);

        init();
        Utils.LoadAD(this,adView);
        updateScreenBrightness(getBattery());

        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // BatteryReceiver seeds batteryValue.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        initSensor();
        // Running the clock task once both draws the time and schedules its minute-by-minute
        // repeat.
        clockTask.run();
    }

    // Releases the battery receiver, the light sensor and the pending clock and charging posts.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorEventListener);
        handler.removeCallbacksAndMessages(null);
    }

    public void onClick(View view) {

        // Utils.animationPopUp runs on every click before the id is checked.
        Utils.animationPopUp(view, this);

        // Only txtShare has an action; other ids fall through to default and do nothing more.
        switch (view.getId()) {
            case R.id.txtShare:
                share();
                break;
            default:
                break;
        }

    }

    private void share() {

        // The shared text is the sharemsg string followed by this app's store page address, built
        // from its package name.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.sharemsg)+link);

        // The chooser lets the user pick the receiving app each time, even when a default is set.
        startActivity(Intent.createChooser(intent, "Share App using"));
    }
}
