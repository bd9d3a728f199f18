// Stand-in for the MoPub ad view, an ad service that is not rebuilt: an empty view that keeps the
// ad unit id and loads no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private String mAdUnitId;
    private boolean mAutorefresh = true;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefresh = enabled;
    }

    public void loadAd() {
    }
}
