/*
 * Runs the React Native component cgaEnterMatchCode; everything else comes from BaseReactActivity.
 */
package com.ellazo.cga.view;

public class MatchCodeEntryActivityReact extends BaseReactActivity {

    @Override
    protected String getMainComponentName() {
        return "cgaEnterMatchCode";
    }
}
