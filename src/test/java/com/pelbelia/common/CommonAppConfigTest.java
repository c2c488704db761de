/*
 * Checks that setLoginInfo sets the uid in memory either way but stores uid and token through
 * SpUtil only when its third argument is true; a key never stored reads back as an empty string.
 */
package com.pelbelia.common;

import static org.junit.Assert.assertEquals;

import com.pelbelia.common.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonAppConfigTest {

    @Test
    public void loginIsKeptOnlyWhenSaved() {
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setLoginInfo("7", "t7", false);
        assertEquals("7", config.getUid());
        assertEquals("", SpUtil.getInstance().getStringValue("uid"));
        config.setLoginInfo("8", "t8", true);
        assertEquals("8", SpUtil.getInstance().getStringValue("uid"));
        assertEquals("t8", SpUtil.getInstance().getStringValue("token"));
    }
}
