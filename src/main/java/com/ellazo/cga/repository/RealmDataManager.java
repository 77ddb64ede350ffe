/*
 * Reads and writes the app's Realm data for games, matches, lives, ads, messages and the user
 * record. Each save method runs one write transaction. It first deletes every stored object of
 * that type through the cached findAll results, so a save replaces the whole table rather than
 * merging into it. Every getter except getLives returns detached copies, which stay readable after
 * close(). The query methods build a RealmQuery with string field names, and ordered match lists
 * go through sortMatches. Realm instances are thread-confined, so a manager must be used only on
 * the thread that created it.
 */
package com.ellazo.cga.repository;

import com.ellazo.cga.model.AdBean;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.model.LiveBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.model.MessageBean;
import com.ellazo.cga.model.UserInfo;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Keeps one Realm instance for the whole life of the manager. Each getter reuses its cached
 * results field unless it is null or its isValid() check fails, and only then queries again.
 */
public class RealmDataManager {

    /**
     * Opened in the constructor and shared by every method. After close() no other method may be
     * called on this manager.
     */
    Realm realm;

    /**
     * Live results cached for reading and deleting. saveList calls the matching getter first so
     * that this field is set before deleteAllFromRealm runs.
     */
    RealmResults<GameBean> gameResults;

    RealmResults<MatchBean> matchResults;

    RealmResults<LiveBean> liveResults;

    RealmResults<AdBean> adResults;

    RealmResults<MessageBean> messageResults;

    /**
     * Holds the managed object, unlike the copy that getUserInfo returns, and saveObject deletes
     * through it.
     */
    UserInfo userInfo;

    public RealmDataManager() {
        realm = Realm.getDefaultInstance();
    }

    // 按列表元素类型清空对应的旧数据后整体写入

    public <T> void saveList(List<T> list) {


        // A null or empty list does nothing. Only the first element picks the branch, so the list
        // must hold a single type. Any type other than these four still runs beginTransaction() and commitTransaction() but
        // writes nothing.
        if (list != null && list.size() > 0) {
            // copyToRealm and deleteAllFromRealm both need an open write transaction.
            realm.beginTransaction();

            if (list.get(0) instanceof GameBean) {

                // Called only so that gameResults is refreshed; the detached copy it returns is
                // thrown away.
                getGames();

                if (gameResults != null)
                    gameResults.deleteAllFromRealm();

                realm.copyToRealm(list);

            } else if (list.get(0) instanceof MatchBean) {

                getMatches();

                if (matchResults != null)
                    matchResults.deleteAllFromRealm();

                // The beans in the caller's list are changed in place. Saving beans that are
                // already wrapped wraps them again; for example "3,5" becomes ",3,5," and then
                // ",,3,5,,".
                realm.copyToRealm(wrapMatchGames((List<MatchBean>) list));

            } else if (list.get(0) instanceof LiveBean) {

                getLives();

                if (liveResults != null)
                    liveResults.deleteAllFromRealm();

                realm.copyToRealm(list);

            } else if (list.get(0) instanceof AdBean) {

                getAds();

                if (adResults != null)
                    adResults.deleteAllFromRealm();
                realm.copyToRealm(list);
            }


            // Every branch, even one that writes nothing, runs between beginTransaction() and commitTransaction().
            realm.commitTransaction();

        }

    }

    /**
     * Opens a transaction even for null or a type not listed, which then writes nothing. A
     * MessageBean save first deletes every stored message, so exactly one message is left
     * afterwards.
     */
    public <T> void saveObject(T object) {

        realm.beginTransaction();

        if (object instanceof UserInfo) {

            // Called only to refresh the managed userInfo field; its detached return value is not
            // used.
            getUserInfo();

            if (userInfo != null)
                userInfo.deleteFromRealm();
            realm.copyToRealm((UserInfo) object);
        } else if (object instanceof MessageBean) {

            getMessages();

            if (messageResults != null)
                messageResults.deleteAllFromRealm();
            realm.copyToRealm((MessageBean) object);
        }

        realm.commitTransaction();

    }


    public List<GameBean> getGames() {

        if (gameResults == null || !gameResults.isValid())
            gameResults = realm.where(GameBean.class).findAll();

        return gameResults != null ? realm.copyFromRealm(gameResults) : null;
    }

    public List<MatchBean> getMatches() {
        if (matchResults == null || !matchResults.isValid())
            matchResults = realm.where(MatchBean.class).findAll();

        return realm.copyFromRealm(matchResults);
    }

    /**
     * Returns the RealmResults itself rather than passing it through realm.copyFromRealm().
     */
    public RealmResults<LiveBean> getLives() {
        if (liveResults == null || !liveResults.isValid())
            liveResults = realm.where(LiveBean.class).findAll();
        return liveResults;
    }

    public List<MessageBean> getMessages() {
        if (messageResults == null || !messageResults.isValid())
            messageResults = realm.where(MessageBean.class).findAllSorted("time", Sort.DESCENDING);
        return realm.copyFromRealm(messageResults);
    }

    public List<AdBean> getAds() {
        if (adResults == null || !adResults.isValid())
            adResults = realm.where(AdBean.class).findAll();
        return realm.copyFromRealm(adResults);
    }

    public UserInfo getUserInfo() {

        // findFirst returns null when no UserInfo is stored, and then this method returns null.
        if (userInfo == null || !userInfo.isValid())
            userInfo = realm.where(UserInfo.class).findFirst();

        return userInfo != null ? realm.copyFromRealm(userInfo) : null;

    }


