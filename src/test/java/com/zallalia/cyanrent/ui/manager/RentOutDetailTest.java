/*
 * Tests the detail screen of a rent-out item and the two screens it starts. openDetail() logs in,
 * builds MyRentOutDetailActivity from its starter intent and waits until the title is filled.
 * tap() clicks a view in the detail and returns the intent it started, and the tests build the
 * status or record screen from that intent. Those screens save to the server and finish, while the
 * detail stays alive, so the tests await the refreshed rows in the detail itself.
 */
package com.zallalia.cyanrent.ui.manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import cdsp.android.util.DateUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail of a rent-out item with its lease and maintenance records, and the two screens it
 * opens: the rent status and a new maintenance record, whose results show in the detail.
 */
public class RentOutDetailTest extends ManagerTestCase {

    /**
     * Uses the same format the pickers write, since confirming a picker keeps today.
     */
    private final String today = DateUtils.date2str(new Date(), "yyyy-MM-dd");
    private MyRentOutDetailActivity detail;

    private void openDetail(String rentId) {
        loginAs("13800000001", 2, 5);
        detail = Robolectric.buildActivity(MyRentOutDetailActivity.class,
                MyRentOutDetailActivityStarter.getIntent(RuntimeEnvironment.getApplication(), rentId)).setup().get();
        // The title is set only once the server's answer has arrived, so a non-empty title means
        // the detail has loaded.
        await(() -> detail.tvProductTitle.getText().length() > 0);
    }

