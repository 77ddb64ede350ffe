/*
 * Names cgaTeamsView as the component that BaseReactActivity loads.
 */
package com.ellazo.cga.view;

public class TeamActivityReact extends BaseReactActivity {
  @Override protected String getMainComponentName() {
    return "cgaTeamsView";
  }
}
