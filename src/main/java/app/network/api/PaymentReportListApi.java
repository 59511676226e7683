/*
 * Declares one Retrofit POST that sends a PaymentReportRequest as JSON to paymentreportlist; the
 * caller receives the raw ResponseBody and parses the listing itself.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.PaymentReportRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for Payment Report API access.
 */
public interface PaymentReportListApi {
    @Headers("Content-Type: application/json")
    @POST("paymentreportlist")
    Call<ResponseBody> fetchPaymentReports(@Body PaymentReportRequest request);
}
