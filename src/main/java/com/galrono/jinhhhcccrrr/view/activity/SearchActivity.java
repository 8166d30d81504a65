/*
 * Search entry screen for goods or orders, chosen by the "from" intent extra. That extra also
 * picks the preferences key where this kind of history is kept as a JSON list of strings. Saved
 * history loads into the list when the screen opens. Pressing Enter saves the keyword and opens
 * the matching results screen. Tapping a history row opens results without saving again, and the
 * clear action wipes both the stored list and the shown one.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.state.MyState;
import com.galrono.jinhhhcccrrr.model.util.UISkip;
import com.galrono.jinhhhcccrrr.view.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseViewActivity implements SearchHistoryAdapter.AdapterClickListener {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.lv_history)
    ListView lvHistory;

    private SearchHistoryAdapter historyAdapter;
    private List<String> histories;
    /**
     * Callers must pass "from"; a null value makes each from.equals call throw.
     */
    private String from;
    /**
     * Stays null when "from" is neither "goods" nor "order".
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        hideTitleBar();
        from = getIntent().getStringExtra("from");
        if (from.equals("goods")) {
            key = MyState.goods_Search;
            editSearch.setHint("请输入商品关键字");
        } else if (from.equals("order")) {
            key = MyState.order_Search;
            editSearch.setHint("请输入商品关键字");
        }
        histories = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(getContext(), histories);
        lvHistory.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        getSearchHistoryByWhere();
    }

    @Override
    public void initListener() {
        tvClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        historyAdapter.setAdapterClickListener(this);
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An empty keyword is not rejected here; it is saved and searched like any
                    // other.
                    String keyword = editSearch.getText().toString().trim();
                    addSearchHistory(keyword);
                    if (from.equals("goods")) {
                        UISkip.skipToGoodsSearchResultActivity(getActivity(), keyword);
                    } else if (from.equals("order")) {
                        UISkip.skipToOrderSearchResultActivity(getActivity(), keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                clearSearchHistory();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    private void getSearchHistoryByWhere() {
        // Gson returns null when nothing is stored, so the list stays empty in that case.
        List<String> tempList = new Gson().fromJson(preferencesHelper.getString(key), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (tempList != null) {
            histories.addAll(tempList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rereads the stored list instead of using histories. A keyword already stored is skipped, so
     * searching "tea" twice keeps one entry. A new keyword is appended to the end of both lists.
     */
    private void addSearchHistory(String keyword) {
        List<String> tempList = new Gson().fromJson(preferencesHelper.getString(key), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        if (!tempList.contains(keyword)) {
            tempList.add(keyword);
            histories.add(keyword);
            historyAdapter.notifyDataSetChanged();
            preferencesHelper.put(key, new Gson().toJson(tempList));
        }
    }

    private void clearSearchHistory() {
        // Replaces the stored list with null, so the next load starts with no history.
        preferencesHelper.put(key, null);
        histories.clear();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(String keyWord) {
        if (from.equals("goods")) {
            UISkip.skipToGoodsSearchResultActivity(getActivity(), keyWord);
        } else if (from.equals("order")) {
            UISkip.skipToOrderSearchResultActivity(getActivity(), keyWord);
        }
    }
}
