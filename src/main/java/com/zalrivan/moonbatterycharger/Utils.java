package com.zalrivan.moonbatterycharger;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Hands the ads, the font and the click animation on to the other variant's Utils.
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
        MainActivity.mInterstitialAd =
                com.calvetec.mooncharger.Utils.showInterstitial(activity, MainActivity.mInterstitialAd);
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
