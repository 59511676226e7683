/*
 * Declares one Retrofit POST of an OperatorRequest as a JSON body to oprlist; the response comes
 * back as an unparsed ResponseBody.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.OperatorRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for operator list API access.
 */
public interface OperatorListApi {
    @Headers("Content-Type: application/json")
    @POST("oprlist")
    Call<ResponseBody> fetchOperators(@Body OperatorRequest request);
}
