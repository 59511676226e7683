package app.network.api;

import com.brisarix.kadick.evd.flexi.message.ReportLast10TransactionRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service definition for receipt API access.
 */
public interface ReceiptApi {
    /**
     * Posts to receipt; the body type is the last-ten-transactions request.
     */
    @Headers("Content-Type: application/json")
    @POST("receipt")
    Call<ResponseBody> fetchLast10Transactions(@Body ReportLast10TransactionRequest request);

    /**
     * Same path and body type as fetchLast10Transactions; used to look up one receipt.
     */
    @Headers("Content-Type: application/json")
    @POST("receipt")
    Call<ResponseBody> fetchReceipt(@Body ReportLast10TransactionRequest request);
}
