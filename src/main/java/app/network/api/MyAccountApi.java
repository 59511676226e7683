/*
 * Declares one Retrofit POST of a MyAccountRequest as JSON to myaccount, returning the unparsed
 * ResponseBody, which callers must read and close.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.MyAccountRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for account API access.
 */
public interface MyAccountApi {
    @Headers("Content-Type: application/json")
    @POST("myaccount")
    Call<ResponseBody> fetchMyAccount(@Body MyAccountRequest request);
}
