/*
 * Base fragment for screens that show an app-store icon with a red-dot marker; each subclass
 * supplies the icon through getImageView. After the view is created, it wires the icon's tap to
 * open IgnisAppStoreActivity for a result and registers on the application bus until
 * onDestroyView. It then draws the dot from the "pre_key_red_dot_marketplace" preference. When
 * that activity returns, the preference is cleared, an event is posted on the bus and the icon is
 * redrawn.
 */
package com.briledex.battery.deepsaver.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.activity.IgnisAppStoreActivity;
import com.briledex.battery.deepsaver.event.OnRedDotMarketplaceChangedEvent;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.utils.RBaseFragment;
import com.briledex.battery.deepsaver.utils.RPreferences;
import com.briledex.battery.deepsaver.utils.UiThreadBus;

public abstract class FragmentIgnisAppStore extends RBaseFragment {

    /**
     * Lets onActivityResult tell the store activity's return from other results this fragment
     * receives.
     */
    private static final int INTENT_REQUEST_CODE_IGNIS_APPSTORE = 1111;

    private ImageView imageView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getImageView must return a non-null view here, since a listener is attached at once.
        imageView = getImageView();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIgnisAppStore();
            }
        });
        UiThreadBus.register(BatteryApplication.getBus(), this);
        // Draws the dot from the stored flag, which defaults to hidden when the key is absent.
        updateRedDotVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UiThreadBus.unregister(BatteryApplication.getBus(), this);
    }

    protected void updateRedDotVisibility() {
        RPreferences preference = new RPreferences(getActivity(), "preBatteryDapan", Context.MODE_PRIVATE);
        boolean isVisible = preference.GetPreferencesBoolean(
                "pre_key_red_dot_marketplace", false);

        // imageView is null until onViewCreated has run, so a call before then changes nothing.
        if (imageView != null) {
            imageView.setImageResource(isVisible
                    ? R.drawable.icon_ignisstore_reddot_on
                    : R.drawable.icon_ignisstore_reddot_off);
        }
    }

    protected abstract ImageView getImageView();

    protected void showIgnisAppStore() {
        Intent intent = new Intent(getActivity(), IgnisAppStoreActivity.class);
        startActivityForResult(intent, INTENT_REQUEST_CODE_IGNIS_APPSTORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the store, including a cancel, clears the
        // dot.
        if (requestCode == INTENT_REQUEST_CODE_IGNIS_APPSTORE) {
            // 赤ドットは消す
            RPreferences preference = new RPreferences(getActivity(), "preBatteryDapan", Context.MODE_PRIVATE);
            preference.SetPreferencesBoolean("pre_key_red_dot_marketplace", false);
            // The bus event lets other registered screens react to the cleared flag; the local
            // icon is then refreshed directly.
            UiThreadBus.post(BatteryApplication.getBus(), new OnRedDotMarketplaceChangedEvent());
            updateRedDotVisibility();
        }
    }
}
