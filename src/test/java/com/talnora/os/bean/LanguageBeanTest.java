/*
 * Checks LanguageBean.parse on JSON with an "sdk" object of texts and an optional "skus" array.
 * Texts land in getValueMaps by key, and skus land in getSkusList in array order.
 */
package com.talnora.os.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class LanguageBeanTest {

    @Test
    public void parseReadsSdkTextsAndSkus() throws Exception {
        LanguageBean bean = new LanguageBean().parse("{\"sdk\":{\"title_login\":\"Sign in\","
                + "\"efun_invite_reward\":\"Reward\","
                + "\"efun_invite_title\":\"Invite\",\"efunGoogleBuyFailError\":\"Buy failed\"},"
                + "\"skus\":[{\"sku\":\"diamond_60\"},{\"sku\":\"diamond_300\"}]}");

        assertEquals("Sign in", bean.getValueMaps().get("title_login"));
        assertEquals("Invite", bean.getValueMaps().get("efun_invite_title"));
        assertEquals("Reward", bean.getValueMaps().get("efun_invite_reward"));
        assertEquals("Buy failed", bean.getValueMaps().get("efunGoogleBuyFailError"));
        // hint_account isn't in the JSON, yet it reads as "" rather than null, so the map has
        // entries for keys the JSON never set.
        assertEquals("", bean.getValueMaps().get("hint_account"));
        assertEquals(Arrays.asList("diamond_60", "diamond_300"), bean.getSkusList());
    }

    @Test
    public void parseWithoutSkusKeepsTheTexts() throws Exception {
        LanguageBean bean = new LanguageBean().parse("{\"sdk\":{\"title_login\":\"Sign in\"}}");

        assertEquals("Sign in", bean.getValueMaps().get("title_login"));
        // When the "skus" array is missing, the list is empty rather than null, and the texts are
        // still read.
        assertTrue(bean.getSkusList().isEmpty());
    }
}
