/*
 * Builds and sends the HTTP requests for the user's own listings: rent-out items (list, detail,
 * delete, online switch and rental status), rent-in items (list and operate) and maintenance
 * records. Each method fills a new RequestParams from its arguments and joins
 * HostConfig.getHost2() with a relative endpoint path. It then hands both to HttpUtils.get or
 * post, repeating the same path as the fourth argument and passing the caller's JsonCallback, so
 * results come back only through that callback. Callers reach the class through the single
 * instance from newInstance, and the class keeps no per-request state.
 */
package com.zallalia.cyanrent.http.model;

import cdsp.android.http.HttpUtils;
import cdsp.android.http.JsonCallback;
import cdsp.android.http.RequestParams;
import cdsp.android.model.BaseModel;

import com.zallalia.cyanrent.data.entity.RentOutStatusEntity;
import com.zallalia.cyanrent.http.HostConfig;

public class ManagerModel extends BaseModel {

    private static final String QUERY_RENT_OUT_LIST_URL = "rent/queryMyRentPage.do";
    private static final String DELETE_RENT_OUT_ITEM_URL = "rent/updateDelStatus.do";
    private static final String UPDATE_ONLINE_STATUS_URL = "rent/updateOnlineStatus.do";
    private static final String QUERY_RENT_IN_LIST_URL = "rentWanted/myList.do";
    private static final String OPERATION_RENT_IN_ITEM_URL = "rentWanted/operate.do";
    private static final String QUERY_RENT_OUT_DETAIL_URL = "rent/queryRentInfo.do";
    private static final String UPDATE_RENT_STATUS_URL = "rent/updateRentStatus.do";//更新租赁状态信息
    private static final String SAVE_RECORD_URL = "proInfo/saveRecord.do";//保存保养信息

    /**
     * Shared instance, created on the first newInstance call and returned again on every later
     * one.
     */
    private static ManagerModel model;

    /**
     * Returns the cached instance and creates it only when none exists yet; the private
     * constructor makes this the only way to get one.
     */
    public static ManagerModel newInstance() {
        if (model == null) {
            model = new ManagerModel();
        }
        return model;
    }

    private ManagerModel() {
    }

    // 查询我的出租列表	/rent/queryMyRentPage.do
    public void queryRentOutList(int pageNum, int status, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // Both values go out unchanged as parameters of a GET; what each status number selects is
        // left to the server.
        params.put("pageNum", pageNum);
        params.put("status", status);//操作状态

        String url = HostConfig.getHost2() + QUERY_RENT_OUT_LIST_URL;
        // Read-only queries and simple flag changes in this class use GET, while operate, rent
        // status and maintenance calls use POST.
        HttpUtils.get(url, params, QUERY_RENT_OUT_LIST_URL, callback);
    }

    // 删除租赁项目信息	/rent/updateDelStatus.do
    public void deleteRentOutItem(String id, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        String url = HostConfig.getHost2() + DELETE_RENT_OUT_ITEM_URL;
        HttpUtils.get(url, params, DELETE_RENT_OUT_ITEM_URL, callback);
    }

    // 修改接单状态	/rent/updateOnlineStatus.do
    public void updateOnlineStatus(String id, int isOnline, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("isOnline", isOnline);//在线接单状态

        String url = HostConfig.getHost2() + UPDATE_ONLINE_STATUS_URL;
        HttpUtils.get(url, params, UPDATE_ONLINE_STATUS_URL, callback);
    }

    // 查询我的承租列表	/rentWanted/myList.do
    public void queryRentInList(int pageNum, int sort, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("sort", sort);//排序

        String url = HostConfig.getHost2() + QUERY_RENT_IN_LIST_URL;
        HttpUtils.get(url, params, QUERY_RENT_IN_LIST_URL, callback);
    }

    // 操作租赁信息	/rentWanted/operate.do
    public void operationRentInItem(String id, int type, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Posted rather than fetched; type tells the server which operation to apply to the record
        // with this id.
        params.put("type", type);//操作类型

        String url = HostConfig.getHost2() + OPERATION_RENT_IN_ITEM_URL;
        HttpUtils.post(url, params, OPERATION_RENT_IN_ITEM_URL, callback);
    }

    // 查询出租信息详情	/rent/queryRentInfo.do
    public void queryRentOutDetail(String id, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);

        String url = HostConfig.getHost2() + QUERY_RENT_OUT_DETAIL_URL;
        HttpUtils.get(url, params, QUERY_RENT_OUT_DETAIL_URL, callback);
    }

    //更新租赁状态信息
    public void updateRentStatus(RentOutStatusEntity entity, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // Copies five fields from the entity and sends whatever the getters return, empty values
        // included, with no checks here.
        params.put("id", entity.getId());
        params.put("jobLocation", entity.getJobLocation());
        params.put("leaseEndTime", entity.getLeaseEndTime());
        params.put("projName", entity.getProjName());
        params.put("status", entity.getStatus());

        String url = HostConfig.getHost2() + UPDATE_RENT_STATUS_URL;
        HttpUtils.post(url, params, UPDATE_RENT_STATUS_URL, callback);
    }

    /**
     * Posts to the same endpoint as updateRentStatus but sends only id and status, leaving out job
     * location, lease end time and project name.
     */
    public void updateUnRentStatus(String id, int status, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("status", status);

        String url = HostConfig.getHost2() + UPDATE_RENT_STATUS_URL;
        HttpUtils.post(url, params, UPDATE_RENT_STATUS_URL, callback);
    }

    // 保存保养信息	/proInfo/saveRecord.do
    public void saveRecord(String id,String maintenanceDetail, String maintenanceTime, JsonCallback callback) {
        RequestParams params = new RequestParams();
        // The argument named id is sent under the key "proId", not "id", unlike every other method
        // in this class.
        params.put("proId",id);
        params.put("maintenanceDetail", maintenanceDetail);//保养详情
        params.put("maintenanceTime", maintenanceTime);//保养时间

        String url = HostConfig.getHost2() + SAVE_RECORD_URL;
        HttpUtils.post(url, params, SAVE_RECORD_URL, callback);
    }
}
