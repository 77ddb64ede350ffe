/*
 * Fetches one of four lists of matches, chosen by this fragment's tag, and draws each entry as a
 * tappable row. The request goes out through ApiClient2, and the reply comes back later as a
 * CodeAndData event on the RxBus. A subscription checks each event's code against the tag before
 * handing the data to showMatches. For the "checkin" tag, MySignMatch entries are first rebuilt as
 * MyMatch rows, with titles and game names filled in from Realm lookups. The subscription is kept
 * in a field so onDestroyView can end it.
 */
package com.ellazo.cga.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.MyMatch;
import com.ellazo.cga.bean.MySignMatch;
import com.ellazo.cga.component.subview.LineDetailView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyMatchFragment extends Fragment {

    /**
     * Set in onAttach, which Android runs before onCreateView, so requestMatches and showMatches
     * can use it for the API client, inflation, strings and Intents.
     */
    private Context context;
    /**
     * Replaced on every requestMatches call and ended in onDestroyView, so events stop reaching
     * showMatches once the view is gone.
     */
    private Subscription subscription;
    /**
     * Looked up again on every showMatches call, so it always belongs to the current view.
     */
    private LinearLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_match, container, false);
        // Requests are sent each time the view is made, since onDestroyView stops the listener.
        // Results are drawn later, when the matching event arrives.
        requestMatches();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }


    /**
     * A tag that matches none of the four branches sends no request, but the event subscription
     * below is still made.
     */
    private void requestMatches() {
        ApiClient2 apiClient2 = new ApiClient2(context);
        // The tags are compared with string resource values, so the tag used when adding this
        // fragment must equal that resource text exactly; only "checkin" is a literal.
        if(getTag().equals(getString(R.string.baomingzhong))) {
            apiClient2.fetchMyMatchApply();
        }else if(getTag().equals(getString(R.string.bisaizhong))){
            apiClient2.fetchMyMatchDoing();
        }else if(getTag().equals(getString(R.string.end))){
            apiClient2.fetchMyMatchEnd();
        }else if(getTag().equals("checkin")){
            apiClient2.fetchMySignMatch(1);
        }

        subscribeEvents();

    }

    private void subscribeEvents() {
        // The bus delivers every CodeAndData that anyone posts, not only replies to this request,
        // so handleEvent filters by tag and code. Delivery is moved to the main thread because
        // showMatches changes views.
        subscription = RxBus.getInstance()
                .observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CodeAndData>() {
                    @Override
                    public void call(CodeAndData codeAndData) {
                        handleEvent(codeAndData);
                    }

                    public void handleEvent(CodeAndData event) {
                        // 105: applying, 106: in progress, 107: finished, 113: sign-in matches
                        if((MyMatchFragment.this.getTag().equals(getString(R.string.baomingzhong)) &&event.getCode()==105) ||
                        (MyMatchFragment.this.getTag().equals(getString(R.string.bisaizhong)) && event.getCode()==106)||
                        (MyMatchFragment.this.getTag().equals(getString(R.string.end)) && event.getCode()==107)){
                            // The cast relies on codes 105 to 107 carrying a MyMatch. For example,
                            // with the bisaizhong tag, an event with code 106 is drawn, while one
                            // with code 105 is ignored.
                            MyMatch myMatch = (MyMatch) event.getData();
                            showMatches(myMatch);
                        }else if(MyMatchFragment.this.getTag().equals("checkin") && event.getCode()==113){
                            // Check-in data comes in a different shape, so it is copied into
                            // MyMatch rows and can share showMatches with the other lists.
                            MySignMatch mySignMatch = (MySignMatch) event.getData();
                            RealmDataManager realmDataManager = new RealmDataManager();
                            MyMatch myMatch = new MyMatch();
                            MyMatch.ListsBean listsBean;
                            for(MySignMatch.ListsBean listBean:mySignMatch.getLists()){
                                listsBean = new MyMatch.ListsBean();
                                listsBean.setMatch_id(listBean.getMatch_id());
                                String gameId = listBean.getGame_id();
                                listsBean.setGame_id(gameId);
                                listsBean.setGame_type(listBean.getGame_type());
                                // The title comes from the first local match with that id; if
                                // there is none, the row's title stays unset.
                                List<MatchBean> matchBeanList = realmDataManager.getMatchesById((listBean.getMatch_id()));
                                if(matchBeanList!=null && matchBeanList.size()>0) {
                                    listsBean.setMatch_title(matchBeanList.get(0).getMatch_title());
                                }
                                // An empty game id skips the game lookup, and the row gets no game
                                // name.
                                if(!gameId.isEmpty()) {
                                    List<GameBean> gameBeanList = realmDataManager.getGameById(listBean.getGame_id());
                                    if (gameBeanList != null && gameBeanList.size() > 0) {
                                        listsBean.setGame_name(gameBeanList.get(0).getName());
                                    }
                                }
                                myMatch.getLists().add(listsBean);
                            }
                            // Closed only after the rows are built, because every lookup in the
                            // loop uses it, and before showMatches, which can throw.
                            realmDataManager.close();
                            showMatches(myMatch);
                        }
                    }
                });
    }

    /**
     * Rows are added to root without clearing it first, so a second matching event puts its rows
     * below the ones already there.
     */
    private void showMatches(MyMatch myMatch) {
        rootLayout = (LinearLayout) getView().findViewById(R.id.root);
        for (int i = 0; i < myMatch.getLists().size(); i++) {
            final MyMatch.ListsBean listItem = myMatch.getLists().get(i);
            LineDetailView view = (LineDetailView) View.inflate(context, R.layout.line_detail_item, null);
            view.setTitle(listItem.getMatch_title());
            String gameTypeString = "";
            // Game type "1" appends the group label and "0" the personal label; any other number
            // adds nothing. The label is joined to the game name with no separator.
            if(Integer.valueOf(listItem.getGame_type())== 1)
                gameTypeString = context.getString(R.string.group_match);
            else if(Integer.valueOf(listItem.getGame_type())== 0)
                gameTypeString = context.getString(R.string.personal_match);
            view.setContentLine2(listItem.getGame_name()+gameTypeString);
            // Only the addView depends on the view still existing; the line resets and the click
            // listener are applied either way.
            if (this.getView() != null)
                rootLayout.addView(view);
            // The first row drops its top line and the last row drops its bottom line. A one-row
            // list hits both checks on i = 0, so that row loses both lines.
            if (i == 0) {
                view.resetTopLine();
            }
            if (i == myMatch.getLists().size() - 1) {
                view.resetBottomLine();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle;
                    Intent intent;
                    // The tag is read when the row is tapped: check-in rows pass match id, game id
                    // and game type as extras, and other rows pass the whole item plus its uservs
                    // list.
                    if(MyMatchFragment.this.getTag().equals("checkin")){
                        intent = new Intent(context,SignActivity.class);
                        intent.putExtra("MatchId", listItem.getMatch_id());
                        intent.putExtra("GameId", listItem.getGame_id());
                        intent.putExtra("GameType", listItem.getGame_type());
                    }else {
                        bundle = new Bundle();
                        bundle.putParcelable("matchListItem", listItem);
                        bundle.putParcelableArrayList("uservs", (ArrayList) listItem.getUservs());
                        intent = new Intent(context,MyMatchDetailActivity.class);
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here is what stops events once the view is gone; the next onCreateView
        // makes a fresh subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
