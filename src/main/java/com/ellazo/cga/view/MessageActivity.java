/*
 * Shows stored messages as a scrolling list with one row per message, built in code rather than
 * from a layout file. onCreate installs a bare ScrollView as the content, sets up the action bar
 * and then fills the list. After the rows are built, the "message_new" preference is set to false.
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineDetailView;
import com.ellazo.cga.model.MessageBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollView = new ScrollView(this);
        setContentView(scrollView);
        initActionBar();
        loadMessages();
    }

    /**
     * A ScrollView holds only one child, so every row goes into a single vertical LinearLayout
     * that is added to it.
     */
    private void loadMessages(){
        LinearLayout mainLinear = new LinearLayout(this);
        mainLinear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mainLinear);
        scrollView.setPadding(0,DimenUtils.dip2px(this,10),0,0);
        RealmDataManager db = new RealmDataManager();
        List<MessageBean> messageBeans = db.getMessages();
        for (MessageBean messageBean:messageBeans) {
            LineDetailView lineDetailView = new LineDetailView(this);
            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DimenUtils.dip2px(this,43));
            // Only sign-type messages get a title here; rows of any other type show just their
            // time.
            if (messageBean.getType() == MessageBean.MESSAGE_TYPE_SIGN){
                lineDetailView.setTitle(getString(R.string.message_new_sign));
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            // The message time is read as epoch milliseconds and shown as month-day and 24-hour
            // time, with no year.
            lineDetailView.setContent(simpleDateFormat.format(new Date(messageBean.getTime())));
            // Every row opens the same check-in screen, and nothing from the message is passed
            // along.
            lineDetailView.setOnClickListener(v -> {
                Intent intent=new Intent(this,MyMatchNeedCheckinActivity.class);
                startActivity(intent);
            });
            lineDetailView.resetTopLine();
            mainLinear.addView(lineDetailView,lineParam);
        }
        // Runs after the loop, so it also runs when there are no messages.
        PrefsUtils.saveBoolean(this,"message_new",false);
    }
}
