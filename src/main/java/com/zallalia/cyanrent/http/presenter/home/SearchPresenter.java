/*
 * Runs three independent requests on HomeModel, each with its own ViewCallback tied to the
 * presenter's isAttach. They are the combined search, whose SearchInfo goes to showSearch; the
 * history list, for showSearchHistory; and the clearing of that history.
 */
package com.zallalia.cyanrent.http.presenter.home;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.SearchInfo;
import com.zallalia.cyanrent.http.contract.home.SearchContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import java.util.List;

/**
 * Searches rent-outs, rent-wanted posts and companies at once, and reads or clears the user's
 * search history (the server records a logged-in user's searches).
 */
public class SearchPresenter extends SearchContract.Presenter {

    public SearchPresenter(SearchContract.View view, HomeModel model) {
        super(view, model);
    }

    @Override
    public void search(String provinceId, String cityId, String keyword) {
        // The keyword is sent without trimming or an empty check. No progress text is given, so
        // only onFinish's hideProgress affects the view.
        model.search(provinceId, cityId, keyword, new ViewCallback<SearchInfo>(view, new TypeToken<ResponseData<SearchInfo>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(SearchInfo result) {
                view.showSearch(result);
            }
        });
    }

    @Override
    public void getSearchHistory() {
        // The history comes back as a plain list of strings, which this TypeToken parses as
        // List<String>.
        model.getSearchHistory(new ViewCallback<List<String>>(view, new TypeToken<ResponseData<List<String>>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(List<String> result) {
                view.showSearchHistory(result);
            }
        });
    }

    @Override
    public void deleteSearchHistory() {
        // The reply is parsed as ResponseData<Object> because no result is read from it. A failed
        // reply still goes to showError through ViewCallback.onSuccess and never reaches
        // showDeleteHistory.
        model.deleteSearchHistory(new ViewCallback<Object>(view, new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            /**
             * The view takes the whole reply.
             */
            @Override
            protected void onReply(ResponseData<Object> reply) {
                view.showDeleteHistory(reply);
            }
        });
    }
}
