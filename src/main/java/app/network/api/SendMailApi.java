/*
 * Declares one Retrofit POST that sends a SendMailRequest as JSON to sendmail and returns the
 * server's raw ResponseBody.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.SendMailRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for Send Mail API access.
 */
public interface SendMailApi {
    @Headers("Content-Type: application/json")
    @POST("sendmail")
    Call<ResponseBody> sendMail(@Body SendMailRequest request);
}
