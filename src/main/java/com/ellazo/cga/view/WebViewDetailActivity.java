/*
 * Shows a page from the app's web host in a WebView, at a URL built from a fixed path chosen by
 * the "index" extra plus the optional "para" extra. The page stays hidden while it loads; when
 * loading finishes, a script removes the header and footer and the page is shown. A request to a
 * "checklogin" URL while no user is loaded closes this screen and opens login. Page alerts become
 * native dialogs. Page file inputs open a system image picker whose result comes back through
 * onActivityResult to the stored WebView callback.
 */
package com.ellazo.cga.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.HfLogger;

public class WebViewDetailActivity extends BaseDetailActivity {

    /**
     * Single-Uri file callback from the older openFileChooser path; held until the picker returns.
     */
    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Uri-array callback from onShowFileChooser; takes priority over uploadMessage when both are
     * set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL = null;
    @BindView(R.id.match_detail_web_view)
    WebView webView;
    @BindView(R.id.progress_web_view)
    ProgressBar progressWebView;
    /**
     * Chosen by the "index" extra; the "para" extra is appended after the chosen path.
     */
    String[] urlPaths = {"/match/event/id/", "/clan/index", "/clan/my", "/clan/my?tag=entry"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        // Binds the two @BindView fields, which must be set before initWebView uses them.
        ButterKnife.bind(this);
        initWebView();

        initView();
        progressWebView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits a desktop-width page to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        int index = getIntent().getIntExtra("index", 0);
        // Out-of-range values fall back to the first path, so the array access below stays in
        // bounds.
        if (index < 0 || index >= urlPaths.length) {
            index = 0;
        }
        String para = getIntent().getStringExtra("para");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hidden during load so the header and footer aren't seen before the script strips
                // them.
                webView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Relies on the page's jQuery ($); void(0) keeps the javascript: URL from
                // replacing the document with a result value.
                String javascript = "$('header').remove();$('footer').remove();void(0)";
                view.loadUrl("javascript:" + javascript);
                webView.setVisibility(View.VISIBLE);
                progressWebView.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                if (request != null && request.getUrl() != null && request.getUrl().toString().contains("checklogin")) {
                    if(((MyApp)(getApplication())).getUserInfo()==null){
                        Intent intent = new Intent(WebViewDetailActivity.this, LoginActivity.class);
                        WebViewDetailActivity.this.finish();
                        startActivity(intent);
                        // An empty response is served in place of the blocked request; returning
                        // null lets the WebView load the request normally.
                        return new WebResourceResponse(null, null, null);
                    }
                }
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url != null && url.contains("checklogin")) {
                    if(((MyApp)(getApplication())).getUserInfo()==null){
                        Intent intent = new Intent(WebViewDetailActivity.this, LoginActivity.class);
                        WebViewDetailActivity.this.finish();
                        startActivity(intent);
                        return new WebResourceResponse(null, null, null);
                    }
                }
                return null;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                android.support.v7.app.AlertDialog.Builder ownDialog =
                        new android.support.v7.app.AlertDialog.Builder(WebViewDetailActivity.this)
                                .setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });
                ownDialog.setCancelable(false);
                ownDialog.create();
                ownDialog.show();
                return true;
            }


            // Older WebView versions find this method by name, without an override, so it takes a
            // raw callback type.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooser();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                HfLogger.debug("WebViewActivity openFileChooser");
                openImageChooser();
            }


            // For Android > 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL= filePathCallback;
                openImageChooser();
                return true;
            }
        });

        String path = "";
        if (para == null) {
            path = "";
        } else {
            path = para;
        }
        webView.loadUrl("http://" + ApiClient2.host + urlPaths[index] + path);

    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 1 is the one onActivityResult and handleFileChooserResult check for.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HfLogger.debug("WebViewActivity onActivityResult");
        if (requestCode == 1) {
            // No callback is waiting for a file, so the result is dropped.
            if (null == uploadMessage&&uploadMessageAboveL==null)
                return;
            // A cancel or missing data gives null, which tells the older callback that no file was
            // picked.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if(uploadMessageAboveL!=null){
                handleFileChooserResult(requestCode,resultCode,data);
            }else if(uploadMessage!=null){
                HfLogger.debug("WebViewActivity onActivityResult uploadMessage");
                uploadMessage.onReceiveValue(result);
                // Cleared so a later picker result can't be delivered to a used callback.
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || uploadMessageAboveL == null)
            return;

        // Stays null on cancel, which the WebView takes as no selection.
        Uri[] results = null;

        if (resultCode == RESULT_OK) {

            if (data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-item selection fills one entry per clip item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When the intent also carries a data string, that single URI replaces the clip
                // array. For example, picking one image whose intent has a data string gives a
                // one-element array holding its parsed URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }

            }
        }

        uploadMessageAboveL.onReceiveValue(results);
        // Cleared after delivery, because the WebView expects each callback to receive exactly one
        // value.
        uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and leaves the screen only when there is no
        // page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
