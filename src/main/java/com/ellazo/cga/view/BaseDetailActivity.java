package com.ellazo.cga.view;

/**
 * A screen opened on top of another: its action bar shows the back arrow, which
 * BaseActivity.onOptionsItemSelected answers with finish.
 */
public class BaseDetailActivity extends BaseActivity {

    protected void initView() {
        initActionBar();
    }
}