    /**
     * Returns a list rather than one object. An unknown id gives an empty list, and the callers
     * read only its first element.
     */
    public List<MatchBean> getMatchesById(String id) {

        RealmQuery<MatchBean> cMatches = realm.where(MatchBean.class);
        cMatches.equalTo("id", id);
        return realm.copyFromRealm(cMatches.findAll());

    }

    public List<MatchBean> searchMatchesByTitle(String query) {

        RealmQuery<MatchBean> cMatches = realm.where(MatchBean.class);
        // Matches the query as a substring of match_title, ignoring case; for example "cup" finds
        // "World Cup Final".
        cMatches.contains("match_title", query, Case.INSENSITIVE);

        return realm.copyFromRealm(cMatches.findAll());

    }

    public List<MatchBean> getTopMatches() {

        // 6 为直播赛事类型
        RealmQuery<MatchBean> cMatches = realm.where(MatchBean.class);
        // is_top is compared with the string "1", and the two conditions are joined with AND.
        cMatches.equalTo("is_top", "1")
                .notEqualTo("match_type", String.valueOf(6));

        return realm.copyFromRealm(cMatches.findAll());
    }

    public List<GameBean> getGameById(String id) {

        RealmQuery<GameBean> cGames = realm.where(GameBean.class);
        cGames.equalTo("id", id);

        return realm.copyFromRealm(cGames.findAll());

    }


    public void close() {

        if (realm != null) {
            // Listeners are removed while the instance is still open. After close the cached
            // results fail isValid().
            realm.removeAllChangeListeners();
            realm.close();
        }

    }


    /**
     * "0" in any filter means that field is not filtered. All four arguments must be non-null.
     * gameId is matched with commas added: "3" searches for ",3,", so it cannot hit "13". matchType
     * filters on match_type.
     */
    public List<MatchBean> queryMatches(String gameId, String state, String level, String matchType, int sortCode) {

        RealmQuery<MatchBean> cMatches = realm.where(MatchBean.class);

        // This depends on wrapMatchGames having run when the matches were saved. A match with a
        // single game is stored as ",3," and is still found.
        if (!gameId.equals("0"))
            cMatches.contains("match_game", "," + gameId + ",");

        // Each condition is joined with AND onto the same query, so every filter that is not "0"
        // must hold.
        if (!state.equals("0"))
            cMatches.equalTo("state_name", state);

        if (!level.equals("0"))
            cMatches.equalTo("match_level", level);

        if (!matchType.equals("0"))
            cMatches.equalTo("match_type", matchType);

        return sortMatches(sortCode, cMatches);

    }

    // 0/1 报名时间，2/3 比赛时间，4/5 等级，6/7 奖金；偶数降序，奇数升序
    public List<MatchBean> sortMatches(int sortCode, RealmQuery<MatchBean> cMatches) {
        // A sortCode outside 0 to 7 leaves result null, so queryMatches and getMatchesByType then
        // return null instead of a list.
        RealmResults<MatchBean> result = null;
        switch (sortCode) {
            case 0:
                result = cMatches.findAllSorted("reg_start_time", Sort.DESCENDING);
                break;
            case 1:
                result = cMatches.findAllSorted("reg_start_time", Sort.ASCENDING);
                break;
            case 2:
                result = cMatches.findAllSorted("start_time", Sort.DESCENDING);
                break;
            case 3:
                result = cMatches.findAllSorted("start_time", Sort.ASCENDING);
                break;
            case 4:
                // queryMatches compares match_level with a String, so it sorts as text: in
                // ascending order "10" comes before "9".
                result = cMatches.findAllSorted("match_level", Sort.DESCENDING);
                break;
            case 5:
                result = cMatches.findAllSorted("match_level", Sort.ASCENDING);
                break;
            case 6:
                result = cMatches.findAllSorted("bonus", Sort.DESCENDING);
                break;
            case 7:
                result = cMatches.findAllSorted("bonus", Sort.ASCENDING);
                break;

        }

        return result != null ? realm.copyFromRealm(result) : null;


    }

    public List<MatchBean> getMatchesByType(String type, int sortCode) {

        RealmQuery<MatchBean> cMatches = realm.where(MatchBean.class);
        // The type is compared as a string; "6" is the value that getTopMatches leaves out.
        cMatches.equalTo("match_type", type);

        return sortMatches(sortCode, cMatches);


    }

    public List<AdBean> getAdsByType(int type) {

        RealmQuery<AdBean> cAds = realm.where(AdBean.class);
        // Here type is an int, so it is compared as a number, unlike match_type on MatchBean.
        cAds.equalTo("type", type);

        RealmResults<AdBean> result = cAds.findAll();

        return realm.copyFromRealm(result);
    }

    // 为了后面更好地查找，match_game字段做了修改，左右两边添加","符号，查找全等于,gameId,
    private List<MatchBean> wrapMatchGames(List<MatchBean> list) {
        // Null or empty values are left as they are, so they never match a gameId filter. For
        // example "3,5" becomes ",3,5,".
        for (MatchBean bean : list) {
            String match_game = bean.getMatch_game();
            if (match_game != null && !match_game.isEmpty()) {
                bean.setMatch_game("," + match_game + ",");
            }
        }
        return list;
    }
}
