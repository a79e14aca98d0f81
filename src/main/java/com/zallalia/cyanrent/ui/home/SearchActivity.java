/*
 * Search screen: for signed-in users (non-empty stored token) it shows tappable search-history
 * tags, and for any query it shows a results list in three sections. A query typed and confirmed
 * with Enter, the search button or a history tag goes through search() to the presenter, and the
 * result arrives in showSearch(), which hides the history and rebuilds the list. Clearing history
 * calls the presenter, whose reply in showDeleteHistory() reloads the history so the empty-state
 * view appears. The history panel and the results list are swapped by visibility instead of being
 * stacked.
 */
package com.zallalia.cyanrent.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DisplayUtils;
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.entity.SearchResultEntity;
import com.zallalia.cyanrent.data.info.SearchInfo;
import com.zallalia.cyanrent.http.contract.home.SearchContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.home.SearchPresenter;
import com.zallalia.cyanrent.ui.home.adapter.SearchResultAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchActivity extends BaseActivity implements SearchContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tabLayout_history)
    TagFlowLayout tabLayoutHistory;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SearchResultAdapter adapter;

    private SearchPresenter presenter;
    /**
     * Rebuilt from scratch on every showSearch() call, so old results never mix with new ones.
     */
    private List<SearchResultEntity> resultEntities = new ArrayList<>();
    /**
     * Starts empty and is replaced by the presenter's list; the clear button checks it to decide
     * whether a delete request is worth sending.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Set in search() and handed to each new SearchResultAdapter, so the results are built with
     * the last searched text.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guests have no token, so no history request is made and the history panel stays hidden
        // from initUI().
        if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
            presenter.getSearchHistory();
        }
    }

    @Override
    protected void initUI() {
        llHistory.setVisibility(TextUtils.isEmpty(SpUtils.getUserToken()) ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addTextListener();
    }

    @Override
    protected void initData() {
        presenter = new SearchPresenter(this, HomeModel.newInstance());
        addPresenter(presenter);
    }

    @Override
    public void showSearch(SearchInfo data) {
        llHistory.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        resultEntities.clear();
        List<BaseEntity> rentOut = new ArrayList<>();
        int rentOutTotal = data.getRent().getTotal();
        // Each section keeps at most its first two items while its total keeps the full count;
        // with 5 rent items, rentOut holds items 0 and 1 and rentOutTotal is 5.
        rentOut.addAll(data.getRent().getList().size() > 2 ? data.getRent().getList().subList(0, 2) : data.getRent().getList());
        List<BaseEntity> rentIn = new ArrayList<>();
        int rentInTotal = data.getRentWanted().getTotal();
        rentIn.addAll(data.getRentWanted().getList().size() > 2 ? data.getRentWanted().getList().subList(0, 2) : data.getRentWanted().getList());
        List<BaseEntity> enterprise = new ArrayList<>();
        int companyTotal = data.getCompany().getTotal();
        enterprise.addAll(data.getCompany().getList().size() > 2 ? data.getCompany().getList().subList(0, 2) : data.getCompany().getList());

        // The fourth and fifth arguments are the empty-state text and an action label for the
        // section; the enterprise section passes an empty action label.
        resultEntities.add(new SearchResultEntity("租赁产品", rentOutTotal, rentOut
                , getString(R.string.str_tips_no_product),
                getString(R.string.str_release_rent_in)));
        resultEntities.add(new SearchResultEntity("求租信息", rentInTotal, rentIn
                , getString(R.string.str_tips_no_demand),
                getString(R.string.str_release_rent_out)));
        resultEntities.add(new SearchResultEntity("租赁企业", companyTotal, enterprise
                , getString(R.string.str_tips_no_enterprise),
                ""));

        // A new adapter is made each time because the keyword is fixed at construction.
        recyclerView.setAdapter(adapter = new SearchResultAdapter(this, keyword));
        adapter.loadData(resultEntities);
    }

    @Override
    public void showSearchHistory(List<String> data) {
        historyList = data;
        // An empty list hides the tags and shows the no-data view instead.
        if (data.size() > 0) {
            tabLayoutHistory.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            tabLayoutHistory.setAdapter(new TagAdapter<String>(data) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) View.inflate(SearchActivity.this, R.layout.item_search_history, null);
                    tv.setText(o);
                    return tv;
                }
            });
            tabLayoutHistory.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // The set can be empty when a tag is deselected; only the first selected
                    // position is used.
                    if (selectPosSet.size() > 0) {
                        String search = data.get((Integer) selectPosSet.toArray()[0]);
                        // Putting the tag's text into the box also shows the cancel icon through
                        // the text watcher, then the search runs on that same text.
                        editSearch.setText(search);
                        search(search);
                    }
                }
            });
        } else {
            tabLayoutHistory.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteHistory(ResponseData data) {
        // showError is used as the generic message display, here for the success notice.
        showError("清除成功");
        // Reloading the history makes the now-empty list show the no-data view.
        presenter.getSearchHistory();
    }

    private void search(String search) {
        // The keyword is stored even when empty, but an empty one never reaches the presenter.
        this.keyword = search;
        if (TextUtils.isEmpty(search)) {
            showError("请输入关键字");
        } else {
            // The soft keyboard is hidden before the request so it does not cover the results.
            DisplayUtils.hideSoftInputFromWindow(this);
            presenter.search(MyApplication.getInstance().provinceId,
                    MyApplication.getInstance().cityId, search);
        }
    }

    private void addTextListener() {
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            // 如果输入框内容不为空时，点击软件盘上的确定之后，隐藏软件盘
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN searches, so one Enter press runs one search instead of two
                // (down and up).
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(editSearch.getText().toString().trim());
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon is visible only while the box has text, including text set from
                // code.
                ivSearchCancel.setVisibility(TextUtils.isEmpty(editSearch.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_search_cancel, R.id.tv_search, R.id.iv_history_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Clearing the box returns to the history view for signed-in users and hides the
                // results, then fetches fresh history.
                editSearch.setText("");
                llHistory.setVisibility(TextUtils.isEmpty(SpUtils.getUserToken()) ? View.GONE : View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
                    presenter.getSearchHistory();
                }
                break;
            case R.id.tv_search:
                search(editSearch.getText().toString().trim());
                break;
            case R.id.iv_history_clean:
                // historyList is empty until history loads, so before that the button shows the
                // nothing-to-clear message instead of sending a request.
                if (historyList.size() > 0) {
                    presenter.deleteSearchHistory();
                } else {
                    showError("没有可清除的历史记录");
                }
                break;
        }
    }
}
