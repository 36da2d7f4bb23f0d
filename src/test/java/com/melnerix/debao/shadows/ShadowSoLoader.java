package com.melnerix.debao.shadows;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco.initialize() calls SoLoader.init(), which builds a File from
 * ApplicationInfo.nativeLibraryDir (null under Robolectric) and throws an NPE.
 * Native .so files can't run on the JVM anyway: make init a no-op.
 * Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
