package com.zalrivan.moonbatterycharger;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * This variant's interstitial; the font, banner and click animation are the other variant's.
 */
class Utils {

    /**
     * Set by MainActivity.init; the light listener clears it after asking for the interstitial once.
     */
    static boolean flagInterstitial;

    /**
     * Shows the interstitial asked for earlier if it has loaded, else asks for a new one.
     */
    static void showInterstitial(MainActivity activity) {
        if (MainActivity.mInterstitialAd != null && MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
        } else {
            MainActivity.mInterstitialAd = new InterstitialAd(activity);
            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    static void LoadAD(Context context, AdView adView) {
        com.calvetec.mooncharger.Utils.LoadAD(context, adView);
    }

    static Typeface setCustomFont(Context context) {
        return com.calvetec.mooncharger.Utils.setCustomFont(context);
    }

    static void animationPopUp(View view, Context context) {
        com.calvetec.mooncharger.Utils.animationPopUp(view, context);
    }
}
