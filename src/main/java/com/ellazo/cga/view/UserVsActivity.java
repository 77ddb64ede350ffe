/*
 * Lists a user's matches, passed in as a parcelable list under the "vs" intent extra, by appending
 * rows to the root layout. Each match gets a titled header row followed by pairing, time and
 * address detail rows. If the extra is missing, a "no matches" tip view is made visible instead.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.MyMatch;
import com.ellazo.cga.component.subview.LineDetailView;
import com.ellazo.cga.component.subview.LineView;
import com.ellazo.cga.utils.DimenUtils;

import java.util.ArrayList;

public class UserVsActivity extends BaseActivity {

    /**
     * Vertical container; rows are appended in list order.
     */
    LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vs);
        initActionBar();

        rootLayout = (LinearLayout) findViewById(R.id.root);

        loadVsList();

    }


    private void loadVsList() {
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bgGray));
        ArrayList<MyMatch.ListsBean.Uservs> uservs = getIntent().getParcelableArrayListExtra("vs");


        if (uservs!=null) {

            for (int i = 0; i < uservs.size(); i++) {
                // The header row is 43dp tall with a 10dp top margin, which separates each match's
                // block from the one before.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 43));
                params1.setMargins(0, DimenUtils.dpToPx(this, 10), 0, 0);

                LineView titleLine = new LineView(this);
                titleLine.setIcon(R.drawable.vs_icon);
                // The title is the "vs" string plus the zero-based index, so the first block's
                // title ends in 0.
                titleLine.setTitle(getString(R.string.vs)+i);
                titleLine.resetTopLineColor();
                rootLayout.addView(titleLine, params1);


                // Shared by the three detail rows: full width, 43dp tall, no margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 43));

                LineDetailView pairLine = new LineDetailView(this);
                pairLine.setTitle(getString(R.string.match_vs));
                // Shows the left and right opponents joined as "A vs B".
                pairLine.setContent(uservs.get(i).getVs_left()+" vs "+uservs.get(i).getVs_right());

                rootLayout.addView(pairLine, params);

                LineDetailView timeLine = new LineDetailView(this);
                String time = uservs.get(i).getVs_time();
                // An all-zero timestamp marks a missing time and is shown as the "unavailable"
                // text.
                if (time.equals("0000-00-00 00:00:00")){
                    time = getString(R.string.unavailable);
                }
                timeLine.setTitle(getString(R.string.match_time));
                timeLine.setContent(time);
                rootLayout.addView(timeLine, params);

                LineDetailView addressLine = new LineDetailView(this);
                String address = uservs.get(i).getVs_address();
                if (address ==null){
                    address = getString(R.string.unavailable);
                }
                addressLine.setTitle(getString(R.string.match_address));
                addressLine.setContent(address);
                // Last row of the block, so its bottom line is reset before the next header.
                addressLine.resetBottomLine();
                rootLayout.addView(addressLine, params);

            }


        }else {
            findViewById(R.id.tip_no_vs).setVisibility(View.VISIBLE);
        }




    }
}
