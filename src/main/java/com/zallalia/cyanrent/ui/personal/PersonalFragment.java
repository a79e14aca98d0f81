/*
 * Drives the profile tab: a header with avatar, name, verification badge and login/sign-up
 * buttons, plus a list of five shortcut entries. Whether the user is logged in is judged only by
 * whether the stored user token is empty. onResume runs that check each time the tab shows; when
 * logged in, it asks both presenters for fresh data, and their replies come back through
 * showUserInfo and showIsCertification. Those presenters are created in initData, so onResume
 * relies on initData having run first. Clicks that open member pages check the token again and go
 * to LoginActivity when it is empty.
 */
package com.zallalia.cyanrent.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.ui.base.BaseFragment;
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.PersonalItemData;
import com.zallalia.cyanrent.data.info.UserInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.http.contract.personal.IsCertificationContract;
import com.zallalia.cyanrent.http.contract.personal.UserInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.IsCertificationPresenter;
import com.zallalia.cyanrent.http.presenter.personal.UserInfoPresenter;
import com.zallalia.cyanrent.ui.collect.CollectActivity;
import com.zallalia.cyanrent.ui.personal.adapter.PersonalItemAdapter;
import com.zallalia.cyanrent.ui.personal.certificate.CertificateActivity;
import com.zallalia.cyanrent.ui.personal.certificate.CertificateActivityStarter;
import com.zallalia.cyanrent.ui.personal.history.HistoryActivity;
import com.zallalia.cyanrent.ui.personal.info.CompanyInfoActivity;
import com.zallalia.cyanrent.ui.personal.info.CompanyVerifyActivity;
import com.zallalia.cyanrent.ui.personal.info.PersonalInfoActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.ui.personal.login.RegisterActivity;
import com.zallalia.cyanrent.ui.personal.safe.SafeActivity;
import com.zallalia.cyanrent.ui.personal.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment implements UserInfoContract.View, IsCertificationContract.View,
        BaseRecyclerAdapter.OnItemViewClickListener {

    public static final String TAG = PersonalFragment.class.getName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_personal_head)
    ImageView ivPersonalHead;

    @BindView(R.id.iv_verify)
    ImageView ivVerify;

    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_login)
    TextView tvLogin;


    /**
     * Rows for the shortcut list, with each entry pairing a label and icon with the activity it
     * opens.
     */
    List<PersonalItemData> list = new ArrayList<>();

    private PersonalItemAdapter adapter;

    private UserInfoPresenter userInfoPresenter;
    private IsCertificationPresenter isCertificationPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is rebuilt after returning from login, logout or the
        // profile edit pages.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            tvPersonalName.setVisibility(View.GONE);
            // The badge is hidden here and shown again only by showIsCertification.
            ivVerify.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvSignUp.setVisibility(View.VISIBLE);
        } else {
            // Both requests are sent on each resume, and their answers update the header
            // asynchronously.
            userInfoPresenter.queryUser();
            isCertificationPresenter.isCertification();
            tvPersonalName.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new PersonalItemAdapter(getContext()));
        adapter.setOnItemViewClickListener(this);
        // Fills the header at once from the cached user, before the network reply requested in
        // onResume arrives.
        if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
            setUserInfo(UserCache.getUserInfo());
        }

    }

    @Override
    protected void initData() {
        // Cleared first so calling initData again does not double the entries.
        list.clear();
        list.add(new PersonalItemData("收藏中心", R.mipmap.ic_personal_item_collect, CollectActivity.class));
        list.add(new PersonalItemData("消息中心", R.mipmap.ic_personal_item_message, MessageActivity.class));
        list.add(new PersonalItemData("财富中心", R.mipmap.ic_personal_item_wealth, WealthActivity.class));
        list.add(new PersonalItemData("浏览历史", R.mipmap.ic_personal_item_history, HistoryActivity.class));
        list.add(new PersonalItemData("安全中心", R.mipmap.ic_personal_item_safe, SafeActivity.class));
        adapter.loadData(list);

        userInfoPresenter = new UserInfoPresenter(this, PersonalModel.newInstance());
        addPresenter(userInfoPresenter);

        isCertificationPresenter = new IsCertificationPresenter(this, PersonalModel.newInstance());
        addPresenter(isCertificationPresenter);
    }

    @Override
    public void showUserInfo(UserInfo info) {
        setUserInfo(info);
    }

    /**
     * Type 1 reads the person record and type 2 the company record; a null info or any other type
     * leaves the header as it was. The saved isInfo flag is what the verify click later reads from
     * UserInfoCache.
     */
    private void setUserInfo(UserInfo info) {
        if (info != null) {
            if (1 == info.getType()) {
                //个人
                UserInfoCache.saveIsInfo(info.getPerson().getIsInfo());
                // The avatar address is the prefix joined with headerImg and passed through
                // HostConfig.getPicUrl; ic_personal_head is the placeholder image.
                GlideShowImageUtils.displayCircleNetImage(mContext, HostConfig.getPicUrl("https://oss.example/" + info.getPerson().getHeaderImg()), ivPersonalHead, R.mipmap.ic_personal_head);
                tvPersonalName.setText(info.getPerson().getNickname());
            }
            if (2 == info.getType()) {
                //企业
                UserInfoCache.saveIsInfo(info.getCompany().getIsInfo());
                GlideShowImageUtils.displayCircleNetImage(mContext, HostConfig.getPicUrl("https://oss.example/" + info.getCompany().getHeaderImg()), ivPersonalHead, R.mipmap.ic_personal_head);
                tvPersonalName.setText(info.getCompany().getNickname());
            }
        }
    }

    @Override
    public void showIsCertification(int isCert) {
        ivVerify.setVisibility(View.VISIBLE);
        // A value of 1 shows the verified image and disables the view so taps do nothing; every
        // other value shows the clickable verify image.
        if (isCert == 1) {
            ivVerify.setImageResource(R.mipmap.ic_personal_verified);
            ivVerify.setEnabled(false);
        } else {
            ivVerify.setImageResource(R.mipmap.ic_personal_verify);
            ivVerify.setEnabled(true);
        }
    }

    @Override
    public void onViewClick(View view, int position) {
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // A row whose class is null opens nothing.
            if (adapter.getItem(position).getClazz() != null) {
                startActivity(new Intent(getContext(), adapter.getItem(position).getClazz()));
            }
        }
    }


    @OnClick({R.id.iv_setting, R.id.iv_personal_head, R.id.tv_login, R.id.tv_sign_up, R.id.iv_verify, R.id.iv_personal_qualifications, R.id.iv_personal_honor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // User type 1 is always sent to the personal info page, whatever its isInfo flag. Type
            // 2 goes to the company info page when isInfo is 0, and to company verification
            // otherwise. Any other type does nothing.
            case R.id.iv_verify:
                //跳转认证
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (1 == UserInfoCache.getUserType()) {
                        showError("请完善个人信息");
                        startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                    } else if (2 == UserInfoCache.getUserType()) {
                        if (UserInfoCache.getIsInfo() == 0) {
                            showError("请完善企业信息");
                            startActivity(new Intent(getActivity(), CompanyInfoActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), CompanyVerifyActivity.class));
                        }
                    }
                }
                break;
            // Sign-up and settings open without a token check, unlike the member-only entries.
            case R.id.tv_sign_up:

                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            // Opens the edit page that matches the cached user type; other types do nothing.
            case R.id.iv_personal_head:
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (1 == UserInfoCache.getUserType()) {
                        startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                    }
                    if (2 == UserInfoCache.getUserType()) {
                        startActivity(new Intent(getActivity(), CompanyInfoActivity.class));
                    }
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            // Both certificate entries open the same activity, with the page mode chosen by the
            // TYPE constant.
            case R.id.iv_personal_qualifications:
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    CertificateActivityStarter.start(getContext(), CertificateActivity.TYPE_QUALIFICATIONS);
                }
                break;
            case R.id.iv_personal_honor:
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    CertificateActivityStarter.start(getContext(), CertificateActivity.TYPE_HONOR);
                }
                break;
            default:
                break;
        }
    }
}
