/*
 * Builds the account-related HTTP requests: login, registration and profile completion, SMS and
 * image verification codes, password and phone changes, certificates, profile updates, feedback,
 * messages and browsing history. Each method collects its arguments into a new RequestParams and
 * joins HostConfig.getHost() with a relative endpoint path. It then calls HttpUtils.get, post or
 * getBimtap with that path repeated as the fourth argument and the caller's callback. Most calls
 * take a JsonCallback, but the image code takes a BitmapCallback and the certification check an
 * AbstractCallback. The two profile updates build partial requests, sending only fields that are
 * filled in.
 */
package com.zallalia.cyanrent.http.model;

import android.text.TextUtils;

import cdsp.android.http.AbstractCallback;
import cdsp.android.http.HttpUtils;
import cdsp.android.http.JsonCallback;
import cdsp.android.http.RequestParams;
import cdsp.android.model.BaseModel;

import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.entity.CompleteInfoEntity;
import com.zallalia.cyanrent.data.entity.LoginEntity;
import com.zallalia.cyanrent.data.entity.PasswordEntity;
import com.zallalia.cyanrent.data.entity.PersonalInfoEntity;
import com.zallalia.cyanrent.data.entity.RegisterEntity;
import com.zallalia.cyanrent.http.HostConfig;
import com.lzy.okgo.callback.BitmapCallback;

public class PersonalModel extends BaseModel {

    private static final String LOGIN_URL = "user/login.do";
    private static final String GET_SMS_CODE_URL = "user/getSmsCode.do";
    private static final String REGISTER_URL = "user/register.do";
    private static final String GET_IMAGE_CODE_URL = "user/imgCode.do";
    private static final String FORGET_PASSWORD_URL = "user/fogetPwd.do";
    private static final String CERTIFICATE_LIST_URL = "user/queryCert.do";
    private static final String CERTIFICATE_DELETE_URL = "user/delCert.do";
    private static final String CERTIFICATE_ADD_URL = "user/addCert.do";
    private static final String RESET_PASSWORD_URL = "user/updatePwd.do";
    private static final String VERIFY_OLD_PHONE_URL = "user/updateMobileCheck.do";
    private static final String RESET_PHONE_URL = "user/updateMobile.do";
    private static final String FEED_BACK_URL = "set/addComments.do";
    private static final String QUERY_USER_URL = "user/queryUser.do";//查询用户信息接口
    private static final String IS_CERTIFICATION_URL = "user/isCert.do";//查看认证信息接口
    private static final String UPDATE_PERSONAL_URL = "user/updatePersonal.do";//更新个人用户资料
    private static final String UPDATE_COMPANY_URL = "user/updateCompany.do";//更新企业用户资料
    private static final String LOGOUT_URL = "user/logout.do";//退出登录
    private static final String MESSAGE_LIST_URL = "news/newsList.do";//消息列表
    private static final String MESSAGE_DELETE_URL = "news/delNews.do";//消息删除
    private static final String HISTORY_LIST_URL = "browseHistory/browseHistory.do";//浏览记录列表
    private static final String COMPLETE_INFO_URL = "user/perfectInfo.do";//完善资料


    /**
     * Single shared instance handed out by newInstance.
     */
    private static PersonalModel model;

    /**
     * Synchronized, so two threads calling this before any instance exists still end up sharing
     * one object.
     */
    public static synchronized PersonalModel newInstance() {
        if (model == null) {
            model = new PersonalModel();
        }
        return model;
    }

    private PersonalModel() {
    }

    // 登录	/user/login.do
    public void doLogin(LoginEntity entity, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // All three login values are sent as the entity holds them, with no emptiness checks here.
        params.put("loginName", entity.getLoginName());
        params.put("password", entity.getPassword());
        params.put("type", entity.getType());

        String url = HostConfig.getHost() + LOGIN_URL;
        HttpUtils.post(url, params, LOGIN_URL, callback);
    }

    // 获取手机验证码	/user/getSmsCode.do
    public void getSmsCode(String imgCode, String mobile, int type, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // The image verification code, passed in as imgCode, travels under the key "code" together
        // with the mobile number and type.
        params.put("code", imgCode);
        params.put("mobile", mobile);
        params.put("type", type);

        String url = HostConfig.getHost() + GET_SMS_CODE_URL;
        HttpUtils.post(url, params, GET_SMS_CODE_URL, callback);
    }

