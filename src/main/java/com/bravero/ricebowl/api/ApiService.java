/*
 * Declares four Retrofit calls, one per HTTP verb, each taking a relative or full path and a
 * parameter map and emitting the parsed ResultData as an RxJava Observable.
 */
package com.bravero.ricebowl.api;

import com.bravero.ricebowl.bean.ResultData;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    /**
     * POST and PUT send the map as form fields in the body, while GET and DELETE send it as query
     * parameters.
     */
    @POST
    @FormUrlEncoded
    Observable<ResultData> post(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<ResultData> get(@Url String url, @QueryMap Map<String, Object> params);

    @DELETE
    Observable<ResultData> delete(@Url String url, @QueryMap Map<String, Object> params);

    @PUT
    @FormUrlEncoded
    Observable<ResultData> put(@Url String url, @FieldMap Map<String, Object> params);
}
