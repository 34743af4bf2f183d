/*
 * Keeps one shared ad helper. After init stores an application context and starts the AdMob SDK,
 * it loads full-screen interstitials from AdMob or Facebook Audience Network and shows each one
 * from its load callback. A counter held both in memory and in SharedPreferences gates the AdMob
 * path. A count read from a separate preferences file gates the Facebook path. Both show methods
 * read preferences and build ads through the context saved by init, so init must run first.
 */
package com.velsaren.sudo.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class AdManager {

  /**
   * Created lazily by getInstance; it has no context until init is called on it.
   */
  private static AdManager instance = null;
  private String adMobAppId = "YOUR_ADMOB_APP_ID";

    String adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
  public String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
  private String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
  public String adMobBannerId = "YOUR_ADMOB_BANNER_UNIT_ID";
  public String adMobOpenAppId = "YOUR_ADMOB_OPEN_APP_UNIT_ID";
  private Context appContext = null;
  /**
   * Serves as both the preferences file name and the key inside it, so reads and writes pass it in
   * both places.
   */
  private final String adsCountKey = "KEY_COUNT_ADS";
  private final String openAppCountKey = "KEY_COUNT_OPEN_APP";
  private boolean adsEnabled = false;
  PackageManager packageManager;
  private final int randomBound = 2;
  private final int defaultCount = 0;
  /**
   * Modulus for the persisted counter; with 1, (n + 1) % 1 is 0 for any n, so the counter stays 0
   * and isAdsCycleReached returns true on every call.
   */
  private final int cycleLength = 1;
  private int randomIndex = 0;
  private int adsCounter = 0;

  public static final String[] testDeviceHashes =
      new String[] {
        "85C2E2DBCD33D5BA2A4FD9C501BE8522",
        "1A2DD9C8BAE3B93B9FD4BD962AC66392",
        "A69D3AC887B9E1C72DC1EA057A9C437D",
        "BDA153B0EA35CB884B3D7E1954B65BC5",
        "89C50F8BFA373EDC1C6D6FE351D112C6",
        "D0ACC282E510D6C2070B3FF31E1DA197",
        "DB19B0675F1F614DFE539BCA09F80E3A",
        "5E295FF5DB9271A6AFC222E9E06CF5BC",
        "233504E245D59DE1639D5D2E54FF81D6",
        "B3EEABB8EE11C2BE770B684D95219ECB",
        "30F4EC145893E15D0DBF040B276CD511",
        "820aea2ecfc75d147db58b55b934c9dc"
      };

  private boolean interstitialShown = false;
  private boolean bannerShown = false;

  private boolean rewardedShown = false;

  private boolean nativeShown = false;

  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }

  /* Helper for counting ads*/
  private int getAdsCount() {
    SharedPreferences settings = appContext.getSharedPreferences(adsCountKey, Context.MODE_PRIVATE);
    // Returns defaultCount, 0, when nothing has been stored yet.
    return settings.getInt(adsCountKey, defaultCount);
  }

  private void incrementAdsCount() {
    // The counter wraps within 0 to cycleLength - 1 before it is saved; apply writes
    // asynchronously, and later checks read the in-memory field.
    adsCounter = (adsCounter + 1) % cycleLength;
    SharedPreferences sharedPreferences =
        appContext.getSharedPreferences(adsCountKey, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(adsCountKey, adsCounter);
    editor.apply();
  }

  private boolean isAdsCycleReached() {
    // Reads the in-memory counter, so it sees the increment that showAdMobInterstitial makes just
    // before calling it.
    return (adsCounter % cycleLength == 0);
  }

  public int pickRandomIndex() {
    Random rd = new Random(); // creating Random object
    // nextInt(2) returns 0 or 1, and adding defaultCount 0 leaves that range unchanged.
    int index = defaultCount + rd.nextInt(randomBound);
    return index;
  }

  /* Init ad*/
  public void init(Context context) {
    // Stored first because getAdsCount and every later show call open preferences through this
    // context.
    this.appContext = context;
    MobileAds.initialize(context, adMobAppId);
    packageManager = appContext.getPackageManager();
    // Resumes the counter from the value saved by an earlier run.
    adsCounter = getAdsCount();
    randomIndex = pickRandomIndex();
  }

  /* Show admob interstitial */
  public void showAdMobInterstitial() {
    // Counts the request before the cycle check, so a call whose ad is skipped still advances the
    // cycle.
    incrementAdsCount();
    if (isAdsCycleReached()) {
      // A new ad object is made on each call; the listener captures it so onAdLoaded can show it.
      final InterstitialAd interstitial = new InterstitialAd(appContext);
      interstitial.setAdUnitId(adMobInterstitialId);
      interstitial.setAdListener(
          new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
              super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
              super.onAdLoaded();
              // The ad is shown from inside onAdLoaded, not right after the request below is
              // issued.
              interstitial.show();
            }
          });

      AdRequest adRequest =
              new AdRequest.Builder().build();
      interstitial.loadAd(adRequest);
    }
  }

  /*Open app*/
  public boolean shouldShowOpenAppAd() {
    SharedPreferences settings = appContext.getSharedPreferences(openAppCountKey, Context.MODE_PRIVATE);
    int adsCount = settings.getInt(openAppCountKey, defaultCount);
    // Any int modulo 1 is 0, so this returns true for every stored count, including the default 0
    // when the key is missing.
    return (adsCount % 1 % 1 == 0);
  }

  /* Show facebook interstitial */
  public void showFacebookInterstitial() {
      // Gated by the open-app count check, not by the AdMob counter; nothing in this class writes
      // that count.
      if (shouldShowOpenAppAd()) {
          final com.facebook.ads.InterstitialAd interstitial =
                  new com.facebook.ads.InterstitialAd(appContext, facebookInterstitialId);
          interstitial.setAdListener(new InterstitialAdListener() {
              @Override
              public void onAdLoaded(Ad ad) {
                  // The interstitial is final so the anonymous listener can capture it and act on
                  // it from onAdLoaded.
                  interstitial.show();
              }

              @Override
              public void onError(Ad ad, AdError adError) {

              }

              @Override
              public void onInterstitialDisplayed(Ad ad) {

              }

              @Override
              public void onInterstitialDismissed(Ad ad) {

              }

              @Override
              public void onAdClicked(Ad ad) {

              }

              @Override
              public void onLoggingImpression(Ad ad) {

              }
          });
          // Loading is asynchronous: showing happens later in onAdLoaded, and load errors reach
          // the empty onError.
          interstitial.loadAd();
      }
  }
}
