/*
 * Shows a payment screen for a request passed as JSON in the launching intent, lets the user pick
 * a saved card or type a new 16-digit card number plus a PIN, and submits the payment through the
 * shared PaymentService. Saved cards load asynchronously through a second PaymentService instance
 * into the static SessionData fields, and CardLoadTask polls the cardsLoaded flag before opening
 * the SelectCard screen. SessionData.isNew, newPanStr and selectedPanItem carry the chosen card
 * between the card picker, the add-card dialog and the pay click handler. After a successful
 * payment the result screen starts with request code 11; when it returns, the response goes as a
 * message over the bound FennolinMpgService messenger and the activity finishes.
 */
package ir.fennolin.psp.fanapinapppayment.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.fennolin.psp.fanapinapppayment.R;
import ir.fennolin.psp.fanapinapppayment.api.PaymentService;
import ir.fennolin.psp.fanapinapppayment.utils.AppUtils;
import ir.fennolin.psp.fanapinapppayment.utils.DialogUtils;
import ir.fennolin.psp.fanapinapppayment.utils.PrefsUtils;
import ir.fennolin.psp.fanapinapppayment.utils.LoadListener;
import ir.fennolin.psp.fanapinapppayment.model.FennolinRequestPay;
import ir.fennolin.psp.fanapinapppayment.model.FennolinResponsePay;
import ir.fennolin.psp.fanapinapppayment.model.IResultCallback;
import ir.fennolin.psp.fanapinapppayment.model.SessionData;
import ir.fennolin.psp.fanapinapppayment.model.UserHistory;
import ir.fennolin.psp.fanapinapppayment.service.FennolinMpgService;

import java.text.DecimalFormat;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Holds the screen state in instance fields, while the card list and current card choice live in
 * static SessionData fields that this activity resets in onCreate.
 */
public class FennolinPaymentActivity extends AppCompatActivity {


