/*
 * Searches stored matches by title and lists the results. The search button and the keyboard's
 * search action both call doSearch. doSearch trims the text, queries RealmDataManager, and either
 * builds the list adapter on the first search or swaps its data on later ones. The same
 * RealmDataManager instance is shared with the adapter and closed in onDestroy.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellazo.cga.R;
import com.ellazo.cga.adapter.MatchListAdapter;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;

import java.util.List;

public class SearchActivity extends BaseActivity {
  private EditText searchInput;
  private RecyclerView resultList;
  /**
   * Created on the first non-empty search and handed to the adapter, so it stays open until
   * onDestroy.
   */
  private RealmDataManager matchRepository;
  private MatchListAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    initViews();
  }

  private void initViews() {
    this.resultList = ((RecyclerView) findViewById(R.id.search_result_list));
    this.searchInput = ((EditText) findViewById(R.id.search_input));
    View search = findViewById(R.id.search_btn_search);
    View cleanBtn = findViewById(R.id.search_clean_btn);
    View back = findViewById(R.id.btn_back);
    cleanBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        searchInput.setText("");
      }
    });

    back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SearchActivity.this.finish();
      }
    });

    search.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        doSearch();
      }
    });

    this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false and keep their default handling.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          doSearch();
          handled = true;
        }
        return handled;
      }
    });
  }

  private void doSearch() {
    String keyword = this.searchInput.getText().toString().trim();
    // For example, "  golf " becomes "golf" and is searched, while input of only spaces trims to
    // empty and just shows the tip.
    if (!keyword.isEmpty()) {
      List<MatchBean> res;
      // adapter and matchRepository are assigned together here, so a non-null adapter means the
      // else branch has a repository to query.
      if (this.adapter == null) {
        matchRepository = new RealmDataManager();
        res = matchRepository.searchMatchesByTitle(keyword);
        this.adapter = new MatchListAdapter(this, res, matchRepository);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        this.resultList.setLayoutManager(layout);
        this.resultList.setAdapter(adapter);
      } else {
        res = matchRepository.searchMatchesByTitle(keyword);
        this.adapter.setMatches(res);
        this.adapter.notifyDataSetChanged();
      }

      // The no-result view is set on every search, so a state left by an earlier search does not
      // remain.
      if (res.size() == 0) {
        findViewById(R.id.search_no_result).setVisibility(View.VISIBLE);
      } else {
        findViewById(R.id.search_no_result).setVisibility(View.GONE);
      }

      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      // Hides the keyboard once results are in place.
      imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    } else {
      showToast(getString(R.string.search_tip));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (matchRepository != null) {
      matchRepository.close();
    }
  }
}
