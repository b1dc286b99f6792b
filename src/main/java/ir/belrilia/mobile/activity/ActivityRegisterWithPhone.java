/*
 * Registers a user by phone number. bindListeners wires up the back icon and the site link. It
 * also wires the signup button, which checks the phone number, shows progress and sends a register
 * request through a Retrofit client built for that click. The client adds a basic Authorization
 * header to each request. A responseCode of "0" opens the SMS verification screen with the phone
 * number; any other code only hides the progress view.
 */
package ir.belrilia.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import ir.belrilia.mobile.api.RegisterApi;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.Response;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.network.api.oauth.client.OkHttpClientFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.cyrenia.core.base.activity.ActivityRegisterWithPhone2;
import org.cyrenia.core.base.activity.ActivityVerifySms;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ActivityRegisterWithPhone extends ActivityRegisterWithPhone2 {


    @Override
    public final void bindListeners() {
        super.bindListeners();
        // Leaves the screen the same way as the system back action.
        backIcon.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                onBackPressed();
            }
        } );

        siteLink.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Opens the service site in a custom tab.
                AppHelper.openUrlInCustomTab( activity, "http://service.example" );
            }
        } );

        signupButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // The phone number is read as typed, with no trimming.
                final String phone = phoneInput.getEditableText().toString();
                // An invalid number does nothing here: no request is sent and no message is shown.
                if ( AppHelper.isValidPhoneNumber( phone ) )
                {
                    final Activity activity = ActivityRegisterWithPhone.this.activity;

                    if (phone != null) {
                        try {

                            final ActivityRegisterWithPhone registerActivity=ActivityRegisterWithPhone.this;

                            // Shown before the request and hidden again in both onSuccess and
                            // onFailure.
                            registerActivity.progressView.setVisibility( View.VISIBLE );


                            // A new OkHttp client and Retrofit instance are built on every signup
                            // click.
                            OkHttpClient client = OkHttpClientFactory.createBuilder()
                                    .addInterceptor(new Interceptor() {
                                        // adds basic authentication to every register request
                                        @Override
                                        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                                            String userName = "API_USER";
                                            String passWord = "API_PASSWORD";

                                            // Builds the standard HTTP basic value "Basic " plus
                                            // Base64 of "user:password"; NO_WRAP keeps the
                                            // encoding on one line, as a header value needs.
                                            String authToken = "Basic " + Base64.encodeToString((userName+":"+passWord).getBytes(),Base64.NO_WRAP);

                                            Request.Builder builder =chain.request().newBuilder();

                                            builder=builder.header("Authorization",authToken);

                                            // The request goes on unchanged apart from the header,
                                            // which replaces any Authorization value it already
                                            // had.
                                            return chain.proceed(builder.build());
                                        }
                                    })
                                    .build();


                            // Gson turns the reply body into the data.model Response type that
                            // RegisterApi declares.
                            Retrofit retrofit = new Retrofit
                                    .Builder()
                                    .baseUrl( "https://register.service.example")
                                    .addConverterFactory( retrofit2.converter.gson.GsonConverterFactory.create() )
                                    .client(client)
                                    .build();

                            RegisterApi apiService = retrofit.create( RegisterApi.class );

                            final Call<Response> registerCall = apiService.register( phone );

                            registerCall.enqueue( new ApiCallback<Response>( activity, registerCall )
                            {
                                @Override
                                public void onSuccess( Call<Response> call, retrofit2.Response<Response> response )
                                {
                                    registerActivity.progressView.setVisibility( View.GONE );


                                    Response resp1= response.body();

                                    try {


                                        // A null body or a null responseCode throws here or in the
                                        // switch; the catch below swallows it, leaving only the
                                        // progress view hidden.
                                        final String responseCode=resp1.responseCode;

                                        // Only "0" moves forward; "1000", "1020", "1021" and any
                                        // other code leave the user on this screen.
                                        switch (responseCode) {
                                            case "0": {
                                                ActivityRegisterWithPhone.this.gotoRegisterConfirmPage(phone);
                                                break;
                                            }

                                            case "1000": {
                                                break;
                                            }
                                            case "1020": {
                                                break;
                                            }
                                            case "1021": {
                                                break;
                                            }
                                        }
                                    }
                                    catch (Exception ignore){

                                    }



                                }


                                @Override
                                public void onFailure( Call<Response> call, Throwable t )
                                {
                                    // The base failure handling runs first, then the progress view
                                    // is hidden.
                                    super.onFailure( call, t );
                                    registerActivity.progressView.setVisibility( View.GONE );
                                }
                            } );
                        } catch (Exception e) {
                        }
                    }

                }
            }
        } );
    }


    /**
     * Puts a fixed toolbar title and the phone number into the extras and starts
     * ActivityVerifySms, where the phone number is read back under BUNDLE_PHONE_NUMBER.
     */
    protected void gotoRegisterConfirmPage(final String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString( "BUNDLE_TOOLBAR_TITLE", "\u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9" );
        bundle.putString( "BUNDLE_PHONE_NUMBER", phoneNumber );
        Intent intent = new Intent( activity, ActivityVerifySms.class );
        intent.putExtras( bundle );

        activity.startActivity( intent );
    }
}
