/*
 * Screen that gives its base class the component name "cgaMyTeamsView" to display.
 */
package com.ellazo.cga.view;

public class MyTeamActivityReact extends BaseReactActivity {
    @Override
    protected String getMainComponentName() {
        return "cgaMyTeamsView";
    }
}
