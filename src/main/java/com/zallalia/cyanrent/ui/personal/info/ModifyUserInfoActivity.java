/*
 * Edits one personal or company profile field with a single text box and submits it. The launching
 * intent supplies three values: modifyType chooses personal (1) or company (2), modifyContent
 * chooses the field, and originContent holds the current value. initUI uses the field code to set
 * the title, the empty-input message and the input filters, and pre-fills the box. On submit, the
 * trimmed text is checked and, where the code asks for it, validated by RegexUtils. It is then put
 * into a one-field entity and sent through ModifyUserInfoPresenter. dealModifyResult announces the
 * change on EventBus and closes the screen.
 */
package com.zallalia.cyanrent.ui.personal.info;

import activitystarter.Arg;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.entity.PersonalInfoEntity;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.UserInfoEvent;
import com.zallalia.cyanrent.http.contract.personal.ModifyUserInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.ModifyUserInfoPresenter;
import com.zallalia.cyanrent.util.RegexUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyUserInfoActivity extends BaseActivity implements ModifyUserInfoContract.View {

    @BindView(R.id.et_modify_content)
    EditText etModifyContent;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_modify_content)
    Button btModifyContent;
    @BindView(R.id.tv_modify_content_unit)
    TextView tvModifyContentUnit;
    @BindView(R.id.tv_modify_tips)
    TextView tvModifyTips;

    /**
     * Filled from the intent by ModifyUserInfoActivityStarter.fill; onViewClicked treats 1 as
     * personal and 2 as company, and any other value makes the submit button do nothing.
     */
    @Arg
    int modifyType;
    /**
     * A field code from Contract.PersonalInfo or Contract.CompanyInfo; it picks the initUI branch
     * and the builder call, and it is sent back in the UserInfoEvent.
     */
    @Arg
    int modifyContent;
    /**
     * For the street-address codes the modify methods split this on commas into region ids; for
     * every other code it is only the text put into the box.
     */
    @Arg
    String originContent;

    /**
     * Set by initUI from the field code and shown when the trimmed input is empty.
     */
    private String errMessage;
    /**
     * Kept as a field rather than a local so that dealModifyResult, which runs after the presenter
     * replies, can post the submitted value.
     */
    private String content;

    protected ModifyUserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_modify_personal_info);
    }

    @Override
    protected void initUI() {
        // 1xxx: personal fields, 2xxx: company fields
        switch (modifyContent) {
            // Paired personal and company codes (nickname, email, address) share the same title,
            // prompt and limit. A code outside every case leaves errMessage null and adds no length filter.
            case Contract.PersonalInfo.MODIFY_NICKNAME:
            case Contract.CompanyInfo.MODIFY_NICKNAME:
                tvTitle.setText("修改用户名");
                tvModifyTips.setVisibility(View.VISIBLE);
                errMessage = "请输入用户名";
                // setFilters replaces the whole filter array, so each case states every filter it
                // needs; here input is capped at 10 characters.
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case Contract.PersonalInfo.MODIFY_NAME:
                tvTitle.setText("修改姓名");
                errMessage = "请输入姓名";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;
            case Contract.PersonalInfo.MODIFY_EMAIL:
            case Contract.CompanyInfo.MODIFY_EMAIL:
                tvTitle.setText("修改邮箱");
                errMessage = "请输入邮箱";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case Contract.PersonalInfo.MODIFY_WORKING_LIFE:
                tvTitle.setText("修改工作年限");
                tvModifyContentUnit.setVisibility(View.VISIBLE);
                errMessage = "请输入工作年限";
                // The digit-only filter and the 2-character cap limit input to at most two digits,
                // such as "7" or "15", so Integer.parseInt in modifyPersonalInfo gets a value from
                // 0 to 99.
                etModifyContent.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(2)});
                break;
            case Contract.PersonalInfo.MODIFY_ADDRESS:
            case Contract.CompanyInfo.MODIFY_ADDRESS:
                tvTitle.setText("修改街道地址");
                errMessage = "请输入街道地址";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case Contract.CompanyInfo.MODIFY_NAME:
                tvTitle.setText("修改单位名称");
                errMessage = "请输入单位名称";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case Contract.CompanyInfo.MODIFY_WEB_URL:
                tvTitle.setText("修改企业官网");
                errMessage = "请输入企业官网";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case Contract.CompanyInfo.MODIFY_BUSINESS:
                tvTitle.setText("修改主营业务");
                errMessage = "请输入主营业务";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case Contract.CompanyInfo.MODIFY_DESC:
                tvTitle.setText("修改企业介绍");
                errMessage = "请输入企业介绍";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                break;
            case Contract.CompanyInfo.MODIFY_LINKER:
                tvTitle.setText("修改企业联系人");
                errMessage = "请输入企业联系人";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;
            case Contract.CompanyInfo.MODIFY_DUTY:
                tvTitle.setText("修改职务");
                errMessage = "请输入职务";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case Contract.CompanyInfo.MODIFY_MOBILE:
                tvTitle.setText("修改手机号");
                errMessage = "请输入手机号";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case Contract.CompanyInfo.MODIFY_TEL:
                tvTitle.setText("修改电话");
                errMessage = "请输入电话";
                etModifyContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(originContent)) {
            // for street addresses originContent holds the region ids, not the text
            if (modifyContent != Contract.PersonalInfo.MODIFY_ADDRESS && modifyContent != Contract.CompanyInfo.MODIFY_ADDRESS) {
                etModifyContent.setText(originContent);
                // Moves the cursor to the end of the pre-filled text, so typing appends rather
                // than inserting at the start.
                etModifyContent.setSelection(originContent.length());
            }
        }
    }

    @Override
    protected void initData() {
        // Both updatePersonal and updateCompany go through this presenter; a successful update
        // comes back through dealModifyResult.
        presenter = new ModifyUserInfoPresenter(this, PersonalModel.newInstance());
        addPresenter(presenter);
    }

    @OnClick({R.id.bt_modify_content, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_modify_content:
                // These are two independent checks rather than if/else; with only 1 and 2
                // meaningful, at most one runs.
                if (1 == modifyType) {
                    modifyPersonalInfo();
                }
                if (2 == modifyType) {
                    modifyCompanyInfo();
                }
                break;
            default:
                break;
        }
    }

    private void modifyCompanyInfo() {
        // Trimming comes before the empty check, so input of only spaces counts as empty and shows
        // errMessage instead of being sent.
        content = etModifyContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showError(errMessage);
        } else {
            // Each case sets exactly one field on a fresh builder; a case that fails validation
            // shows its message and returns before the presenter is called.
            CompanyInfoEntity entity = null;
            switch (modifyContent) {
                case Contract.CompanyInfo.MODIFY_NICKNAME:
                    entity = new CompanyInfoEntity.Builder()
                            .nickname(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_NAME:
                    entity = new CompanyInfoEntity.Builder()
                            .name(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_WEB_URL:
                    entity = new CompanyInfoEntity.Builder()
                            .webUrl(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_BUSINESS:
                    entity = new CompanyInfoEntity.Builder()
                            .bizss(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_DESC:
                    entity = new CompanyInfoEntity.Builder()
                            .description(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_LINKER:
                    entity = new CompanyInfoEntity.Builder()
                            .linker(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_DUTY:
                    entity = new CompanyInfoEntity.Builder()
                            .job(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_EMAIL:
                    // Email, mobile and tel are the only company fields checked by RegexUtils
                    // before sending; the others are sent as typed, after trimming.
                    if (!RegexUtils.isEmail(content)) {
                        showError("请输入有效的邮箱");
                        return;
                    }
                    entity = new CompanyInfoEntity.Builder()
                            .email(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_MOBILE:
                    if (!RegexUtils.isMobileExact(content)) {
                        showError("请输入有效的手机号");
                        return;
                    }
                    entity = new CompanyInfoEntity.Builder()
                            .mobile(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_TEL:
                    if (!RegexUtils.isTel(content)) {
                        showError("请输入有效的座机号");
                        return;
                    }
                    entity = new CompanyInfoEntity.Builder()
                            .tel(content)
                            .build();
                    break;
                case Contract.CompanyInfo.MODIFY_ADDRESS:
                    // The typed text goes to street, and the region ids come from originContent:
                    // "a,b,c" gives three parts for province, city and district, "a,b" sets
                    // province and city, "a" sets province only, and four or more parts set no
                    // region id.
                    String[] addressId = originContent.split(",");
                    CompanyInfoEntity.Builder builder = new CompanyInfoEntity.Builder();
                    switch (addressId.length) {
                        case 1:
                            builder.provinceId(addressId[0]);
                            break;
                        case 2:
                            builder.provinceId(addressId[0]);
                            builder.cityId(addressId[1]);
                            break;
                        case 3:
                            builder.provinceId(addressId[0]);
                            builder.cityId(addressId[1]);
                            builder.districtId(addressId[2]);
                            break;
                        default:
                            break;
                    }
                    entity = builder.street(content)
                            .build();
                    break;
                default:
                    break;
            }
            // Sends the one-field company entity; the same presenter serves personal updates in
            // modifyPersonalInfo.
            presenter.updateCompany(entity);
        }
    }

    protected void modifyPersonalInfo() {
        // The same steps as modifyCompanyInfo, using PersonalInfoEntity, the personal field codes
        // and updatePersonal.
        content = etModifyContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showError(errMessage);
        } else {
            PersonalInfoEntity entity = null;
            switch (modifyContent) {
                case Contract.PersonalInfo.MODIFY_NICKNAME:
                    entity = new PersonalInfoEntity.Builder()
                            .nickname(content)
                            .build();
                    break;
                case Contract.PersonalInfo.MODIFY_NAME:
                    entity = new PersonalInfoEntity.Builder()
                            .name(content)
                            .build();
                    break;
                case Contract.PersonalInfo.MODIFY_EMAIL:
                    // Email is the only personal field checked by RegexUtils; an invalid address
                    // stops here with a message.
                    if (!RegexUtils.isEmail(content)) {
                        showError("请输入有效的邮箱");
                        return;
                    }
                    entity = new PersonalInfoEntity.Builder()
                            .email(content)
                            .build();
                    break;
                case Contract.PersonalInfo.MODIFY_WORKING_LIFE:
                    // The stored text is the digit-only value of at most two characters enforced
                    // in initUI, so the number of years is sent as an int.
                    entity = new PersonalInfoEntity.Builder()
                            .jobNum(Integer.parseInt(content))
                            .build();
                    break;
                case Contract.PersonalInfo.MODIFY_ADDRESS:
                    // The same id split as the company address case: one to three comma-separated
                    // ids fill province, city and district in that order, while the typed text
                    // becomes the street.
                    String[] addressId = originContent.split(",");
                    PersonalInfoEntity.Builder builder = new PersonalInfoEntity.Builder();
                    switch (addressId.length) {
                        case 1:
                            builder.provinceId(addressId[0]);
                            break;
                        case 2:
                            builder.provinceId(addressId[0]);
                            builder.cityId(addressId[1]);
                            break;
                        case 3:
                            builder.provinceId(addressId[0]);
                            builder.cityId(addressId[1]);
                            builder.districtId(addressId[2]);
                            break;
                        default:
                            break;
                    }
                    entity = builder.street(content)
                            .build();
                    break;
                default:
                    break;
            }
            presenter.updatePersonal(entity);
        }
    }

    @Override
    public void dealModifyResult() {
        // The message is shown first and the event is posted before finish(); the event carries
        // the field code and the trimmed text that was sent.
        showError("修改成功");
        EventBus.getDefault().post(new UserInfoEvent(1, modifyContent, content));
        finish();
    }
}
