/*
 * Declares a Retrofit endpoint that posts a ScanRequest as the request body and resolves to a
 * Response wrapping ScanResponse.
 */
package com.torrerix.component.netService.scan;

import com.torrerix.component.netService.Response;
import com.torrerix.component.data.ScanRequest;
import com.torrerix.component.data.ScanResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ScanService {
    /**
     * The Continuation parameter makes this a Kotlin suspend function, so Java callers see an
     * Object return that is either the result or a suspension marker.
     */
    @POST("/callshow-account/openapi/auditPageThirdApi/baiduImageClassify/advancedGeneral")
    @Nullable
    Object scanImage(@Body @NotNull ScanRequest body, @NotNull Continuation<? super Response<ScanResponse>> c);
}
