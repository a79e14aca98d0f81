/*
 * Shows the signed-in user's profile and saves edits to it. initUI fills the rows from UserCache,
 * and initData creates four presenters, loads the job list and registers on EventBus. Sex, job and
 * avatar are saved directly with updatePersonal, which ends in dealModifyResult; that reloads the
 * user through queryUser, and showUserInfo then redraws the rows. Other fields open the editor
 * with request code 1, and its answer reaches onEvent. The address, job and nickname fields are
 * written by callbacks and read later by clicks and pickers.
 */
package com.zallalia.cyanrent.ui.personal.info;

import android.app.Activity;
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
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.cache.PermissionConstant;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.data.entity.PersonalInfoEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.UserInfoEvent;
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
import com.zallalia.cyanrent.util.LocationPickUtil;
import com.zallalia.cyanrent.util.PhotoPickerManager;
import com.zallalia.cyanrent.util.PickerDialogHelper;
import com.zallalia.cyanrent.util.widget.InputItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Shows the cached profile and edits it field by field. Sex, profession and avatar are saved here
 * through the presenter. Other fields open the editor with a Contract.PersonalInfo code, and the
 * result comes back as a UserInfoEvent.
 */
public class PersonalInfoActivity extends BaseActivity implements UserInfoContract.View, MemberTypeContract.View,
        ModifyUserInfoContract.View, UploadContract.SinglePublicView {
    /**
     * onEvent acts only on events carrying this flag; events with any other flag are ignored.
     */
    public static final int MODIFY_INFO_SUCCESS = 1;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.rl_user_avatar)
    RelativeLayout rlUserAvatar;
    @BindView(R.id.input_user_name)
    InputItemView inputUserName;
    @BindView(R.id.input_email)
    InputItemView inputEmail;
    @BindView(R.id.input_name)
    InputItemView inputName;
    @BindView(R.id.input_sex)
    InputItemView inputSex;
    @BindView(R.id.input_profession)
    InputItemView inputProfession;
    @BindView(R.id.input_working_life)
    InputItemView inputWorkingLife;
    @BindView(R.id.input_address)
    InputItemView inputAddress;
    /**
     * Copied from the profile's isUpdate. 0 opens the nickname editor and 1 shows a message. The
     * initial -1, used until a person has been loaded, shows a network error message.
     */
    private int updateNickName = -1;

    /**
     * Entry order matters: showPickSex sends 1 - index, so the first entry is saved as 1 and the
     * second as 0.
     */
    private List<String> sexList = new ArrayList<>(Arrays.asList("男", "女"));

    LocationPickUtil locationPickUtil;
    private ModifyUserInfoPresenter modifyUserInfoPresenter;
    private MemberTypePresenter memberTypePresenter;
    private UserInfoPresenter userInfoPresenter;
    private UploadPresenter uploadPresenter;

    /**
     * Filled by dealMemberType. memberTypes maps a job name to the number sent to the server, and
     * memberTypeName keeps the names in server order for the picker. Both are empty until
     * queryMemberType answers.
     */
    private Map<String, Integer> memberTypes = new HashMap<>();
    private List<String> memberTypeName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("个人信息");
        // The rows are filled from the cache without a network call; fresh server data arrives
        // only after a save or an editor result triggers queryUser.
        setUserInfo(UserCache.getUserInfo());
    }

    @Override
    protected void initData() {

        locationPickUtil = new LocationPickUtil();
        // Loads the option lists and name maps that showAddressPicker and its callback read later.
        locationPickUtil.initAddressPicker();

        modifyUserInfoPresenter = new ModifyUserInfoPresenter(PersonalInfoActivity.this, PersonalModel.newInstance());
        memberTypePresenter = new MemberTypePresenter(PersonalInfoActivity.this, CommonModel.newInstance());
        userInfoPresenter = new UserInfoPresenter(PersonalInfoActivity.this, PersonalModel.newInstance());
        uploadPresenter = new UploadPresenter(PersonalInfoActivity.this, CommonModel.newInstance());

        addPresenter(memberTypePresenter);
        addPresenter(userInfoPresenter);
        addPresenter(modifyUserInfoPresenter);
        addPresenter(uploadPresenter);

        // The answer arrives asynchronously; until dealMemberType runs, the job picker opens with
        // an empty list.
        memberTypePresenter.queryMemberType();

        // Paired with unregister in onDestroy; without it, editor results posted as UserInfoEvent
        // would never reach onEvent.
        EventBus.getDefault().register(this);

    }

    /**
     * Editor launches pass request code 1, a Contract.PersonalInfo code and, for most fields, the
     * current value. The editor's answer comes back through onEvent, while onActivityResult
     * handles only request code 0 from the photo picker.
     */
    @OnClick({R.id.input_name, R.id.rl_user_avatar, R.id.input_user_name, R.id.input_email, R.id.input_sex,
            R.id.input_profession, R.id.input_working_life, R.id.input_address, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_name: {
                String name = inputName.getContent();
                // The codes must match the cases in onEvent.
                ModifyUserInfoActivityStarter.start(this, 1, Contract.PersonalInfo.MODIFY_NAME, name);
                break;
            }
            case R.id.rl_user_avatar:
                selectAvatar();
                break;
            case R.id.input_user_name:
                if (updateNickName == 0) {
                    ModifyUserInfoActivityStarter.start(this, 1, Contract.PersonalInfo.MODIFY_NICKNAME, null);
                }else if (1 == updateNickName){
                    showError("用户名只能被修改一次");
                }else {
                    showError("获取网络数据出错！请稍后重试！");
                }
                break;
            case R.id.input_email: {
                String email = inputEmail.getContent();
                ModifyUserInfoActivityStarter.start(this, 1, Contract.PersonalInfo.MODIFY_EMAIL, email);
                break;
            }
            case R.id.input_sex:
                showPickSex();
                break;
            case R.id.input_profession:
                showPickJobs();
                break;
            case R.id.input_working_life:
                // Strips the year suffix that setUserInfo and onEvent append, so the editor gets
                // only the number, e.g. "5年" becomes "5".
                ModifyUserInfoActivityStarter.start(this, 1, Contract.PersonalInfo.MODIFY_WORKING_LIFE, inputWorkingLife.getContent().replace("年",""));
                break;
            case R.id.input_address:
                showAddressPicker();
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the paths from the last photo pick. They are given back to the picker as the current
     * selection and replaced in onActivityResult; uploadPic uses only the first path.
     */
    private ArrayList<String> filePaths = new ArrayList<>();

    private void selectAvatar() {

        // Image permissions are requested first. The single-image picker starts only once they are
        // granted, using request code 0, which onActivityResult checks.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, PermissionConstant
                .PERMISSIONS_OF_IMAGE, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = PhotoPickerManager.newInstance()
                        .craeteSelectImgsIntent(PersonalInfoActivity.this, SelectModel.SINGLE, 1, filePaths, true);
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
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            // Replaces the previous selection with the picker's "select_result" list before
            // starting the upload.
            filePaths = data.getStringArrayListExtra("select_result");
            uploadPic();
        }
    }

    private void uploadPic() {
        if (filePaths.isEmpty()) {
            showError("请选择需要上传的图片");
            return;
        }
        // Compressed output is written to Consts.Cache.SDCardRoot, so that folder must exist;
        // otherwise nothing is compressed or uploaded.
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
                            // Uploads the compressed file; showUploadPublicResult then saves the
                            // returned path as the avatar.
                            uploadPresenter.uploadSinglePublic(file, "MEMBER", false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError("图片处理失败");
                            // Hides the progress shown in onStart, because no upload follows a
                            // failed compression.
                            hideProgress();
                        }
                    })
                    .launch();
        } else {
            showError("文件打开失败");
        }

    }

    private void showPickJobs() {

        // Preselects the middle entry: with 6 jobs the picker starts at index 3, and with none it
        // starts at 0.
        int select = memberTypeName.size() / 2;
        PickerDialogHelper.showPickerOption(this, memberTypeName, select, false, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String profession = memberTypeName.get(options1);
                String currentProfession = inputProfession.getContent();
                // Saves only when the choice differs from the shown text, so picking the current
                // value again sends no request.
                if(!TextUtils.equals(currentProfession,profession)){
                    // The row changes before the server confirms; the reload after
                    // dealModifyResult then shows the server's values.
                    inputProfession.setContent(profession);
                    // 从会员类型中，选取之

                    Integer job = memberTypes.get(profession);
                    // The number is looked up by the chosen name, which works because
                    // dealMemberType fills memberTypes and memberTypeName from the same entries.
                    PersonalInfoEntity entity = new PersonalInfoEntity.Builder().job(job).build();

                    modifyUserInfoPresenter.updatePersonal(entity);
                }
            }
        });
    }

    private void showPickSex() {
        int select = sexList.size() / 2;
        PickerDialogHelper.showPickerOption(this, sexList, select, false, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String sexStr = sexList.get(options1);
                String currentSex = inputSex.getContent();
                if(!TextUtils.equals(currentSex,sexStr)){
                    inputSex.setContent(sexStr);
                    // Picking index 0 sends sex 1, and picking index 1 sends sex 0.
                    PersonalInfoEntity entity = new PersonalInfoEntity.Builder().sex(
                            1 - sexList.indexOf(sexStr)
                    ).build();

                    modifyUserInfoPresenter.updatePersonal(entity);
                }
            }
        });
    }

    /**
     * Readable province, city and optional area names from the last address pick. onEvent puts
     * them in front of the editor's result for MODIFY_ADDRESS.
     */
    private String address;

    private void showAddressPicker() {
        PickerDialogHelper.showAddressPicker(this, 0, true, locationPickUtil.getOptions1Items(),
                locationPickUtil.getOptions2Items(), locationPickUtil.getOptions3Items(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String opt1 = locationPickUtil.getOptions1Items().get(options1);
                        // Lower-level lists are indexed by their parent positions, so the city is
                        // entry options2 of list options1.
                        String opt2 = locationPickUtil.getOptions2Items().get(options1).get(options2);
                        // The editor receives comma-joined values from the province, city and area
                        // maps, keyed by the concatenated names. address keeps the readable names
                        // for onEvent.
                        address = opt1 + opt2;
                        StringBuilder builder = new StringBuilder();
                        builder.append(locationPickUtil.getProvinceMap().get(opt1));
                        builder.append(",");
                        builder.append(locationPickUtil.getCityMap().get(opt1 + opt2));
                        // When options3 is -1 the area is skipped: only two values are sent and
                        // address holds just province plus city.
                        if (-1 != options3) {
                            String opt3 = locationPickUtil.getOptions3Items().get(options1).get(options2).get(options3);
                            builder.append(",");
                            builder.append(locationPickUtil.getAreaMap().get(opt1 + opt2 + opt3));
                            address = address + opt3;
                        }
                        // address must already be set here, because onEvent puts it in front of
                        // the editor's result for this code.
                        ModifyUserInfoActivityStarter.start(PersonalInfoActivity.this, 1, Contract.PersonalInfo.MODIFY_ADDRESS, builder.toString());
                    }
                }
        );
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Called after queryUser and uses the same fill as the cached data loaded at start.
        setUserInfo(info);
    }

    private void setUserInfo(UserInfo info) {
        // A null info or person leaves every row and updateNickName unchanged.
        if(info != null){
            UserInfo.PersonBean person = info.getPerson();
            if(person != null) {
                inputUserName.setContent(person.getNickname());
                inputEmail.setContent(person.getEmail());
                inputName.setContent(person.getName());
                inputSex.setContent(person.getSexName());
                inputProfession.setContent(person.getJobName());
                // Adds the year suffix; the click handler removes it again before opening the
                // editor.
                inputWorkingLife.setContent(String.valueOf(person.getJobNum())+ "年");
                inputAddress.setContent(person.getAddress());

                if (!TextUtils.isEmpty(person.getHeaderImg())) {
                    // The stored path gets a fixed host prefix and goes through
                    // HostConfig.getPicUrl. It is then shown as a circle, with
                    // R.mipmap.ic_user_avatar passed as the default image.
                    String imgUrl = HostConfig.getPicUrl("https://images.example/" + person.getHeaderImg());

                    Log.i("okgo ", "imgUrl -- " + imgUrl);

                    GlideShowImageUtils.displayCircleNetImage(this, imgUrl, ivUserAvatar, R.mipmap.ic_user_avatar);
                }
                // Read from the newest profile, so the nickname click follows the latest isUpdate
                // value.
                updateNickName = person.getIsUpdate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches this activity once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        if (event.getEventFlag() == MODIFY_INFO_SUCCESS) {
            switch (event.getModifyContent()){
                case Contract.PersonalInfo.MODIFY_NICKNAME:
                    inputUserName.setContent(event.getContent());
                    break;
                case Contract.PersonalInfo.MODIFY_NAME:
                    inputName.setContent(event.getContent());
                    break;
                case Contract.PersonalInfo.MODIFY_EMAIL:
                    inputEmail.setContent(event.getContent());
                    break;
                case Contract.PersonalInfo.MODIFY_WORKING_LIFE:
                    inputWorkingLife.setContent(event.getContent() + "年");
                    break;
                case Contract.PersonalInfo.MODIFY_ADDRESS:
                    // Joins the names from the last address pick with the editor's text, e.g.
                    // names "AB" and text "Street 5" give "ABStreet 5".
                    inputAddress.setContent(address + event.getContent());
                    break;
                default:
                    userInfoPresenter.queryUser();
                    break;
            }
        }
    }

    @Override
    public void dealMemberType(MemberTypeInfo info) {
        // Keeps the server order for the picker list. If a name repeats, the map keeps its last
        // value while the list shows the name twice.
        for (MemberTypeInfo.JobsBean jobsBean : info.getJobs()) {
            memberTypes.put(jobsBean.getName(), jobsBean.getValue());
            memberTypeName.add(jobsBean.getName());
        }
    }

    @Override
    public void dealModifyResult() {
        // showError is also used to show the success message.
        showError("修改成功");
        // Reloading replaces the rows with server values, including the sex and job names derived
        // on the server.
        userInfoPresenter.queryUser();
    }

    @Override
    public void showUploadPublicResult(UploadSingleInfo data) {
        // The uploaded result is saved as headerImg; the reload after dealModifyResult then shows
        // the new avatar through setUserInfo.
        PersonalInfoEntity entity = new PersonalInfoEntity.Builder().headerImg(data.getResult()).build();
        modifyUserInfoPresenter.updatePersonal(entity);
    }
}
