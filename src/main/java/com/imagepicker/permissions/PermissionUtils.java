/*
 * Builds the alert dialog shown after a picker permission was denied, taking its title, message
 * and two button labels from the permissionDenied map of the given options. Back and outside taps
 * do not dismiss it; the negative button calls the callback's onCancel and the positive one its
 * onReTry, each passing a weak reference to the module and the dialog. The dialog comes back
 * unshown, so the caller shows it and decides in the callbacks what each choice does.
 */
package com.imagepicker.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.facebook.react.bridge.ReadableMap;
import com.imagepicker.ImagePickerModule;

import java.lang.ref.WeakReference;

public class PermissionUtils {

    /**
     * Returns null when the module has no context or no activity.
     */
    public static AlertDialog explainingDialog(ImagePickerModule imagePickerModule,ReadableMap imagePickerPermission,OnExplainingPermissionCallback listener) {
        // Both null checks return null rather than throwing, so a caller must check the result
        // before showing the dialog.
        if(imagePickerModule.getContext() != null) {
            AlertDialog dialog;
            // All four strings come from the nested permissionDenied map; reTryTitle labels the
            // positive button and okTitle the negative one, so the button named ok ends the flow
            // through onCancel.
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

            // The builder takes the activity, not the module's context, and the module's dialog
            // theme id.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, imagePickerModule.getDialogThemeId());
            dialog = builder.setTitle(title)
                    .setMessage(text)
                    .setCancelable(false)
                    .setNegativeButton(okTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onCancel(weakModule, dialog);
                        }
                    })
                    .setPositiveButton(reTryTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onReTry(weakModule, dialog);
                        }
                    }).create();
            return dialog;
        }
        return null;
    }

    /**
     * The dialog is handed to both methods so the callback can dismiss it, and the module must be
     * taken from the weak reference, whose get may return null once the module is gone.
     */
    public interface OnExplainingPermissionCallback {

        public void onCancel(WeakReference<ImagePickerModule> weakModule,DialogInterface dialog);

        public void onReTry(WeakReference<ImagePickerModule> weakModule,DialogInterface dialog);
    }
}
