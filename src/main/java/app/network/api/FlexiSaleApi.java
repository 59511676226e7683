/*
 * Declares two Retrofit POSTs that send the same FlexiSaleRequest JSON body and return raw,
 * unconverted response bodies to the caller.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.FlexiSaleRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for Flexi Sale API access.
 */
public interface FlexiSaleApi {
    /**
     * Differs from postFlexiSale only by its path, 9mflexisale instead of flexisale.
     */
    @Headers("Content-Type: application/json")
    @POST("9mflexisale")
    Call<ResponseBody> post9mFlexiSale(@Body FlexiSaleRequest request);

    @Headers("Content-Type: application/json")
    @POST("flexisale")
    Call<ResponseBody> postFlexiSale(@Body FlexiSaleRequest request);
}
