/*
 * Declares a single Retrofit call that POSTs a BankAccountListRequest as JSON to the bankacclist
 * path, relative to the Retrofit base URL, and returns the unparsed ResponseBody.
 */
package app.network.api;

import com.brisarix.kadick.evd.flexi.message.BankAccountListRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit 2 service definition for bank account list API access.
 */
public interface BankAccountListApi {
    @Headers("Content-Type: application/json")
    @POST("bankacclist")
    Call<ResponseBody> fetchBankAccountList(@Body BankAccountListRequest request);
}