    // 注册	/user/register.do
    public void doRegister(RegisterEntity entity, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // Sends the same five keys as doCompleteInfo, but reads them from a RegisterEntity and
        // posts them to the registration endpoint.
        params.put("code", entity.getCode());
        params.put("industry", entity.getIndustry());
        params.put("inviter", entity.getInviter());
        params.put("mobile", entity.getMobile());
        params.put("type", entity.getType());

        String url = HostConfig.getHost() + REGISTER_URL;
        HttpUtils.post(url, params, REGISTER_URL, callback);
    }

    // 获取图片验证码	/user/imgCode.do
    public void getImageCode(BitmapCallback callback) {
        // No parameters are added, and the response is an image, so it goes through getBimtap with
        // a BitmapCallback instead of a JSON callback.
        RequestParams params = new RequestParams();

        String url = HostConfig.getHost() + GET_IMAGE_CODE_URL;
        HttpUtils.getBimtap(url, params, GET_IMAGE_CODE_URL, callback);
    }

    // 忘记密码	/user/fogetPwd.do
    public void forgetPassword(PasswordEntity entity, String mobile, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // The mobile number comes from the separate argument, not from the entity; the
        // confirmation (under "confimePwd"), new password and SMS code come from the
        // PasswordEntity.
        params.put("confimePwd", entity.getConfirmPwd());
        params.put("mobile", mobile);
        params.put("pwd", entity.getNewPwd());
        params.put("smsCode", entity.getSmsCode());

        String url = HostConfig.getHost() + FORGET_PASSWORD_URL;
        HttpUtils.post(url, params, FORGET_PASSWORD_URL, callback);
    }

    // 查询资质证书	/user/queryCert.do
    public void getCertificateList(int type, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // type is sent unchanged, and the server decides which certificates match it.
        params.put("type", type);

        String url = HostConfig.getHost() + CERTIFICATE_LIST_URL;
        HttpUtils.post(url, params, CERTIFICATE_LIST_URL, callback);
    }

    // 删除资质证书	/user/delCert.do
    public void deleteCertificate(String id, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        String url = HostConfig.getHost() + CERTIFICATE_DELETE_URL;
        // Only the id is sent; deleteMessage uses the same single-id form on its own endpoint.
        HttpUtils.post(url, params, CERTIFICATE_DELETE_URL, callback);
    }

    // 增加资质证书	/user/addCert.do
    public void addCertificate(int certType, String certName, String certTime, String certImgUrl, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // All four certificate fields are always added, so empty values are sent rather than
        // skipped, unlike the profile updates below.
        params.put("certType", certType);
        params.put("certName", certName);
        params.put("certTime", certTime);
        params.put("certImgUrl", certImgUrl);

        String url = HostConfig.getHost() + CERTIFICATE_ADD_URL;
        HttpUtils.post(url, params, CERTIFICATE_ADD_URL, callback);
    }

    // 修改登录密码	/user/updatePwd.do
    public void resetPassword(String pwd, String newPwd, String code, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // Current password, new password and verification code go together in one post.
        params.put("pwd", pwd);
        params.put("newPwd", newPwd);
        params.put("code", code);

        String url = HostConfig.getHost() + RESET_PASSWORD_URL;
        HttpUtils.post(url, params, RESET_PASSWORD_URL, callback);
    }

    // 修改手机接口（验证旧手机号）	/user/updateMobileCheck.do
    public void verifyOldPhone(String mobile, String code, JsonCallback callback) {
        // First step of changing the phone number; resetPhone sends the same two keys to a
        // different endpoint for the new number.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);

        String url = HostConfig.getHost() + VERIFY_OLD_PHONE_URL;
        HttpUtils.post(url, params, VERIFY_OLD_PHONE_URL, callback);
    }

    // 修改手机接口（设置新手机号）	/user/updateMobile.do
    public void resetPhone(String mobile, String code, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);

