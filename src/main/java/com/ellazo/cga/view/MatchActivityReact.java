/*
 * Opens the React Native component named cgaMatch for one match. The launch options carry the
 * match id from the intent's "para" extra and, when a stored match with that id exists, the title
 * of the first Realm result. The bundle then goes through buildLaunchOptions.
 */
package com.ellazo.cga.view;

import android.os.Bundle;

import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;

import java.util.List;

public class MatchActivityReact extends BaseReactActivity {

    @Override
    protected String getMainComponentName() {
        return "cgaMatch";
    }

    @Override
    protected com.facebook.react.ReactActivityDelegate createReactActivityDelegate() {
        return new com.facebook.react.ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = new Bundle();
                // The starting intent must have extras; a missing "para" key leaves id null, and
                // null is what goes into the bundle and the query.
                String id = getIntent().getExtras().getString("para");
                bundle.putString("id", id
                );
                // The Realm manager is opened only for this lookup and closed before returning.
                RealmDataManager dataStore = new RealmDataManager();
                List<MatchBean> matches = dataStore.getMatchesById(id);
                String title = null;
                if (matches != null && matches.size() > 0) {
                    title = matches.get(0).getMatch_title();
                }
                dataStore.close();
                // The title key is left out, not set to null, when no stored match is found.
                if (title != null) {
                    bundle.putString("title",
                            title
                    );
                }

                return buildLaunchOptions(bundle);
            }
        };

    }

}
