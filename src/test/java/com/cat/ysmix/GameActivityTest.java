package com.cat.ysmix;

import static com.cat.ysmix.AppDriver.replies;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void initRepliesCompletionAndGatewayArgs() throws Exception {
        AppDriver app = new AppDriver();
        app.init();
        assertEquals(1, replies("onMixYsSDKCompletedInitCallback").size());
        assertEquals(Arrays.asList("{\"gatewayArgs\":\"4\"}"), replies("onInitGatwayArgs"));
    }
}
