/*
 * Lets a company user view and edit their profile. The fields are first filled from the cached
 * user, and a tapped field opens the editor through ModifyUserInfoActivityStarter with a field
 * code. Confirmed edits arrive as UserInfoEvent on the main thread; onEvent either writes the new
 * text into its row or refetches the user. The avatar runs its own chain: permission, image
 * picker, onActivityResult, Luban compression, upload, a company update with the uploaded image,
 * then a user refetch that lands in setUserInfo. The province, city and area columns for the
 * address picker are built once in initData from the area cache.
 */
package com.zallalia.cyanrent.ui.personal.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.ui.base.BaseActivity;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bigkoo.pickerview.OptionsPickerView;
import com.foamtrace.photopicker.SelectModel;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.cache.PermissionConstant;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.UserInfoEvent;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.data.info.MemberTypeInfo;
import com.zallalia.cyanrent.data.info.UploadSingleInfo;
import com.zallalia.cyanrent.data.info.UserInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.http.contract.common.MemberTypeContract;
import com.zallalia.cyanrent.http.contract.common.UploadContract;
import com.zallalia.cyanrent.http.contract.personal.ModifyUserInfoContract;
import com.zallalia.cyanrent.http.contract.personal.UserInfoContract;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.MemberTypePresenter;
import com.zallalia.cyanrent.http.presenter.common.UploadPresenter;
import com.zallalia.cyanrent.http.presenter.personal.ModifyUserInfoPresenter;
import com.zallalia.cyanrent.http.presenter.personal.UserInfoPresenter;
import com.zallalia.cyanrent.util.FileUtil;
import com.zallalia.cyanrent.util.PhotoPickerManager;
import com.zallalia.cyanrent.util.PickerDialogHelper;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description:企业信息
 */

