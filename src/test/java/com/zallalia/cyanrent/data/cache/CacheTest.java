package com.zallalia.cyanrent.data.cache;

import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.data.info.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The SharedPreferences-backed caches read back what was stored; an empty store gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void emptyStoreGivesEmptyListsAndNoUser() {
        assertTrue(CategoryCache.getCategoryList().isEmpty());
        assertTrue(AreaCache.getAreaList().isEmpty());
        assertNull(UserCache.getUserInfo());
        assertEquals(-1, UserInfoCache.getUserType());
    }

    @Test
    public void listsAndUserReadBackAsStored() {
        CategoryInfo child = new CategoryInfo();
        child.setId("11");
        child.setName("挖掘机");
        CategoryInfo category = new CategoryInfo();
        category.setId("1");
        category.setName("工程机械");
        category.setChilds(Collections.singletonList(child));
        CategoryCache.setCategoryList(Collections.singletonList(category));
        assertEquals("挖掘机", CategoryCache.getCategoryList().get(0).getChilds().get(0).getName());

        AreaInfo city = new AreaInfo();
        city.setAreaid("520100");
        city.setName("贵阳");
        AreaInfo province = new AreaInfo();
        province.setAreaid("520000");
        province.setList(Collections.singletonList(city));
        AreaCache.setAreaList(Collections.singletonList(province));
        assertEquals("520100", AreaCache.getAreaList().get(0).getList().get(0).getAreaid());

        UserInfo user = new UserInfo();
        user.setType(2);
        UserInfo.CompanyBean company = new UserInfo.CompanyBean();
        company.setName("青云租赁");
        user.setCompany(company);
        UserCache.setUserInfo(user);
        assertEquals("青云租赁", UserCache.getUserInfo().getCompany().getName());

        UserInfoCache.saveUserType(2);
        UserInfoCache.saveUserRole(5);
        UserInfoCache.saveUserPhone("13800000001");
        assertEquals(2, UserInfoCache.getUserType());
        assertEquals(5, UserInfoCache.getUserRole());
        assertEquals("13800000001", UserInfoCache.getUserPhone());
    }
}
