/*
 * Declares one Retrofit POST that sends a PasswordChangeRequest as JSON to passchange; the
 * server's reply is returned as a raw ResponseBody without conversion.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.PasswordChangeRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for password change API access.
 */
public interface PasswordChangeApi {
    @Headers("Content-Type: application/json")
    @POST("passchange")
    Call<ResponseBody> submitPasswordChange(@Body PasswordChangeRequest request);
}
