// Stand-in for com.facebook.soloader.SoLoader. The real SoLoader (0.10.x) cannot start under
// Robolectric: it builds its library sources from ApplicationInfo.nativeLibraryDir, which Robolectric
// leaves null, and the React Native stand-in loads no native library anyway, so init does nothing.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
