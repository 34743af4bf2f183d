package com.velsaren.sudo.settings;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper, set for all tests in robolectric.properties: a device without Play services, where
 * binding the advertising id service fails (Robolectric would connect it with a null binder, at
 * any time, since ad SDKs bind it from their own threads). It records which contexts asked.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowNoPlayServices extends ShadowContextImpl {

    static final String AD_ID_SERVICE = "com.google.android.gms.ads.identifier.service.START";
    static final List<Context> adIdAskers = new CopyOnWriteArrayList<>();

    @RealObject
    Context context;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (AD_ID_SERVICE.equals(intent.getAction())) {
            adIdAskers.add(context);
            return false;
        }
        return super.bindService(intent, connection, flags);
    }

    /** Waits up to ten seconds for the given app to ask for the advertising id. */
    public static boolean adIdAskedBy(Application app) throws InterruptedException {
        for (int i = 0; i < 1000 && !adIdAskers.contains(app.getBaseContext()); i++) {
            Thread.sleep(10);
        }
        return adIdAskers.contains(app.getBaseContext());
    }
}