    /**
     * When 1, every path that would open the add-card dialog shows a notice instead, and the
     * add-card dialog itself refuses to store a card; stored in preferences under "flgPayvand" and
     * refreshed from the user history.
     */
    private int flgPayvand;
    /**
     * Set true when the history fetch ends, whether it fails or succeeds; CardLoadTask waits on
     * it.
     */
    private boolean cardsLoaded;
    PaymentService paymentService;
    /**
     * Non-null only while FennolinMpgService is connected; sendResult sends through it.
     */
    private Messenger messenger;
    private ServiceConnection serviceConnection;
    private boolean serviceBound;
    String reqData;
    /**
     * Kept from a successful payment so sendResult can serialize it after the result screen
     * returns.
     */
    private FennolinResponsePay responsePay;
    public FennolinRequestPay request;
    String packageName, supportNumber;
    /**
     * Starts true so a failure of the first history load in onCreate shows no toast; any failure
     * sets it false, so later reloads do show one.
     */
    boolean suppressError;
    TextView actionBarTitle, acceptorName, amountHeader, amount, amountFee, pin2;
    EditText cardNumber, expDateMonth, expDateYear, cvv2, billId, payId;
    Button refuseButton, payButton;
    ImageView addCardButton;
    /**
     * Passed to submitPayment: 1 by default, 2 when the request carries both a bill ID and a pay
     * ID.
     */
    int payMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Drawable logo = null;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.etick_activity_payment);

        // Shared singleton used for the payment itself; card history uses its own instance.
        paymentService = PaymentService.getInstance();
        paymentService.attach(this);

        // Defaults to 0; a missing or non-numeric stored value leaves it 0 because the parse
        // failure is swallowed.
        this.flgPayvand = 0;
        try {
            //flgPayvand
            String s = PrefsUtils.getPref(this, "flgPayvand");
            if (s != null && !s.equals(null))
                flgPayvand = Integer.parseInt(s);

        } catch (Exception ex) {
        }

        // Must run before anything below touches the view fields.
        bindViews();

        suppressError = true;
        cardsLoaded = false;
        // Null cards means "not loaded yet"; clearing these static values keeps a previous
        // session's card list and new-card choice from leaking into this one.
        SessionData.cards = null;
        SessionData.isNew = false;

        serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                messenger = new Messenger(service);
                serviceBound = true;
            }

            public void onServiceDisconnected(ComponentName className) {
                messenger = null;
                serviceBound = false;
            }
        };

        // Binding gives sendResult a messenger to the service; BIND_AUTO_CREATE starts the service
        // if it is not running.
        Intent intent = new Intent(this, FennolinMpgService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        reqData = getIntent().getStringExtra("reqdata");

        if (reqData != null) {
            request = new Gson().fromJson(reqData, FennolinRequestPay.class);
        }
        try {
            supportNumber = getIntent().getStringExtra("supportnumber");
        } catch (Exception ex) {
            supportNumber = "";
        }

        // Starts the history fetch right away so the cards are likely ready by the time the user
        // taps the card field.
        loadCards(request);

        // Groups digits with commas, e.g. an amount of "1500000" is decoded to 1500000 and shown
        // as "1,500,000".
        DecimalFormat f = new DecimalFormat("#,###,###");
        amount.setText(f.format(Integer.decode(request.getAmount())));

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: no new card and no selection,
                // then an empty field or placeholder text, then fewer than 16 digits once dashes
                // are removed (e.g. "6037-9912-3456" gives 12), then a leading marker character,
                // then the PIN length.
                if (!SessionData.isNew && SessionData.selectedPanItem == null) {
                    DialogUtils.showError(getString(R.string.error_empty_pan), FennolinPaymentActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(cardNumber.getText()) || cardNumber.getText().toString().equals(getString(R.string.insert_your_card))) {
                    DialogUtils.showError(getString(R.string.error_empty_pan), FennolinPaymentActivity.this);
                    return;
                }
                if (cardNumber.getText().toString().replace("-", "").length() < 16) {
                    DialogUtils.showError(getString(R.string.error_pan_length), FennolinPaymentActivity.this);
                    return;
                }

                if (cardNumber.getText().toString().charAt(0) == 'ه') {
                    DialogUtils.showError(getString(R.string.error_pan_empty), FennolinPaymentActivity.this);
                    return;
                }

                // Accepts a PIN of 5 to 12 characters inclusive.
                if (pin2.getText().length() < 5 || pin2.getText().length() > 12) {
                    DialogUtils.showError(getString(R.string.pin_length_error), FennolinPaymentActivity.this);
                    return;
                }

                Log.d("FennolinPaymentActivity", "SessionData.isNew=" + SessionData.isNew);
                Log.d("FennolinPaymentActivity", "SessionData.selected is null=" + (SessionData.selectedPanItem == null));

                // Exactly one of pan and cardId carries a value; the other is set to an empty
                // string.
                if (SessionData.isNew) {
                    request.setPan(SessionData.newPanStr);
                    request.setCardId("");
                } else {
                    request.setCardId(SessionData.selectedPanItem.getId());
                    request.setPan("");
                }
                request.setPin2(pin2.getText().toString());

                // Hides the soft keyboard before the payment call.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                pay();
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Package of the calling app, used for the logo and the acceptor name.
            String pack = getIntent().getStringExtra("packagename");

            if (pack != null && !pack.equals(null))
                logo = getPackageManager().getApplicationIcon(pack);


            // A NameNotFoundException from the icon or label lookup skips the rest of this block,
            // leaving the logo null and the acceptor name unset.
            PackageManager pm = getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(pack, PackageManager.GET_META_DATA);
            packageName = (String) getPackageManager().getApplicationLabel(app);
            acceptorName.setText(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (logo != null)
            ((ImageView) findViewById(R.id.applogo)).setImageDrawable(logo);


        // Same rule as CardLoadTask: flgPayvand 1 shows the notice instead of the dialog.
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flgPayvand == 1)
                    showNewCardNotice();
                else
                    showAddCardDialog();
            }
        });

        cardNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A finished load that left cards null failed, so the flag is reset and the
                // history fetched again before CardLoadTask starts waiting.
                if (cardsLoaded && SessionData.cards == null) {
                    cardsLoaded = false;
                    loadCards(request);
                }
                CardLoadTask cardLoadTask = new CardLoadTask();
                cardLoadTask.execute();
            }
        });

        // set pay and bill last ..

        String bid = request.getBillID();
        String requestPayId = request.getPayID();
        // 2 when both bill id and pay id are given
        payMode = 1;
        // Both IDs must be longer than one character; e.g. bill ID "12" with an empty pay ID keeps
        // mode 1 and the bill and pay rows stay hidden.
        if (bid != null && requestPayId != null && bid.length() > 1 && requestPayId.length() > 1) {
            payMode = 2;
            ((RelativeLayout) findViewById(R.id.bill_id)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.pay_id)).setVisibility(View.VISIBLE);
            billId.setText(request.getBillID());
            payId.setText(request.getPayID());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when connected, and clears the flag so it is not repeated.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Fills SessionData.cards from the user history: null stays on error, an empty list means no
     * saved cards, otherwise the list itself. Both callbacks set cardsLoaded so CardLoadTask stops
     * waiting.
     */
    private void loadCards(FennolinRequestPay req) {
        // a separate service instance only for loading the saved cards
        PaymentService historyService = new PaymentService();
        historyService.attach(this);
        historyService.setRequest(req);

        historyService.fetchUserHistory(new IResultCallback<UserHistory>() {
            @Override
            public void onError(Exception e, String s) {
                e.printStackTrace();
                if (!suppressError)
                    Toast.makeText(FennolinPaymentActivity.this, getString(R.string.error_in_operation), Toast.LENGTH_LONG).show();
                // Any later failure, such as a reload from the card field click, will show the
                // toast.
                suppressError = false;
                cardsLoaded = true;
            }

            @Override
            public void onSuccess(UserHistory result) {
                handleHistory(result);
            }

            public void handleHistory(UserHistory result) {
                cardsLoaded = true;
                // flgPayvand is updated and persisted only when the history has cards and the
                // value differs; an empty history leaves it unchanged.
                if (result.getManaPayCardsList().size() > 0) {
                    SessionData.cards = result.getManaPayCardsList();
                    if (flgPayvand != result.getFlgPayvand()) {
                        flgPayvand = result.getFlgPayvand();
                        PrefsUtils.setPref(FennolinPaymentActivity.this, "flgPayvand", "" + flgPayvand);
                    }
                } else
                    SessionData.cards = new ArrayList<>();
            }
        }, false);

    }

    /**
     * Waits off the main thread for the history load, checking every 100 ms with no timeout, while
     * a progress dialog shows; then opens the picker or the new-card flow.
     */
    private class CardLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            while (!cardsLoaded) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtils.dismissProgress();

            // Three outcomes: cards present opens SelectCard, an empty list goes to the new-card
            // flow, and null (failed load) shows an error.
            if (SessionData.cards != null) {
                if (SessionData.cards.size() > 0) {
                    Intent intent = new Intent(FennolinPaymentActivity.this, SelectCard.class);
                    intent.putExtra("reqdata", reqData);
                    intent.putExtra("flgPayvand", flgPayvand);
                    // The result comes back in onActivityResult under request code 10.
                    startActivityForResult(intent, 10);
                } else {
                    if (flgPayvand == 1)
                        showNewCardNotice();
                    else
                        showAddCardDialog();
                }
            } else {
                DialogUtils.showError(getString(R.string.error_in_loading_cards), FennolinPaymentActivity.this);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgress(FennolinPaymentActivity.this, false, getString(R.string.cards_loading), new LoadListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the app typeface to every text view each time the screen resumes.
        actionBarTitle.setTypeface(AppUtils.getTypeface(this, false));
        acceptorName.setTypeface(AppUtils.getTypeface(this, false));
        cardNumber.setTypeface(AppUtils.getTypeface(this, false));
        amountHeader.setTypeface(AppUtils.getTypeface(this, false));
        amount.setTypeface(AppUtils.getTypeface(this, false));
        amountFee.setTypeface(AppUtils.getTypeface(this, false));
        pin2.setTypeface(AppUtils.getTypeface(this, false));
        refuseButton.setTypeface(AppUtils.getTypeface(this, false));
        payButton.setTypeface(AppUtils.getTypeface(this, false));

        expDateMonth.setTypeface(AppUtils.getTypeface(this, false));
        expDateYear.setTypeface(AppUtils.getTypeface(this, false));
        billId.setTypeface(AppUtils.getTypeface(this, false));
        payId.setTypeface(AppUtils.getTypeface(this, false));

        ((TextView) findViewById(R.id.lblcardnumber)).setTypeface(AppUtils.getTypeface(this, false));
        ((TextView) findViewById(R.id.lblmerchant)).setTypeface(AppUtils.getTypeface(this, false));
        ((TextView) findViewById(R.id.lblpin)).setTypeface(AppUtils.getTypeface(this, false));
        ((TextView) findViewById(R.id.lblCVV2)).setTypeface(AppUtils.getTypeface(this, false));
        ((TextView) findViewById(R.id.lblExpDate)).setTypeface(AppUtils.getTypeface(this, false));

        ((TextView) findViewById(R.id.lblpay)).setTypeface(AppUtils.getTypeface(this, false));
        ((TextView) findViewById(R.id.lblbill)).setTypeface(AppUtils.getTypeface(this, false));

    }

    private void bindViews() {
        // Ties each field to its layout view; pin2 is read as a TextView.
        addCardButton = (ImageView) findViewById(R.id._etickbtnAddCard);
        actionBarTitle = (TextView) findViewById(R.id._eticktxtActionbar);
        acceptorName = (TextView) findViewById(R.id._eticktxtAcceptor);
        cardNumber = (EditText) findViewById(R.id._eticktxtCardNumber);
        amountHeader = (TextView) findViewById(R.id._eticktxtAmountHeader);
        amount = (TextView) findViewById(R.id._eticktxtAmount);
        amountFee = (TextView) findViewById(R.id._eticktxtAmountFee);
        pin2 = (TextView) findViewById(R.id._eticktxtPIN2);
        refuseButton = (Button) findViewById(R.id._etickbtnSelectRefuse);
        payButton = (Button) findViewById(R.id._etickbtnSelectCardPay);
        expDateMonth = (EditText) findViewById(R.id._eticktxtExpDateM);
        expDateYear = (EditText) findViewById(R.id._eticktxtExpDateY);
        cvv2 = (EditText) findViewById(R.id._eticktxtCVV2);
        billId = (EditText) findViewById(R.id.txtbill_id);
        payId = (EditText) findViewById(R.id.txtpay_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the card picker, -1 is RESULT_OK; if no card is selected the lookup throws and the
        // field keeps its text.
        if (requestCode == 10) {
            //SELECT CARD
            if (resultCode == -1) {
                try {
                    String panItem = SessionData.selectedPanItem.getPan();
                    cardNumber.setText(AppUtils.formatPan(panItem));
                } catch (Exception ex) {
                }
            }

            // A deleted card resets the field to the placeholder text, which the pay check
            // rejects.
            if (data.getBooleanExtra("pandeleted", false)) {
                try {
                    cardNumber.setText(getString(R.string.insert_your_card));
                } catch (Exception ex) {
                }
            }

        } else if (requestCode == 11) {
            //RESULT
            sendResult();
        }
        // After any returning screen, an empty card list replaces the field text with the
        // empty-card message.
        Log.d("FennolinPaymentActivity", "SessionData.cards checking null is " + (SessionData.cards == null));
        if (SessionData.cards != null) {
            Log.d("FennolinPaymentActivity", "SessionData.cards.size = " + SessionData.cards.size());
            if (SessionData.cards.size() == 0) {
                cardNumber.setText(getString(R.string.error_pan_empty));
            }
        }

    }

    /**
     * Submits the prepared request on the shared service; success opens the result screen with
     * request code 11, failure shows an error dialog.
     */
    public void pay() {

        Log.d("FennolinPaymentActivity", "payId is '" + request.getPayID() + "'");

        paymentService.setRequest(request);
        paymentService.submitPayment(payMode, new IResultCallback<FennolinResponsePay>() {
            @Override
            public void onSuccess(FennolinResponsePay o) {
                handlePayResult(o);
            }

            public void handlePayResult(FennolinResponsePay fennolinResponsePay) {
                responsePay = fennolinResponsePay;

                // Fills the response from the request and the chosen card so the result screen and
                // sendResult carry complete data; the user mobile is copied from the user ID.
                responsePay.setUserMobile(responsePay.getUserId());
                responsePay.setUuid(request.getUuid());
                responsePay.setAmount(request.getAmount());
                responsePay.setTerminal("" + request.getTerminalId());
                responsePay.setMerchant("" + request.getMerchantId());

                // The PAN comes from the typed card when isNew, otherwise from the selected saved
                // card.
                if (SessionData.isNew)
                    responsePay.setPan(SessionData.newPanStr);
                else
                    responsePay.setPan(SessionData.selectedPanItem.getPan());

                Intent intent = new Intent(FennolinPaymentActivity.this, FennolinResultActivity.class);
                Gson gson = new Gson();
                intent.putExtra("reqdata", gson.toJson(responsePay));
                intent.putExtra("packagename", packageName);
                intent.putExtra("supportnumber", supportNumber);
                startActivityForResult(intent, 11);
            }

            @Override
            public void onError(Exception e, String s) {
                DialogUtils.showError(getString(R.string.error_in_operation), FennolinPaymentActivity.this);
            }
        }, true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Builds a dialog with four boxes of four digits each; a watcher moves extra digits and focus
     * between boxes and updates a bank icon from the first six digits.
     */
    public void showAddCardDialog() {
        LayoutInflater inflater = FennolinPaymentActivity.this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.etick_new_card, null);

        Button addCard = (Button) dialogLayout.findViewById(R.id._etickaddCard);
        addCard.setTypeface(AppUtils.getTypeface(this, false));

        final EditText pan1 = (EditText) dialogLayout.findViewById(R.id._etickcardpan1);
        final EditText pan2 = (EditText) dialogLayout.findViewById(R.id._etickcardpan2);
        final EditText pan3 = (EditText) dialogLayout.findViewById(R.id._etickcardpan3);
        final EditText pan4 = (EditText) dialogLayout.findViewById(R.id._etickcardpan4);
        final EditText[] panInputs = {pan1, pan2, pan3, pan4};
        final ImageView bankIcon = (ImageView) dialogLayout.findViewById(R.id._etickbank_icon);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int after) {
                // The watcher is removed from all boxes while it rewrites them, since each setText
                // would otherwise call it again; it is added back below.
                for (int n = 0; n < 4; n++) {
                    panInputs[n].removeTextChangedListener(this);
                }

                for (int n = 0; n < 4; n++) {
                    int len = panInputs[n].getText().toString().length();
                    // Carries overflow forward, e.g. box two holding "12345" keeps "1234" and "5"
                    // moves to box three, which gets focus with the cursor at its end; the last
                    // box only truncates.
                    if (len > 4) {
                        String stringNumber = panInputs[n].getText().toString();
                        panInputs[n].setText(stringNumber.substring(0, 4));
                        if (n != 3) {
                            panInputs[n + 1].setText(stringNumber.substring(4));
                            panInputs[n + 1].requestFocus();
                            panInputs[n + 1].setSelection(panInputs[n + 1].getText().toString().length());
                        }
                    }

                    // An emptied box sends focus back to the previous box when that box has
                    // digits.
                    if (len == 0 && n != 0) {
                        if (panInputs[n - 1].getText().toString().length() != 0) {
                            panInputs[n - 1].requestFocus();
                            panInputs[n - 1].setSelection(panInputs[n - 1].getText().toString().length());
                        }
                    }
                }

                for (int n = 0; n < 4; n++)
                    panInputs[n].addTextChangedListener(this);

                // Needs four digits in box one and at least two in box two, i.e. six digits,
                // before looking up an icon; only a positive resource ID is applied.
                if (pan1.getText().toString().length() == 4 && pan2.getText().toString().length() >= 2) {
                    int icon = AppUtils.getBankIcon(pan1.getText().toString() + pan2.getText().toString());
                    if (icon > 0)
                        bankIcon.setBackgroundResource(icon);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With fewer than six digits the icon returns to the default drawable.
                if (pan1.getText().toString().length() < 4 || pan2.getText().toString().length() < 2)
                    bankIcon.setBackgroundResource(R.drawable.ic_shetab_100px);
            }
        };
        pan1.addTextChangedListener(textWatcher);
        pan2.addTextChangedListener(textWatcher);
        pan3.addTextChangedListener(textWatcher);
        pan4.addTextChangedListener(textWatcher);
        pan1.setTypeface(AppUtils.getTypeface(this, false));
        pan2.setTypeface(AppUtils.getTypeface(this, false));
        pan3.setTypeface(AppUtils.getTypeface(this, false));
        pan4.setTypeface(AppUtils.getTypeface(this, false));

        AlertDialog.Builder addCardDialog = new AlertDialog.Builder(this);
        addCardDialog.setCancelable(true);
        addCardDialog.setView(dialogLayout);

        View titleView = inflater.inflate(R.layout.etick_new_card_title, null);
        ((TextView) titleView.findViewById(R.id._eticknewcard_title)).setTypeface(AppUtils.getTypeface(this, false));
        addCardDialog.setCustomTitle(titleView);

        final AlertDialog dialog = addCardDialog.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Opens the soft keyboard with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();

        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stringPan = "" + pan1.getText().toString() + pan2.getText().toString() + pan3.getText().toString() + pan4.getText().toString();
                // All four boxes must add up to 16 digits; e.g. 4+4+4+3 gives 15 and shows the
                // incomplete toast.
                if (stringPan.length() != 16)
                    Toast.makeText(FennolinPaymentActivity.this, getString(R.string.input_pan_notcomlete), Toast.LENGTH_SHORT).show();
                else {
                    // The warning icon means the six-digit prefix was not recognised, so the card
                    // is rejected.
                    if (AppUtils.getBankIcon(pan1.getText().toString() + pan2.getText().toString()) == R.drawable._etickic_warning_black_48px) {
                        Toast.makeText(FennolinPaymentActivity.this, getString(R.string.input_pan_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        // Only with flgPayvand 0 is the typed card stored as the new card and the
                        // saved selection cleared; the dialog closes in both branches.
                        if (flgPayvand == 0) {
                            SessionData.newPanStr = stringPan;
                            SessionData.selectedPanItem = null;
                            SessionData.isNew = true;
                            cardNumber.setText(AppUtils.formatPan(stringPan));
                        } else {
                            showNewCardNotice();
                        }
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Sends the JSON of responsePay under "resdata" in a message with what 1000, and finishes only
     * if the send succeeds; on RemoteException the activity stays open.
     */
    public void sendResult() {
        Message msg = Message.obtain(null, 1000);
        Bundle b = new Bundle();
        b.putString("resdata", new Gson().toJson(responsePay));
        msg.setData(b);
        try {
            messenger.send(msg);
            finish();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message dialog with fixed title, text and button label; the button's listener does
     * nothing.
     */
    void showNewCardNotice() {
        DialogUtils.showMessage(FennolinPaymentActivity.this, "\u062a\u0648\u062c\u0647",
                "\u0628\u0631\u0627\u06cc \u062b\u0628\u062a \u06a9\u0627\u0631\u062a \u062c\u062f\u06cc\u062f \u0644\u0637\u0641\u0627 \u0628\u0647 \u0628\u0627\u0646\u06a9 \u062e\u0648\u062f \u0645\u0631\u0627\u062c\u0639\u0647 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f",
                false, null, "\u0628\u0627\u0634\u0647", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //do nothing
                    }
                }, null, null, null, null);
    }
}
