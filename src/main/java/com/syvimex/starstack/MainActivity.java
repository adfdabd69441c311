/*
 * Sends the hardware back press to the Capacitor bridge's WebView when it has an earlier entry in
 * its history, or otherwise to the activity's default back handling.
 */
package com.syvimex.starstack;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

/**
 * Phone back-button policy.
 *
 * Hardware back is intercepted before the default handling:
 *
 *   - If the WebView has history to go back to (getCurrentIndex() > 0), consume the back press and
 *     let the web app step back through it. The WebView history list is read directly rather than
 *     guessing from the URL, so query-only navigations on the same path are caught too.
 *   - Otherwise the default back handling of the activity applies.
 */
public class MainActivity extends BridgeActivity {
  @Override
  public void onBackPressed() {
    // A null bridge or WebView leaves history null, so the press falls through to the default
    // handling.
    WebView webView = bridge != null ? bridge.getWebView() : null;
    WebBackForwardList history = webView != null ? webView.copyBackForwardList() : null;
    // Index 0 is the first entry, with nothing behind it.
    if (history != null && history.getCurrentIndex() > 0) {
      // The app has its own screen history — let the web app pop it instead of the device.
      webView.evaluateJavascript("window.history.back()", null);
      // Returning skips super.onBackPressed(), so the press is consumed.
      return;
    }
    // No history left: fall back to the default back handling.
    super.onBackPressed();
  }
}
