/*
 * Declares one Retrofit POST that sends a UserLoginRequest as JSON to validate; the raw
 * ResponseBody carries the server's verdict for the caller to parse.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.UserLoginRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 Service definition for user login validation.
 */
public interface ValidateLoginApi {
    @Headers("Content-Type: application/json")
    @POST("validate")
    Call<ResponseBody> validateLogin(@Body UserLoginRequest request);
}
