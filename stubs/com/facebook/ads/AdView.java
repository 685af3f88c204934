// Stand-in for the ad service's banner: an empty View that holds the banner's place. loadAd()
// reaches no network; it only logs that an ad was requested.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Leaves the view blank, unlike the real AdView, whose loadAd fetches a banner and shows it
     * inside this view.
     */
    public void loadAd() {
        Log.i("AdView", "ad requested for " + placementId);
    }
}
