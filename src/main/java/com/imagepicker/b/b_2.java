package com.imagepicker.b;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.facebook.react.bridge.ReadableMap;
import com.imagepicker.ImagePickerModule;

import java.lang.ref.WeakReference;

public class b_2 {

    /**
     * Returns null when the module has no context or no activity.
     */
    public static AlertDialog a(ImagePickerModule imagePickerModule,ReadableMap imagePickerPermission,a_2 listener) {
        if(imagePickerModule.getContext() != null) {
            AlertDialog dialog;
            ReadableMap permissionDeniedMap = imagePickerPermission.getMap("permissionDenied");
            String title = permissionDeniedMap.getString("title");
            String text = permissionDeniedMap.getString("text");
            String reTryTitle = permissionDeniedMap.getString("reTryTitle");
            String okTitle = permissionDeniedMap.getString("okTitle");

            // The listener receives a weak reference to the module, so an open dialog does not
            // hold the module itself.
            final WeakReference<ImagePickerModule> weakModule = new WeakReference<ImagePickerModule>(imagePickerModule);
            final Activity activity = imagePickerModule.getActivity();
            if(activity == null) {
                return null;
            }

            final b_2.a_2 tempListener = listener;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, imagePickerModule.getDialogThemeId());
            dialog = builder.a(title)
                    .b(text)
                    .a(false)
                    .b(okTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tempListener.a(weakModule, dialog);
                        }
                    })
                    .a(reTryTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tempListener.b(weakModule, dialog);
                        }
                    }).b();
            return dialog;
        }
        return null;
    }

    public interface a_2 {

        public void a(WeakReference<ImagePickerModule> weakModule,DialogInterface dialog);

        public void b(WeakReference<ImagePickerModule> weakModule,DialogInterface dialog);
    }
}
