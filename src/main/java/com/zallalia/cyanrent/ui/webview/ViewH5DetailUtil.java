/*
 * Opens the app's web pages in BaseWebViewActivityStarter, each under a fixed title. Each method
 * builds a URL from a host, chosen from HostConfig.getHost() or getHost2(), plus one of the
 * relative path constants below, and some append an encoded query built from RequestParams. The
 * three detail views (enterprise, rent out, rent in) first read SpUtils.getUserToken(): with no
 * token they open LoginActivity instead of the page. The two edit pages check no token. Only
 * enterprise detail and detailOfH5 use the first host; the rest use host2.
 */
package com.zallalia.cyanrent.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cdsp.android.http.RequestParams;
import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.util.UrlUtil;

/**
 * Every path constant is relative with no leading slash, so the host string supplies any separator
 * between the host and the path.
 */
public class ViewH5DetailUtil {

	public final static String ENTERPRISE_DETAIL_URL = "company/companyDetail.do"; // 企业详情

	public final static String RENT_OUT_DETAIL_URL = "rent/rentDetail.do"; // 出租详情

	public final static String RENT_IN_DETAIL_URL = "rentWanted/detail.do"; // 求租详情

	public final static String ADD_EDIT_RENT_OUT_URL = "proInfo/addOrEdit.do"; // 编辑租赁信息

	public final static String ADD_EDIT_RENT_IN_URL = "rentWanted/releaseIndex.do"; // 编辑求租信息

	public final static String ABOUT_US_URL = "set/aboutUs.do"; // 关于我们

	public final static String HELP_URL = "set/helpCenter.do"; // 帮助中心

	public final static String REGISTER_AGREE_URL = "set/registerAgree.do"; // 注册协议

	/**
	 * 根据链接、H5标题，以及host进入H5界面（H5没有参数的情况下）
	 */
	public static void detailOfH5(Context context, String url, String title) {
		// The url is concatenated straight onto the host, so it must be a relative path such as
		// ABOUT_US_URL, giving getHost() + "set/aboutUs.do"; any query string must already be
		// inside url.
		StringBuilder urlsb = new StringBuilder(HostConfig.getHost() + url);
		BaseWebViewActivityStarter.start(context, urlsb.toString(), title);
	}

	/**
	 * 进入企业详情
	 */
	public static void detailofEnterprise(Context context, String id) {
		// An empty or null token counts as logged out, and the page is skipped rather than opened
		// after login.
		if (TextUtils.isEmpty(SpUtils.getUserToken())) {
			context.startActivity(new Intent(context, LoginActivity.class));
		} else {
			StringBuilder urlsb = new StringBuilder(
					HostConfig.getHost() + ENTERPRISE_DETAIL_URL);
			RequestParams params = new RequestParams();
			params.put("id", id);
			String encodeParams = UrlUtil.encodeParams(params);
			// The encoded params go right after the path with no "?" added here, so any separator
			// must come from UrlUtil.encodeParams.
			urlsb.append(encodeParams);
			String url = urlsb.toString();
			BaseWebViewActivityStarter.start(context, url, "企业详情");
		}
	}

	/**
	 * 根据链接、H5标题，以及host2进入H5界面(H5没有参数的情况下)
	 */
	public static void detailOfH5WithHost2(Context context, String url,
			String title) {
		StringBuilder urlsb = new StringBuilder(HostConfig.getHost2() + url);
		BaseWebViewActivityStarter.start(context, urlsb.toString(), title);
	}

	/**
	 * 编辑租赁(出租)信息
	 */
	public static void detailOfEditRentOutInfo(Context context,
			String productId, String rentId) {
		StringBuilder urlsb = new StringBuilder(
				HostConfig.getHost2() + ADD_EDIT_RENT_OUT_URL);
		RequestParams params = new RequestParams();
		// The product is sent as "id" and the rent record as "rentId"; the rent-in edit page below
		// takes its rentId under "id" instead.
		params.put("id", productId);
		params.put("rentId", rentId);
		String encodeParams = UrlUtil.encodeParams(params);
		urlsb.append(encodeParams);
		String url = urlsb.toString();
		BaseWebViewActivityStarter.start(context, url, "编辑租赁信息");
	}

	/**
	 * 编辑求租信息
	 */
	public static void detailOfEditRentInInfo(Context context, String rentId) {
		StringBuilder urlsb = new StringBuilder(
				HostConfig.getHost2() + ADD_EDIT_RENT_IN_URL);
		RequestParams params = new RequestParams();
		params.put("id", rentId);
		String encodeParams = UrlUtil.encodeParams(params);
		urlsb.append(encodeParams);
		String url = urlsb.toString();
		BaseWebViewActivityStarter.start(context, url, "编辑求租信息");
	}

	/**
	 * 租赁详情（出租的）
	 */
	public static void detailofRentOut(Context context, String id) {
		if (TextUtils.isEmpty(SpUtils.getUserToken())) {
			context.startActivity(new Intent(context, LoginActivity.class));
		} else {
			StringBuilder urlsb = new StringBuilder(
					HostConfig.getHost2() + RENT_OUT_DETAIL_URL);
			RequestParams params = new RequestParams();
			params.put("id", id);
            // The current latitude and longitude come from MyApplication and are sent with every
            // rent detail request. The rent-in detail below does the same.
            params.put("latitude", MyApplication.getInstance().getLatitude());
            params.put("longitude", MyApplication.getInstance().getLongitude());
			String encodeParams = UrlUtil.encodeParams(params);
			urlsb.append(encodeParams);
			String url = urlsb.toString();
			BaseWebViewActivityStarter.start(context, url, "租赁详情");
		}
	}

	/**
	 * 求租详情
	 */
	public static void detailofRentIn(Context context, String id) {
		if (TextUtils.isEmpty(SpUtils.getUserToken())) {
			context.startActivity(new Intent(context, LoginActivity.class));
		} else {
			StringBuilder urlsb = new StringBuilder(
					HostConfig.getHost2() + RENT_IN_DETAIL_URL);
			RequestParams params = new RequestParams();
			params.put("id", id);
            params.put("latitude", MyApplication.getInstance().getLatitude());
            params.put("longitude", MyApplication.getInstance().getLongitude());
			String encodeParams = UrlUtil.encodeParams(params);
			urlsb.append(encodeParams);
			String url = urlsb.toString();
			BaseWebViewActivityStarter.start(context, url, "求租详情");
		}
	}
}
