/*
 * Calls BridgeApi and BridgeApi4Automan against the stubbed backend set up by StubbedTest. Each
 * test checks that an endpoint's reply reflects the arguments sent.
 */
package com.dalbelia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbelia.lib.bridge.client.BridgeApi;
import com.dalbelia.lib.bridge.client.BridgeApi4Automan;
import com.dalbelia.lib.bridge.client.vo.ManufacturerActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BridgeTest extends StubbedTest {

    @Autowired private BridgeApi bridgeApi;
    @Autowired private BridgeApi4Automan bridgeApi4Automan;

    @Test
    void savedSessionNamesItsUser() throws IOException {
        // Saving a session returns true in data, and reading it back yields the bound user. An
        // unknown session gives a reply whose userId is null.
        assertTrue(bridgeApi.saveSession("s-1", "u-1").execute().body().getData());
        assertEquals("u-1", bridgeApi.getCurrentXcxUser("s-1").execute().body().getUserId());
        assertNull(bridgeApi.getCurrentXcxUser("s-unknown").execute().body().getUserId());
    }

    @Test
    void currentDealerComesFromTheHeaders() throws IOException {
        // The dealer identity travels as request headers, and the reply's account echoes the
        // account header.
        Map<String, String> headers = new HashMap<>();
        headers.put("dealerId", "7");
        headers.put("account", "dealer7");
        assertEquals("dealer7", bridgeApi.getCurrentDealer(headers).execute().body().getAccount());
    }

    @Test
    void sendcode() throws IOException {
        // The stub echoes the phone number back as data.
        assertEquals("13800000000", bridgeApi.sendcode("13800000000", 1).execute().body().getData());
    }

    @Test
    void push2App() throws IOException {
        // The reply echoes the sent fields; the Long id 3 comes back as the string "3".
        Map<?, ?> sent = (Map<?, ?>) bridgeApi.push2App("content", "title", 3L).execute().body().getData();
        assertEquals("title", sent.get("title"));
        assertEquals("3", sent.get("playMarketingId"));
    }

    @Test
    void recommendationsForTheSalesId() throws IOException {
        // Each recommendation endpoint wraps a list under its own lower-case key, and the first
        // item echoes salesId 5.
        assertEquals(5, ((Map<?, ?>) bridgeApi.getStoreRecommended(5).execute().body().getData().get("storerecommended").get(0)).get("salesId"));
        assertEquals(5, ((Map<?, ?>) bridgeApi.getBrandRecommended(5).execute().body().getData().get("brandrecommended").get(0)).get("salesId"));
        assertEquals(5, ((Map<?, ?>) bridgeApi.getDailyRecommendation(5).execute().body().getData().get("dailyrecommendation").get(0)).get("salesId"));
    }

    @Test
    void lowestModelsPricesLeavesANullIdOff() throws IOException {
        // Passing null for the model id leaves it out of the request, so only serialGroupId "9"
        // comes back.
        assertEquals(Collections.singletonMap("serialGroupId", "9"), bridgeApi.getLowestModelsPrices(null, 9L).execute().body().getData());
    }

    @Test
    void manufacturerActivitiesOfTheSalesPerson() throws IOException {
        // BridgeApi4Automan.getCurrentDealer takes a sales id, here 8, and the first activity's id
        // echoes it.
        List<ManufacturerActivity> activities = bridgeApi4Automan.getCurrentDealer(8).execute().body().getData();
        assertEquals(8, activities.get(0).getId());
    }
}
