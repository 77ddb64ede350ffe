// Stand-in for com.imagepicker.ImagePickerPackage (a React Native package; React Native's host needs
// native code that cannot load here, so it offers no modules).
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
