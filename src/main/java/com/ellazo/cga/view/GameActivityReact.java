/*
 * Opens a React screen by returning the component name "cgaGame".
 */
package com.ellazo.cga.view;

public class GameActivityReact extends BaseReactActivity {
    @Override
    protected String getMainComponentName() {
        return "cgaGame";
    }
}
