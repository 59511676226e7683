/*
 * Declares one Retrofit POST that sends a SerialNoCheckRequest as JSON to snocheck and returns the
 * raw ResponseBody.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.SerialNoCheckRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SerialNoCheckApi {
    @Headers("Content-Type: application/json")
    @POST("snocheck")
    Call<ResponseBody> checkSerialNo(@Body SerialNoCheckRequest request);
}
