// Stand-in for the ad SDK's banner view, which no registry here serves: the layout inflates it as a
// plain View, and with no ad service a requested ad never arrives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** True once an ad was asked for: with no ad service, the request stays open. */
    public boolean isLoading() {
        return request != null;
    }
}
