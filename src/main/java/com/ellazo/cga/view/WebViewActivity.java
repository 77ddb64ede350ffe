/*
 * Pass-through screen: copies its launching intent's extras into an intent for
 * WebViewDetailActivity, starts it and finishes at once, so only the detail screen stays in the
 * back stack.
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

public class WebViewActivity extends BaseActivity {
    private ValueCallback<Uri> uploadMessage = null;
    private ValueCallback<Uri[]> uploadMessageAboveL = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this,WebViewDetailActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();


    }


}
