/*
 * Fetches the category list through CategoryModel, caches it in CategoryCache and shows it in the
 * view. getCategoryList passes an anonymous JsonCallback, and a Gson TypeToken tells it to parse
 * the response as ResponseData wrapping a list of CategoryInfo. Each callback checks isAttach
 * before it touches the view.
 */
package com.zallalia.cyanrent.http.presenter.category;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.cache.CategoryCache;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.http.contract.category.CategoryContract;
import com.zallalia.cyanrent.http.model.CategoryModel;

import java.util.List;

public class CategoryPresenter extends CategoryContract.Presenter {

    public CategoryPresenter(CategoryContract.View view, CategoryModel model) {
        super(view, model);
    }


    @Override
    public void getCategoryList() {

        // The TypeToken subclass keeps the full generic type, which erasure would otherwise lose
        // at runtime.
        model.getCategoryList(new JsonCallback<ResponseData<List<CategoryInfo>>>(new TypeToken<ResponseData<List<CategoryInfo>>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<List<CategoryInfo>> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        // The cache is written before the view is notified, so code reacting to
                        // showCategoryList already sees the new list. Nothing is cached once the
                        // view has detached.
                        CategoryCache.setCategoryList(data.getResult());
                        view.showCategoryList(data.getResult());
                    } else {
                        view.showError(data.getErrmsg());
                    }
                }
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                if (isAttach) {
                    view.showError(errmsg);
                }
            }

            @Override
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        });
    }
}
