/*
 * Declares one Retrofit POST that sends a FlexiReportRequest as JSON to flexireport and yields the
 * raw ResponseBody, leaving the parsing of the reply to callers.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.FlexiReportRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for flexi report API access.
 */
public interface FlexiReportApi {
    @Headers("Content-Type: application/json")
    @POST("flexireport")
    Call<ResponseBody> fetchFlexiReport(@Body FlexiReportRequest request);
}