        String url = HostConfig.getHost() + RESET_PHONE_URL;
        HttpUtils.post(url, params, RESET_PHONE_URL, callback);
    }

    // 意见反馈	/set/addComments.do
    public void feedBack(String suggestion, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // The feedback text is the only parameter and is posted without any length or emptiness
        // check.
        params.put("suggestion", suggestion);

        String url = HostConfig.getHost() + FEED_BACK_URL;
        HttpUtils.post(url, params, FEED_BACK_URL, callback);
    }

    // 查询用户信息接口	/user/queryUser.do
    public void queryUser(JsonCallback callback) {
        // A GET with no parameters, so this request itself names no user.
        RequestParams params = new RequestParams();

        String url = HostConfig.getHost() + QUERY_USER_URL;
        HttpUtils.get(url, params, QUERY_USER_URL, callback);
    }

    // 查看认证信息接口	/user/isCert.do
    public void isCertification(AbstractCallback callback) {
        // The only method here whose callback parameter is typed as AbstractCallback rather than
        // JsonCallback or BitmapCallback.
        RequestParams params = new RequestParams();

        String url = HostConfig.getHost() + IS_CERTIFICATION_URL;
        HttpUtils.post(url, params, IS_CERTIFICATION_URL, callback);
    }

    // 更新个人用户资料	/user/updatePersonal.do
    public void updatePersonal(PersonalInfoEntity entity, JsonCallback callback) {
        RequestParams params = new RequestParams();

        // Partial update: each string field is added only when TextUtils.isEmpty is false, so null
        // and "" both leave its key out of the request.
        if (!TextUtils.isEmpty(entity.getHeaderImg())) {
            params.put("headerImg", entity.getHeaderImg()); //	String	头像
        }

        if (!TextUtils.isEmpty(entity.getCityId())) {
            params.put("cityId", entity.getCityId()); //	String	地市ID 非必填
        }

        if (!TextUtils.isEmpty(entity.getDistrictId())) {
            params.put("districtId", entity.getDistrictId()); //	String	区县ID 非必填
        }

        if (!TextUtils.isEmpty(entity.getEmail())) {
            params.put("email", entity.getEmail()); //	String	电子邮箱 	非必填
        }

        // Integer fields use -1 to mean not set: job, jobNum and sex are sent only when they
        // differ from -1, so 0 is still sent. For example nickname "tom", job 2, jobNum -1 and sex
        // 0 send nickname, job and sex, but not jobNum.
        if (-1 != entity.getJob()) {
            params.put("job", entity.getJob()); //	 Integer	职位 	 非必填
        }

        if (-1 != entity.getJobNum()) {
            params.put("jobNum", entity.getJobNum()); //	 Integer	工龄 	 非必填
        }

        if (!TextUtils.isEmpty(entity.getName())) {
            params.put("name", entity.getName()); //	 String	姓名	 非必填
        }

        if (!TextUtils.isEmpty(entity.getNickname())) {
            params.put("nickname", entity.getNickname()); //	 String	昵称	 非必填
        }

        if (!TextUtils.isEmpty(entity.getProvinceId())) {
            params.put("provinceId", entity.getProvinceId()); //	String	省份ID 非必填
        }


        if (-1 != entity.getSex()) {
            params.put("sex", entity.getSex()); //	 Integer	性别	 非必填
        }

        if (!TextUtils.isEmpty(entity.getStreet())) {
            params.put("street", entity.getStreet()); //	 String	详细地址	 非必填
        }

        // Posted even when every field was skipped, in which case the request carries no
        // parameters.
        String url = HostConfig.getHost() + UPDATE_PERSONAL_URL;
        HttpUtils.post(url, params, UPDATE_PERSONAL_URL, callback);
    }

    //更新企业用户资料	/user/updateCompany.do
    public void updateCompany(CompanyInfoEntity entity, JsonCallback callback) {
        RequestParams params = new RequestParams();

        // Same partial-update rule as updatePersonal, but every field here is a string, job
        // included, so none is skipped for being -1.
        if (!TextUtils.isEmpty(entity.getHeaderImg())) {
            params.put("headerImg", entity.getHeaderImg()); //	String	非必填	企业图标
        }


        if (!TextUtils.isEmpty(entity.getBizss())) {
            params.put("bizss", entity.getBizss()); //			String	非必填	经营范围
        }

        if (!TextUtils.isEmpty(entity.getDescription())) {
            params.put("description", entity.getDescription()); //			String	非必填	 简介
        }

        if (!TextUtils.isEmpty(entity.getEmail())) {
            params.put("email", entity.getEmail()); //			String	非必填	 邮箱
        }

        if (!TextUtils.isEmpty(entity.getJob())) {
            params.put("job", entity.getJob()); //			String	非必填	联系人职位
        }

        if (!TextUtils.isEmpty(entity.getNickname())) {
            params.put("nickname", entity.getNickname()); //			String	非必填	联系人昵称
        }

        if (!TextUtils.isEmpty(entity.getLinker())) {
            params.put("linker", entity.getLinker()); //			String	联系人
        }

        if (!TextUtils.isEmpty(entity.getStreet())) {
            params.put("street", entity.getStreet()); //			String	非必填	联系地址，详细到街道
        }

        if (!TextUtils.isEmpty(entity.getMobile())) {
            params.put("mobile", entity.getMobile()); //	String	电话号码
        }

        if (!TextUtils.isEmpty(entity.getTel())) {
            params.put("tel", entity.getTel()); //	String	传真号码
        }

        if (!TextUtils.isEmpty(entity.getName())) {
            params.put("name", entity.getName()); //			String	非必填	企业名称
        }

        if (!TextUtils.isEmpty(entity.getLicenceImg())) {
            params.put("licenceImg", entity.getLicenceImg()); //			String	非必填	 营业执照
        }

        if (!TextUtils.isEmpty(entity.getWebUrl())) {
            params.put("webUrl", entity.getWebUrl()); //			String	非必填	 	网址
        }

        if (!TextUtils.isEmpty(entity.getProvinceId())) {
            params.put("provinceId", entity.getProvinceId()); //			String	非必填	省份ID
        }

        if (!TextUtils.isEmpty(entity.getCityId())) {
            // A cityId holding the literal text "null" is sent as an empty value instead of being
            // dropped: "null" gives cityId="", "" gives no cityId key, and "12" gives cityId="12".
            if (TextUtils.equals("null", entity.getCityId())) {
                params.put("cityId", ""); //			String	非必填	地市ID
            } else {
                params.put("cityId", entity.getCityId()); //			String	非必填	地市ID
            }
        }

        if (!TextUtils.isEmpty(entity.getDistrictId())) {
            // districtId follows the same three cases as cityId.
            if (TextUtils.equals("null", entity.getDistrictId())) {
                params.put("districtId", ""); //			String	非必填	区县ID
            } else {
                params.put("districtId", entity.getDistrictId()); //			String	非必填	区县ID
            }
        }

        // As with updatePersonal, the post goes out even if no field passed its check.
        String url = HostConfig.getHost() + UPDATE_COMPANY_URL;
        HttpUtils.post(url, params, UPDATE_COMPANY_URL, callback);
    }

    // 退出登录	/user/logout.do
    public void doLoginOut(JsonCallback callback) {
        // Logout is a GET with an empty parameter set.
        RequestParams params = new RequestParams();
        String url = HostConfig.getHost() + LOGOUT_URL;
        HttpUtils.get(url, params, LOGOUT_URL, callback);
    }

    //消息列表	/news/newsList.do
    public void getMessageList(int pageNum, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // Only the page number is sent; the message list takes no other filter here.
        params.put("pageNum", pageNum);

        String url = HostConfig.getHost() + MESSAGE_LIST_URL;
        HttpUtils.post(url, params, MESSAGE_LIST_URL, callback);
    }

    //消息删除	/news/delNews.do
    public void deleteMessage(String id, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id); //	String	消息id

        String url = HostConfig.getHost() + MESSAGE_DELETE_URL;
        HttpUtils.post(url, params, MESSAGE_DELETE_URL, callback);
    }

    // 浏览记录列表	/browseHistory/browseHistory.do
    public void getHistoryList(int type, int pageNum, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("type", type); //	Integer	浏览列表类型
        // Paged like the message list, but also keyed by type, and both are sent as POST
        // parameters.
        params.put("pageNum", pageNum);

        String url = HostConfig.getHost() + HISTORY_LIST_URL;
        HttpUtils.post(url, params, HISTORY_LIST_URL, callback);
    }

    // 完善资料	/user/perfectInfo.do
    public void doCompleteInfo(CompleteInfoEntity entity, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // Same five keys as doRegister, read from a CompleteInfoEntity and posted to the
        // profile-completion endpoint instead.
        params.put("code", entity.getCode());
        params.put("industry", entity.getIndustry());
        params.put("inviter", entity.getInviter());
        params.put("mobile", entity.getMobile());
        params.put("type", entity.getType());

        String url = HostConfig.getHost() + COMPLETE_INFO_URL;
        HttpUtils.post(url, params, COMPLETE_INFO_URL, callback);
    }
}
