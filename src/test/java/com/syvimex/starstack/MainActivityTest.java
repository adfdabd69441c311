/*
 * Robolectric tests that launch MainActivity with a WebView package registered and a stubbed
 * service-worker controller, then check the first page load and the back button. Setup seeds the
 * WebView history with one entry. Each back test keeps or extends that history to choose between
 * in-page navigation and finishing the activity.
 */
package com.syvimex.starstack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowServiceWorkerController.class)
public class MainActivityTest {
  /** Robolectric lacks ServiceWorkerController. */
  @Implements(ServiceWorkerController.class)
  public static class ShadowServiceWorkerController {
    @Implementation
    public static ServiceWorkerController getInstance() {
      // Each call returns a new controller whose settings are null and whose client setter does
      // nothing.
      return new ServiceWorkerController() {
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return null; }
        public void setServiceWorkerClient(ServiceWorkerClient client) {}
      };
    }
  }

  MainActivity activity;
  ShadowWebView webView;

  @Before
  public void launch() {
    PackageInfo installed = new PackageInfo();
    installed.packageName = "com.google.android.webview";
    installed.versionName = "120";
    // Registered before the activity is created, so anything reading the current WebView package
    // finds one.
    ShadowWebView.setCurrentWebViewPackage(installed);
    activity = Robolectric.setupActivity(MainActivity.class);
    webView = shadowOf(activity.getBridge().getWebView());
    // The back tests rely on this single seeded entry.
    webView.pushEntryToHistory("https://localhost");
  }

  @Test
  public void launchLoadsTheAppPage() {
    assertEquals("https://localhost", webView.getLastLoadedUrl());
  }

  @Test
  public void backWithWebHistoryStepsBackInTheWebApp() {
    // A second entry gives the page somewhere to go back to, so back is expected to run script
    // rather than close.
    webView.pushEntryToHistory("https://localhost/#2");
    activity.onBackPressed();
    assertEquals("window.history.back()", webView.getLastEvaluatedJavascript());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void backOnTheFirstPageFinishes() {
    // Only the seeded entry exists here, so back is expected to finish the activity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
