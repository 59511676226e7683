package app.network.api;

import com.brisarix.kadick.evd.flexi.message.CvOperatorRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for CV operator list API access.
 */
public interface CvOperatorListApi {
    /**
     * JSON POST to cvoprlist; the response is returned as an unparsed body.
     */
    @Headers("Content-Type: application/json")
    @POST("cvoprlist")
    Call<ResponseBody> fetchCvOperators(@Body CvOperatorRequest request);
}
