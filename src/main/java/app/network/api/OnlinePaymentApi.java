/*
 * Declares one Retrofit POST that submits an OnlinePaymentRequest as JSON to onlinepay and returns
 * the raw ResponseBody.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.OnlinePaymentRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OnlinePaymentApi {
    @Headers("Content-Type: application/json")
    @POST("onlinepay")
    Call<ResponseBody> submitOnlinePayment(@Body OnlinePaymentRequest request);
}
