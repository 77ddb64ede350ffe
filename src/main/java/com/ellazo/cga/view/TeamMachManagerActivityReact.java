/*
 * Names cgaTeamMatchManage as the component that BaseReactActivity loads.
 */
package com.ellazo.cga.view;

public class TeamMachManagerActivityReact extends BaseReactActivity {
  @Override protected String getMainComponentName() {
    return "cgaTeamMatchManage";
  }
}
