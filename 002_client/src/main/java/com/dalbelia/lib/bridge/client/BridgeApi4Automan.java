package com.dalbelia.lib.bridge.client;

import com.dalbelia.lib.bridge.client.vo.ManufacturerActivity;
import com.dalbelia.lib.core.mvc.vo.GenericResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Separate interface, since its host is configured apart from BridgeApi (bridge.fawvw-url).
 */
public interface BridgeApi4Automan {

    @GET("/api/fawvw/automan/activity")
    Call<GenericResponse<List<ManufacturerActivity>>> getCurrentDealer(@Query("salesId") long salesId);



}
