package com.calvetec.mooncharger;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ads, the custom font and the click animation for MainActivity; the other variant's Utils hands
 * them on to this one.
 */
public class Utils {

    /**
     * Set by MainActivity.init; the sensor listener clears it after asking for the interstitial once.
     */
    static boolean flagInterstitial;

    /**
     * Shows the interstitial asked for earlier if it has loaded, else asks for a new one.
     */
    static void showInterstitial(MainActivity activity) {
        MainActivity.mInterstitialAd = showInterstitial(activity, MainActivity.mInterstitialAd);
    }

    /**
     * Shows the given interstitial if it has loaded, else asks for a new one; returns the one to keep.
     */
    public static InterstitialAd showInterstitial(Context context, InterstitialAd interstitial) {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            return interstitial;
        }
        InterstitialAd requested = new InterstitialAd(context);
        requested.loadAd(new AdRequest.Builder().build());
        return requested;
    }

    public static void LoadAD(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static Typeface setCustomFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
    }

    public static void animationPopUp(View view, Context context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_up));
    }
}
