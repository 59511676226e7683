/*
 * Declares one Retrofit call that sends a BankDepositRequest as a JSON body to bankdeposit; the
 * caller gets the raw ResponseBody and does its own parsing.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.BankDepositRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for bank deposit API access.
 */
public interface BankDepositApi {
    @Headers("Content-Type: application/json")
    @POST("bankdeposit")
    Call<ResponseBody> submitBankDeposit(@Body BankDepositRequest request);
}
