/*
 * Declares one Retrofit POST of a TransactionSalesReportRequest as JSON to txsalesreport; the
 * single-element header array acts the same as a plain header string.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.TransactionSalesReportRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TransactionSalesReportApi {
    @Headers({"Content-Type: application/json"})
    @POST("txsalesreport")
    Call<ResponseBody> fetchTransactionSalesReport(@Body TransactionSalesReportRequest request);
}
