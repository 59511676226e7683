/*
 * Declares one Retrofit POST to alloprplanlist that carries an OperatorPlanRequest as JSON; the
 * reply comes back inside a raw ResponseBody that the caller decodes.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.OperatorPlanRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for operator plan list API access.
 */
public interface OperatorPlanListApi {
    @Headers("Content-Type: application/json")
    @POST("alloprplanlist")
    Call<ResponseBody> fetchOperatorPlans(@Body OperatorPlanRequest request);
}
