/*
 * Screen that gives its base class the component name "cgaMyMatch" to display.
 */
package com.ellazo.cga.view;

public class MyMatchActivityReact extends BaseReactActivity {
    @Override
    protected String getMainComponentName() {
        return "cgaMyMatch";
    }
}
