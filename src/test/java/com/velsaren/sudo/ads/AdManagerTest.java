package com.velsaren.sudo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void facebookInterstitialIsShownOnceLoadedAndOpenAppAlwaysPasses() {
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.shouldShowOpenAppAd());
        ShadowLog.clear();
        ads.showFacebookInterstitial();
        assertEquals(0, ShadowLog.getLogsForTag("AudienceNetwork").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("AudienceNetwork").size());
    }
}
