/*
 * Declares one Retrofit POST to fixedoprlist with a FixedOperatorRequest serialized as the JSON
 * body; the result arrives as a raw ResponseBody for the caller to decode.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.FixedOperatorRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for fixed operator list API access.
 */
public interface FixedOperatorListApi {
    @Headers("Content-Type: application/json")
    @POST("fixedoprlist")
    Call<ResponseBody> fetchFixedOperators(@Body FixedOperatorRequest request);
}
