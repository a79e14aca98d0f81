/*
 * Pairs a view that receives a list of CategoryInfo with an abstract presenter built on
 * CategoryModel. getCategoryList takes no arguments, so the implementation and its model decide
 * which categories are fetched.
 */
package com.zallalia.cyanrent.http.contract.category;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.http.model.CategoryModel;

import java.util.List;

public interface CategoryContract {
    interface View extends BaseView {

        /**
         * 获取分类成功
         */
        void showCategoryList(List<CategoryInfo> categoryInfoList);
    }

    /**
     * View and CategoryModel are the type arguments of BasePresenter, so the presenter's view is
     * typed to this contract's View.
     */
    abstract class Presenter extends BasePresenter<View, CategoryModel> {

        public Presenter(View view, CategoryModel baseModel) {
            super(view, baseModel);
        }

        /**
         * 获取分类列表
         */
        public abstract void getCategoryList();

    }
}
