/*
 * Retrofit interface for phone registration: register posts a form-encoded mobile number, and
 * verifyPin posts that number with a received pin code. Both use absolute URLs, so the base URL is
 * not used.
 */
package ir.belrilia.mobile.api;

import ir.belrilia.mobile.data.model.Response;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterApi {
    @FormUrlEncoded
    @POST("https://register.tvservice.example:8080/register")
    Call<Response> register(@Field("mobile") String phone);

    @FormUrlEncoded
    @POST("https://register.tvservice.example:8080/checkPin")
    Call<Response> verifyPin(
            @Field("mobile") String phone,
            @Field("pinCode") String pin
    );
}