    private Intent tap(int id) {
        detail.findViewById(id).performClick();
        idle();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** A check answers at once; the server's answer comes when it comes. */
    private static String save(AddWarrantyRecordActivity add) {
        add.ivSave.performClick();
        // A check's toast is shown synchronously and ends the wait at once; a server answer ends
        // it later.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void detailShowsTheItemWithItsLeaseAndRecords() {
        openDetail("3003");
        // The parent of tvMore holds the whole item header, so the header is compared as one
        // joined string.
        assertEquals("中联重科QY25V汽车起重机 ￥2500/台班 序列号：QY25V-2231 贵州 贵阳 观山湖区 林城西路3号 当天 2024-04-02 浏览量：40",
                texts((View) detail.tvMore.getParent()));
        assertEquals("出租中", detail.tvRentStatus.getText().toString());
        // The rented item shows three lease rows and one maintenance record.
        assertEquals(Arrays.asList("预计结束时间 2024-09-30", "施工地点 贵州 贵阳 观山湖区 金阳新区", "项目名称 观山湖金融城二期"),
                rows(detail.rvStatusDetail));
        assertEquals(Arrays.asList("2024-04-20 更换液压油及滤芯"), rows(detail.rvWarrantyRecord));
    }

    @Test
    public void rentedWithEndDatePlaceAndProjectShowsInTheDetail() {
        // as the start screen stores the areas
        AreaCache.setAreaList("[{\"areaid\":\"520000\",\"name\":\"贵州\",\"list\":[{\"areaid\":\"520100\",\"name\":\"贵阳\","
                + "\"list\":[{\"areaid\":\"520102\",\"name\":\"南明区\",\"list\":[]}]}]}]");
        openDetail("3001");
        // This item shows no lease block in the detail.
        assertEquals(View.GONE, detail.rlStatusDetail.getVisibility());
        Intent intent = tap(R.id.tv_modify_rent_status);
        assertEquals(UpdateStatusActivityStarter.getIntent(detail, 0, "3001").toUri(0), intent.toUri(0));
        UpdateStatusActivity update = Robolectric.buildActivity(UpdateStatusActivity.class, intent).setup().get();
        // The status screen for this item opens with the rent option checked, so the lease fields
        // must be filled in.
        assertTrue(update.rbRent.isChecked());

        // the checks stop the change before it is sent (and the progress shown)
        click(update.tvSure);
        // With no end date, the first check stops the save. With a date but no place, the next
        // check stops it, with no progress dialog shown and the screen still open.
        assertEquals("请选择预计结束时间", ShadowToast.getTextOfLatestToast());
        update.inputLeaseEndDate.performClick();
        confirmPicker();
        click(update.tvSure);
        assertEquals("请选择施工地点", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(update.isFinishing());

        // The picker keeps the first place, which comes from the single-branch area list stored at
        // the start of this test.
        update.inputJobLocation.performClick();
        confirmPicker();
        update.etFullAddress.setText("花果园大街1号");
        update.inputProjectName.setContent("南明河治理");
        update.tvSure.performClick();
        // The status screen finishes only after the server reports success.
        await(update::isFinishing);
        assertEquals("修改状态成功", ShadowToast.getTextOfLatestToast());
        // The detail refreshes after the status screen has finished, so the test waits for the
        // three lease rows there.
        await(() -> rows(detail.rvStatusDetail).size() == 3);
        assertEquals("出租中", detail.tvRentStatus.getText().toString());
        // The place row here joins province, city, district and street with no separators.
        assertEquals(Arrays.asList("预计结束时间 " + today, "施工地点 贵州贵阳南明区花果园大街1号", "项目名称 南明河治理"),
                rows(detail.rvStatusDetail));
    }

    @Test
    public void rentedItemGoesBackToNotRented() {
        openDetail("3003");
        UpdateStatusActivity update = Robolectric.buildActivity(UpdateStatusActivity.class,
                tap(R.id.tv_modify_rent_status)).setup().get();
        // The status screen for the rented item opens on the not-rented option with the lease
        // fields hidden, so saving needs no other input.
        assertTrue(update.rbUnrent.isChecked());
        assertEquals(View.GONE, update.llRentStatusDetail.getVisibility());
        update.tvSure.performClick();
        await(update::isFinishing);
        await(() -> "未出租".equals(detail.tvRentStatus.getText().toString()));
        // Going back to not rented hides the lease block in the detail.
        assertEquals(View.GONE, detail.rlStatusDetail.getVisibility());
    }

    @Test
    public void newMaintenanceRecordShowsInTheDetail() {
        openDetail("3001");
        AddWarrantyRecordActivity add = Robolectric.buildActivity(AddWarrantyRecordActivity.class,
                tap(R.id.tv_add_warranty_record)).setup().get();
        // The record screen repeats the item's header, taken from what the detail passed on.
        assertEquals("三一SY215C挖掘机 1200元/月 SY215C-0001 贵州 贵阳 南明区 花果园大街8号 1天内 2024-05-10 27",
                texts((View) add.tvMore.getParent()));
        add.inputSelectDate.performClick();
        confirmPicker();
        add.etMaintenanceDetail.setText("更换斗齿");
        // The record's date is today from the picker, so the new record lists above the older one.
        assertEquals("保存成功！", save(add));
        await(add::isFinishing);
        await(() -> rows(detail.rvWarrantyRecord).size() == 2);
        assertEquals(Arrays.asList(today + " 更换斗齿", "2024-05-15 例行保养：检查履带张紧度，加注黄油"), rows(detail.rvWarrantyRecord));
    }

    @Test
    public void eachCheckStopsAnIncompleteRecord() {
        // the detail hands on no item while its answer has not arrived
        AddWarrantyRecordActivity add = Robolectric.buildActivity(AddWarrantyRecordActivity.class,
                AddWarrantyRecordActivityStarter.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        add.etMaintenanceDetail.setText("更换斗齿");
        // With no item handed on and the detail filled in, the save ends in the network error
        // toast instead of a field check.
        assertEquals("网络出错，请稍后重试！", save(add));

        openDetail("3001");
        add = Robolectric.buildActivity(AddWarrantyRecordActivity.class, tap(R.id.tv_add_warranty_record)).setup().get();
        add.etMaintenanceDetail.setText("更换斗齿");
        // With the item but no date, the date check speaks first; a detail of only spaces fails
        // the detail check, so the text is trimmed before it is checked.
        assertEquals("请选择保养维修时间", save(add));
        add.inputSelectDate.performClick();
        confirmPicker();
        add.etMaintenanceDetail.setText("  ");
        assertEquals("请填写保养维修详细", save(add));
        assertFalse(add.isFinishing());
        openDetail("3001");
        // A reopened detail still shows one record, so none of the stopped saves reached the
        // server.
        await(() -> rows(detail.rvWarrantyRecord).size() == 1);
    }
}