public class CompanyInfoActivity extends BaseActivity implements MemberTypeContract.View, UserInfoContract.View, UploadContract.SinglePublicView, ModifyUserInfoContract.View {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_user_avatar)
    RelativeLayout rlUserAvatar;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.input_nick_name)
    InputItemView inputNickName;
    @BindView(R.id.input_company_name)
    InputItemView inputCompanyName;
    @BindView(R.id.input_company_type)
    InputItemView inputCompanyType;
    @BindView(R.id.input_company_address)
    InputItemView inputCompanyAddress;
    @BindView(R.id.input_company_url)
    InputItemView inputCompanyUrl;
    @BindView(R.id.input_company_business)
    InputItemView inputCompanyBusiness;
    @BindView(R.id.input_company_desc)
    InputItemView inputCompanyDesc;
    @BindView(R.id.input_company_contract)
    InputItemView inputCompanyContract;
    @BindView(R.id.input_company_duty)
    InputItemView inputCompanyDuty;
    @BindView(R.id.input_company_phone)
    InputItemView inputCompanyPhone;
    @BindView(R.id.input_company_mobile)
    InputItemView inputCompanyMobile;
    @BindView(R.id.input_company_email)
    InputItemView inputCompanyEmail;

    /**
     * All four presenters are created and registered together in initData, so none of them may be
     * used before it runs.
     */
    private MemberTypePresenter memberTypePresenter;
    private UserInfoPresenter userInfoPresenter;
    private UploadPresenter uploadPresenter;
    private ModifyUserInfoPresenter modifyUserInfoPresenter;

    /**
     * Maps member type names to their values, while the list below keeps the names in arrival
     * order; a repeated name keeps its last value here but appears twice in the list.
     */
    private Map<String, Integer> memberTypes = new HashMap<>();
    private List<String> memberTypeName = new ArrayList<>();
    /**
     * Holds the readable address picked last, so onEvent can show it once the edit is confirmed.
     */
    private String address;
    /**
     * Tells whether the nickname may still be changed: -1 until company data arrives, then the
     * company's isUpdate value, where 0 allows the edit and 1 means it was already used.
     */
    private int updateNickNameNum = -1;
    public static final int MODIFY_INFO_SUCCESS = 1;

    /**
     * Paths chosen in the image picker; they are passed back to the picker as the current
     * selection and replaced by its result, and only the first path is uploaded.
     */
    private ArrayList<String> filePaths = new ArrayList<>();

    /**
     * Parallel picker columns indexed as [province][city][area], filled by initAddressPicker;
     * every index the picker can reach must exist in all three, which is why empty levels get a
     * blank entry.
     */
    List<String> options1Items = new ArrayList<>();
    List<List<String>> options2Items = new ArrayList<>();
    List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * Name-to-area-id lookups for the picker. A city's key is its province's name and its own, an
     * area's the names of its province, city and itself, so equal names in other places differ.
     */
    Map<String, String> provinceMap = new HashMap<>();
    Map<String, String> cityMap = new HashMap<>();
    Map<String, String> areaMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("企业信息");
        // Filling from the cache shows data before any request; a null user or company leaves the
        // fields empty.
        setUserInfo(UserCache.getUserInfo());
    }

    @Override
    protected void initData() {
        memberTypePresenter = new MemberTypePresenter(this, CommonModel.newInstance());
        userInfoPresenter = new UserInfoPresenter(this, PersonalModel.newInstance());
        uploadPresenter = new UploadPresenter(this, CommonModel.newInstance());
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(this, PersonalModel.newInstance());
        addPresenter(memberTypePresenter);
        addPresenter(userInfoPresenter);
        addPresenter(uploadPresenter);
        addPresenter(modifyUserInfoPresenter);
        // Only member types are fetched here; the user is refetched later, after an upload or an
        // unhandled edit code.
        memberTypePresenter.queryMemberType();
        initAddressPicker();
        // Registered here and unregistered in onDestroy, so edit results are received only while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the three picker columns in one pass over the cached tree. For example, a province
     * with two cities, the first with areas a, b, c and the second with none, adds its name to
     * options1Items, [city1, city2] to options2Items and [[a, b, c], [""]] to options3Items.
     */
    private void initAddressPicker() {

        List<AreaInfo> provinceList = AreaCache.getAreaList();

        for (AreaInfo provinceInfo : provinceList) {
            //遍历省份
            options1Items.add(provinceInfo.getName());
            provinceMap.put(provinceInfo.getName(), provinceInfo.getAreaid());
            List<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            if (provinceInfo.getList() != null && provinceInfo.getList().size() != 0) {
                //当该省有城市数据时
                for (AreaInfo cityInfo : provinceInfo.getList()) {
                    String CityName = cityInfo.getName();
                    cityMap.put(provinceInfo.getName() + cityInfo.getName(), cityInfo.getAreaid());
                    List<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                    CityList.add(CityName);
                    //当该城市有地区数据时
                    if (cityInfo.getList() != null && cityInfo.getList().size() != 0) {
                        //遍历该城市的所有地区
                        for (AreaInfo areaInfo : cityInfo.getList()) {
                            City_AreaList.add(areaInfo.getName());//添加该城市所有地区数据
                            areaMap.put(provinceInfo.getName() + cityInfo.getName() + areaInfo.getName(), areaInfo.getAreaid());
                        }
                    } else { //当该城市无地区数据时
                        // A blank area keeps this city's entry in column three non-empty.
                        City_AreaList.add("");
                    }
                    Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                }
            } else {
                // A province with no cities still gets one blank city holding one blank area, so
                // columns two and three have an entry at this index.
                List<String> City_AreaList = new ArrayList<>();
                CityList.add("");
                City_AreaList.add("");
                Province_AreaList.add(City_AreaList);
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Each editable field opens the editor with its own Contract.CompanyInfo code. The same code
     * comes back in UserInfoEvent, and onEvent uses it to pick the field to update, so the two
     * switches must stay in step.
     */
    @OnClick({R.id.rl_user_avatar, R.id.input_nick_name, R.id.input_company_name, R.id.input_company_type, R.id.input_company_address, R.id.input_company_url, R.id.input_company_business, R.id.input_company_desc, R.id.input_company_contract,
            R.id.input_company_duty, R.id.input_company_mobile, R.id.input_company_phone, R.id.input_company_email, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_user_avatar:
                selectAvatar();
                break;
            case R.id.input_nick_name:
                // Tapping before user info arrives hits the -1 case and shows the network error
                // instead of opening the editor.
                if (0 == updateNickNameNum) {
                    ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_NICKNAME, null);
                } else if (1 == updateNickNameNum) {
                    showError("用户名只能被修改一次");
                } else {
                    showError("获取网络数据出错！请稍后重试！");
                }
                break;
            case R.id.input_company_name:
                //修改公司名称
                if (0 == UserInfoCache.getIsCert()) {
                    String companyName = inputCompanyName.getContent();
                    ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_NAME, companyName);
                }
                break;
            case R.id.input_company_address:
                //修改地址
                showAddressPicker();
                break;
            case R.id.input_company_url:
                String companyUrl = inputCompanyUrl.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_WEB_URL, companyUrl);
                break;
            case R.id.input_company_business:
                String companyBusiness = inputCompanyBusiness.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_BUSINESS, companyBusiness);
                break;
            case R.id.input_company_desc:
                String companyDesc = inputCompanyDesc.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_DESC, companyDesc);
                break;
            case R.id.input_company_contract:
                String companyContract = inputCompanyContract.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_LINKER, companyContract);
                break;
            case R.id.input_company_duty:
                String companyDuty = inputCompanyDuty.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_DUTY, companyDuty);
                break;
            case R.id.input_company_email:
                String email = inputCompanyEmail.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_EMAIL, email);
                break;
            case R.id.input_company_mobile:
                String companyMobile = inputCompanyMobile.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_MOBILE, companyMobile);
                break;
            case R.id.input_company_phone:
                String companyPhone = inputCompanyPhone.getContent();
                ModifyUserInfoActivityStarter.start(this, 2, Contract.CompanyInfo.MODIFY_TEL, companyPhone);
                break;
        }
    }

    private void selectAvatar() {
        // The picker opens only once the image permissions are granted; a denial just shows an
        // error.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                PermissionConstant.PERMISSIONS_OF_IMAGE, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = PhotoPickerManager.newInstance().craeteSelectImgsIntent(CompanyInfoActivity.this,
                                SelectModel.SINGLE, 1, filePaths, true);
                        // onActivityResult checks for this request code 0 to recognise the
                        // picker's result.
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onDenied(String permission) {
                        showError("用户已禁止访问图片权限");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns before data is read, so filePaths keeps its old contents.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            // The picked list replaces the previous one, and this key must match the one the
            // picker puts its result under.
            filePaths = data.getStringArrayListExtra("select_result");
            uploadPic();
        }
    }

    private void uploadPic() {
        // Guards against an empty pick, since only the first path is compressed below.
        if (filePaths.isEmpty()) {
            showError("请选择需要上传的图片");
            return;
        }
        // Compression writes into the cache root, so when that folder is missing the step is
        // skipped with an error.
        if (FileUtil.isFolderExists(Consts.Cache.SDCardRoot)) {
            Luban.with(this)
                    .load(new File(filePaths.get(0)))
                    .ignoreBy(200)
                    .setTargetDir(Consts.Cache.SDCardRoot)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            showProgress("图片处理中");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file goes to the upload presenter, whose result
                            // arrives in showUploadPublicResult.
                            uploadPresenter.uploadSinglePublic(file, "MEMBER", false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError("图片处理失败");
                            hideProgress();
                        }
                    }).launch();
        } else {
            showError("文件打开失败");
        }
    }

    private void showAddressPicker() {
        PickerDialogHelper.showAddressPicker(this, 0, true, options1Items, options2Items, options3Items, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked names are looked up in the maps to build the id string; e.g. province
                // P, city C and area A give the address "PCA" and the ids "idP,idC,idA".
                String province = options1Items.get(options1);
                String city = options2Items.get(options1).get(options2);
                address = province + city;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(provinceMap.get(province));
                stringBuilder.append(",").append(cityMap.get(province + city));
                // An options3 of -1 leaves the area name and id off, so only the province and city
                // ids are sent.
                if (-1 != options3) {
                    String area = options3Items.get(options1).get(options2).get(options3);
                    stringBuilder.append(",").append(areaMap.get(province + city + area));
                    address += area;
                }
                // The editor receives the id string, not the readable address; the readable text
                // waits in address until onEvent.
                ModifyUserInfoActivityStarter.start(CompanyInfoActivity.this, 2, Contract.CompanyInfo.MODIFY_ADDRESS, stringBuilder.toString());
            }
        });
    }

    @Override
    public void dealMemberType(MemberTypeInfo info) {
        List<MemberTypeInfo.JobsBean> jobsBeans = info.getJobs();
        for (MemberTypeInfo.JobsBean jobsBean : jobsBeans) {
            memberTypes.put(jobsBean.getName(), jobsBean.getValue());
            memberTypeName.add(jobsBean.getName());
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Called with each refetched user, so the screen redraws from server data after an upload
        // or an unhandled edit code.
        setUserInfo(info);
    }

    private void setUserInfo(UserInfo info) {
        if (null != info) {
            UserInfo.CompanyBean company = info.getCompany();
            if (null != company) {
                inputNickName.setContent(company.getNickname());
                inputCompanyName.setContent(company.getName());
                inputCompanyType.setContent(company.getTypeName());
                inputCompanyAddress.setContent(company.getAddress());
                inputCompanyUrl.setContent(company.getWebUrl());
                inputCompanyBusiness.setContent(company.getBizss());
                inputCompanyDesc.setContent(company.getDescription());
                inputCompanyContract.setContent(company.getLinker());
                inputCompanyDuty.setContent(company.getJob());
                inputCompanyEmail.setContent(company.getEmail());
                inputCompanyMobile.setContent(company.getMobile());
                inputCompanyPhone.setContent(company.getTel());
                // The avatar is loaded only when an image path is set; the URL is built from the
                // stored path through HostConfig, and a default icon is passed to the loader.
                if (!TextUtils.isEmpty(company.getHeaderImg())) {
                    String imgUrl = HostConfig.getPicUrl("https://images.example/" + company.getHeaderImg());
                    Log.i("okgo ", "imgUrl -- " + imgUrl);
                    GlideShowImageUtils.displayCircleNetImage(this, imgUrl, ivUserAvatar, R.mipmap.ic_user_avatar);
                }
                // Refreshing this flag on each load keeps the nickname rule current after an edit.
                updateNickNameNum = company.getIsUpdate();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        // Only MODIFY_INFO_SUCCESS events are handled. Codes outside Contract.CompanyInfo fall to
        // default and refetch the whole user.
        if (event.getEventFlag() == MODIFY_INFO_SUCCESS) {

            switch (event.getModifyContent()) {
                case Contract.CompanyInfo.MODIFY_NICKNAME:
                    inputNickName.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_NAME:
                    inputCompanyName.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_WEB_URL:
                    inputCompanyUrl.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_BUSINESS:
                    inputCompanyBusiness.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_DESC:
                    inputCompanyDesc.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_LINKER:
                    inputCompanyContract.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_DUTY:
                    inputCompanyDuty.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_MOBILE:
                    inputCompanyMobile.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_TEL:
                    inputCompanyPhone.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_EMAIL:
                    inputCompanyEmail.setContent(event.getContent());
                    break;
                case Contract.CompanyInfo.MODIFY_ADDRESS:
                    // The address row joins the readable names saved by the picker with the
                    // event's content.
                    inputCompanyAddress.setContent(address + event.getContent());
                    break;
                default:
                    userInfoPresenter.queryUser();
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops event delivery before the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showUploadPublicResult(UploadSingleInfo data) {
        // Only the header image is set in the entity, taken from the upload's result string.
        CompanyInfoEntity entity = new CompanyInfoEntity.Builder()
                .headerImg(data.getResult()).build();
        modifyUserInfoPresenter.updateCompany(entity);
    }

    @Override
    public void dealModifyResult() {
        // Shows a success message through showError, then refetches so the new avatar or fields
        // come back through showUserInfo.
        showError("修改成功");
        userInfoPresenter.queryUser();
    }
}
