/*
 * Inflates a screen whose ivSindan button starts another screen for a result, and whose web view,
 * with JavaScript on, loads a URL from DefBattery. ButterKnife fills ivIgnisAppStore and
 * appsWebView from the inflated view. getImageView hands the icon to the FragmentIgnisAppStore
 * base class, and an Otto event makes that class refresh its red dot.
 */
package com.briledex.battery.deepsaver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briledex.battery.deepsaver.DefBattery;
import com.briledex.battery.deepsaver.R;
import com.briledex.battery.deepsaver.event.OnRedDotMarketplaceChangedEvent;
import com.briledex.battery.deepsaver.innerLib.RIntentManager;
import com.squareup.otto.Subscribe;

public class FragmentSakusakuMain extends FragmentIgnisAppStore implements View.OnClickListener {
  public static FragmentSakusakuMain newInstance() {
    return new FragmentSakusakuMain();
  }

  @Bind(R.id.ivIgnisAppStore) ImageView ivIgnisAppStore;
  @Bind(R.id.apps_webview) WebView appsWebView;

  private static final int INTENT_REQUEST_CODE_SINDAN_RESULT = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mSelfView = inflater.inflate(R.layout.fragment_sakusaku_main, container, false);
    // Must run before appsWebView is used below, because both bound fields are null until then.
    ButterKnife.bind(this, mSelfView);

    // set listeners
    mSelfView.findViewById(R.id.ivSindan).setOnClickListener(this);

    appsWebView.getSettings().setJavaScriptEnabled(true);
    appsWebView.loadUrl(DefBattery.getAppInfoSakusakuURL());

    return mSelfView;
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivSindan:
        // The request code identifies this launch when the result comes back; result type 0.
        RIntentManager.ExecIntentSindanResultForResult(mcsActivity, 0, INTENT_REQUEST_CODE_SINDAN_RESULT);
        break;
    }
  }


  @Override
  protected ImageView getImageView() {
    return ivIgnisAppStore;
  }

  /**
   * Otto calls this only while the fragment is registered with a Bus.
   */
  @Subscribe
  public void OnRedDotMarketplaceChangedEvent(OnRedDotMarketplaceChangedEvent e) {
    updateRedDotVisibility();
  }

}
