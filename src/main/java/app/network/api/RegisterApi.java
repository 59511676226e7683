/*
 * Declares one Retrofit POST of a RegisterRequest as JSON to register; the reply is handed back as
 * an unparsed ResponseBody.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.RegisterRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 Service definition for registration API access.
 */
public interface RegisterApi {
    @Headers("Content-Type: application/json")
    @POST("register")
    Call<ResponseBody> submitRegister(@Body RegisterRequest request);
}
