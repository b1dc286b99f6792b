package ir.fennolin.psp.fanapinapppayment.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import ir.fennolin.psp.fanapinapppayment.R;
import ir.fennolin.psp.fanapinapppayment.model.FennolinResponsePay;
import ir.fennolin.psp.fanapinapppayment.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the gateway's answer to a payment ("reqdata" holds the response JSON). Leaving it, by the
 * button or back, returns to the payment screen, which hands the result to the bound service.
 */
public class FennolinResultActivity extends AppCompatActivity {

    /**
     * The gateway's result code of a successful payment.
     */
    static final String RES_CODE_SUCCESS = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etick_activity_result);

        FennolinResponsePay response = new Gson().fromJson(getIntent().getStringExtra("reqdata"), FennolinResponsePay.class);
        boolean paid = response != null && RES_CODE_SUCCESS.equals(response.getResCode());

        TextView title = (TextView) findViewById(R.id._eticktxtResultTitle);
        title.setText(paid ? R.string.etick_payment_successful : R.string.etick_payment_failed);
        title.setTypeface(AppUtils.getTypeface(this, true));
        if (response != null) {
            ((TextView) findViewById(R.id._eticktxtResultMessage)).setText(response.getMessage());
            ((TextView) findViewById(R.id._eticktxtResultAmount)).setText(response.getAmount());
            ((TextView) findViewById(R.id._eticktxtResultReference)).setText(response.getReferenceNumber());
            ((TextView) findViewById(R.id._eticktxtResultDate)).setText(response.getTransDate());
        }
        ((TextView) findViewById(R.id._eticktxtResultAcceptor)).setText(getIntent().getStringExtra("packagename"));
        ((TextView) findViewById(R.id._eticktxtResultSupport)).setText(getIntent().getStringExtra("supportnumber"));

        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        Button back = (Button) findViewById(R.id._etickbtnResultReturn);
        back.setTypeface(AppUtils.getTypeface(this, false));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
