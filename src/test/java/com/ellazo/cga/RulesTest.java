/*
 * Tests the data-layer rules without going through screens. Each store test parses a JSON array of
 * matches with Gson, saves it through a new RealmDataManager and reads it back with a query
 * method. The result is compared as one string of concatenated ids, so a single assert checks both
 * which matches come back and their order. The live-list test builds a LiveMatchView only to call
 * its filter, and the error test passes exception objects straight to ErrorMessages.
 */
package com.ellazo.cga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellazo.cga.bean.LiveMatchList;
import com.ellazo.cga.component.subview.LiveMatchView;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.ErrorMessages;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules jobs 1 to 5 rest on: the stored matches' queries and sort codes, the live filter, errors. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestBase {

    /**
     * Gson's fromJson(String) reads the single-quoted, unquoted-key JSON leniently into a
     * MatchBean array, which is copied into an ArrayList for saveList.
     */
    private static RealmDataManager store(String json) {
        RealmDataManager store = new RealmDataManager();
        store.saveList(new ArrayList<>(Arrays.asList(new Gson().fromJson(json, MatchBean[].class))));
        return store;
    }

    /**
     * Ids are joined with no separator, so matches 1 then 3 read "13"; the single-character ids in
     * these tests keep that readable.
     */
    private static String ids(List<MatchBean> matches) {
        StringBuilder ids = new StringBuilder();
        for (MatchBean match : matches) {
            ids.append(match.getId());
        }
        return ids.toString();
    }

    @Test
    public void gameFilterMatchesWholeIdsInTheCommaWrappedList() {
        // Match 1 is in game 3 only, match 2 in games 13 and 5, and match 3 in games 5 and 3, so a
        // plain substring test for 3 would also catch match 2.
        RealmDataManager store = store("[{id:'1',match_game:'3',state_name:'a'},{id:'2',match_game:'13,5',state_name:'a'},"
                + "{id:'3',match_game:'5,3',state_name:'b'}]");
        // Saving wraps the game list in commas on both sides ("13,5" becomes ",13,5,"), which lets
        // a game id be matched only as a whole entry.
        assertEquals(",13,5,", store.getMatchesById("2").get(0).getMatch_game());
        // Game 3 with "0" in the other filter slots and sort code 1 gives matches 1 and 3 in that
        // order; match 2 is left out because it only contains the digit 3 inside 13.
        assertEquals("13", ids(store.queryMatches("3", "0", "0", "0", 1)));
        // A state of "b" in the second slot narrows the game-3 matches to match 3.
        assertEquals("3", ids(store.queryMatches("3", "b", "0", "0", 1)));
    }

    @Test
    public void sortCodesPickFieldAndDirection() {
        RealmDataManager store = store("[{id:'1',reg_start_time:'1',start_time:'3',match_level:'2',bonus:5},"
                + "{id:'2',reg_start_time:'2',start_time:'1',match_level:'3',bonus:9},"
                + "{id:'3',reg_start_time:'3',start_time:'2',match_level:'1',bonus:1}]");
        // Codes 0 and 1 sort by reg_start_time, descending then ascending, and codes 2 and 3 sort
        // by start_time the same way. Codes 4 to 7 pair descending and ascending orders for
        // match_level and bonus, and those two fields give the same order in this data.
        String[] expected = {"321", "123", "132", "231", "213", "312", "213", "312"};
        for (int code = 0; code < expected.length; code++) {
            assertEquals("sort code " + code, expected[code], ids(store.queryMatches("0", "0", "0", "0", code)));
        }
        // A code past 7 is not a sort: the query returns null, not an empty list.
        assertNull(store.queryMatches("0", "0", "0", "0", 8));
    }

    @Test
    public void topMatchesLeaveOutLiveOnesAndSearchIgnoresCase() {
        RealmDataManager store = store("[{id:'1',is_top:'1',match_type:'1',match_title:'Spring Cup'},"
                + "{id:'2',is_top:'1',match_type:'6',match_title:'spring live'},{id:'3',is_top:'0',match_type:'1'}]");
        // Match 2 is marked top but has type 6, and only match 1 comes back, so type-6 matches are
        // kept out of the top list.
        assertEquals("1", ids(store.getTopMatches()));
        // An upper-case query finds both "Spring Cup" and "spring live"; match 3 has no title and
        // is not found.
        assertEquals("12", ids(store.searchMatchesByTitle("SPRING")));
        // The type query still returns the type-6 match that the top list left out.
        assertEquals("2", ids(store.getMatchesByType("6", 0)));
    }

    @Test
    public void savingAUserReplacesTheStoredOne() {
        RealmDataManager store = new RealmDataManager();
        store.saveObject(new Gson().fromJson("{user_id:'1'}", UserInfo.class));
        store.saveObject(new Gson().fromJson("{user_id:'2'}", UserInfo.class));
        // Two users with different ids are saved in turn, and a new manager reads back only the
        // second.
        assertEquals("2", new RealmDataManager().getUserInfo().getUser_id());
    }

    @Test
    public void liveListKeepsOnlyNewTopItems() {
        LiveMatchList lives = new Gson().fromJson(
                "{matchlist:[{id:'1',is_new_top:'1'},{id:'2',is_new_top:'0'},{id:'3',is_new_top:'1'}]}", LiveMatchList.class);
        // The view is built with a null attribute set only so its filter can be called.
        LiveMatchView view = new LiveMatchView(RuntimeEnvironment.getApplication(), null, 0);
        // Only items whose is_new_top is "1" are kept, in their original order: 1 and 3 stay and 2
        // is dropped.
        List<LiveMatchList.MatchlistBean> kept = view.filterNewTop(lives).getMatchlist();
        assertEquals(2, kept.size());
        assertEquals("3", kept.get(1).getId());
        // A null list gives an empty, non-null result.
        assertTrue(view.filterNewTop(null).getMatchlist().isEmpty());
    }

    @Test
    public void errorMessagesTellNetworkTimeoutAndServerErrorsApart() {
        // A refused connection and a timeout each get their own network message. An ApiException
        // passes its own text through, and any other exception falls back to a general retry
        // message.
        assertEquals("网络错误, 请检查网络", ErrorMessages.getErrorMessage(new ConnectException()));
        assertEquals("连接超时，请检查网络", ErrorMessages.getErrorMessage(new SocketTimeoutException()));
        assertEquals("密码错误", ErrorMessages.getErrorMessage(new ErrorMessages.ApiException("密码错误")));
        assertEquals("网络错误，请稍后重试", ErrorMessages.getErrorMessage(new IllegalStateException()));
    }
}
