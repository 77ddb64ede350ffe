/*
 * Shows one match entry, passed in by the launching intent under "matchListItem", as labelled
 * rows, and offers two follow-on screens. onCreate binds the rows, sets up the action bar and
 * calls showMatchDetail, which fills the rows and installs the click listeners. The sign screen
 * gets ids from the match entry, while the versus screen gets a list the intent carried under
 * "uservs".
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.MyMatch;
import com.ellazo.cga.component.subview.LineDetailView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMatchDetailActivity extends BaseActivity {
    @BindView(R.id.my_match_match_id)
    LineDetailView myMatchMatchId;
    @BindView(R.id.my_match_match_time)
    LineDetailView myMatchMatchTime;
    @BindView(R.id.my_match_game_kind)
    LineDetailView myMatchGameKind;
    @BindView(R.id.my_match_reg_time)
    LineDetailView myMatchRegTime;
    @BindView(R.id.my_match_match_point)
    LineDetailView myMatchMatchPoint;
    @BindView(R.id.my_match_match_point_qq)
    LineDetailView myMatchMatchPointQq;
    @BindView(R.id.my_match_reg_number)
    LineDetailView myMatchRegNumber;
    @BindView(R.id.my_match_team_name)
    LineDetailView myMatchTeamName;
    @BindView(R.id.my_match_match_vs)
    LineDetailView myMatchMatchVs;
    @BindView(R.id.my_match_match_sign)
    LineDetailView myMatchMatchSign;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_match_detail);
        ButterKnife.bind(this);
        initActionBar();
        showMatchDetail();
    }

    private void showMatchDetail(){
        Intent intent = getIntent();
        // Without this extra, listsBean is null and the first call on it throws.
        MyMatch.ListsBean listsBean = intent.getParcelableExtra("matchListItem");
        setTitle(listsBean.getMatch_title());
        myMatchMatchId.setContent(listsBean.getMatch_id());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Start, end and creation times arrive as strings of epoch seconds, so each is parsed and
        // multiplied by 1000 for Date. For example, "1500000000" becomes 1500000000000 ms, shown
        // as year-month-day. A non-numeric string makes Long.valueOf throw.
        String time = format.format(new Date(Long.valueOf(listsBean.getStart_time()) * 1000)) + "-"
                + format.format(new Date(Long.valueOf(listsBean.getEnd_time()) * 1000));
        myMatchMatchTime.setContent(time);

        // A game type of 1 appends the group-match label and 0 the personal-match label; any other
        // number leaves the game name bare, and a non-numeric one makes Integer.valueOf throw.
        String gameType = "";
        if (Integer.valueOf((listsBean.getGame_type())) == 1){
            gameType = getString(R.string.group_match);
        } else if(Integer.valueOf(listsBean.getGame_type()) == 0){
            gameType = getString(R.string.personal_match);
        }
        myMatchGameKind.setContent(listsBean.getGame_name()+gameType);
        myMatchRegTime.setContent(format.format(new Date(Long.valueOf(listsBean.getCreate_time()) * 1000)));
        myMatchMatchPoint.setContent(listsBean.getMatch_point_name());
        myMatchMatchPointQq.setContent(listsBean.getQq());
        myMatchRegNumber.setContent(listsBean.getMatch_number());
        myMatchTeamName.setContent(listsBean.getTeamname());
        myMatchMatchSign.setOnClickListener(v->{
            Intent intentSign = new Intent(this,SignActivity.class);
            // The sign screen gets the match id, game id and game type under these keys.
            intentSign.putExtra("MatchId",listsBean.getMatch_id());
            intentSign.putExtra("GameId",listsBean.getGame_id());
            intentSign.putExtra("GameType",listsBean.getGame_type());
            startActivity(intentSign);
        });
        myMatchMatchVs.setOnClickListener(v->{
            Intent userVsIntent = new Intent(this, UserVsActivity.class);
            Bundle vsBundle = new Bundle();
            // The list is read from this activity's own intent at tap time and passed on under
            // "vs".
            vsBundle.putParcelableArrayList("vs", getIntent().getParcelableArrayListExtra("uservs"));
            userVsIntent.putExtras(vsBundle);
            startActivity(userVsIntent);
        });
    }
}
