// Stand-in for com.facebook.soloader.SoLoader. The real SoLoader (0.10.x) cannot start under
// Robolectric: it builds its library sources from ApplicationInfo.nativeLibraryDir, which Robolectric
// leaves null, and the React Native stand-in loads no native library anyway. init only records that
// it ran.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean initialized;

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }
}
