package mobi.melteren.ott.provider.charge;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingComponent;
import androidx.room.Room;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.ChargeStatusBindingImpl;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.ChargeType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base.OperatorType;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.payment.PaymentType;
import mobi.melteren.ott.logic.jobs.payment.StartPaymentJob;
import mobi.melteren.ott.logic.vas.charge.event.ChargePaymentStartedEvent;
import mobi.melteren.ott.provider.OttRoomDB;
import mobi.melteren.ott.view.vas.payservices.charge.model.ChargeItem;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A charge purchase started at the backend, kept unpaid in the charge table and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChargeHistoryTest {
    private MessengerWebserviceStandIn server;
    private Context context;
    private final Started started = new Started();

    public static final class Started {
        final List<ChargePaymentStartedEvent> events = new ArrayList<>();

        public void onEvent(ChargePaymentStartedEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(context);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
        EventBus.getDefault().register(started);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(started);
        server.stop();
    }

    @Test
    public void startedChargeIsKeptUnpaidAndShownUnsuccessful() throws Exception {
        new StartPaymentJob("alice", "charge", PaymentModule.PARSIANMPL, PaymentType.ChargePayment).onRun();
        String transactionId = started.events.get(0).transactionId;
        assertEquals(false, server.isPaid(transactionId));

        ChargeRepository.dao = Room.inMemoryDatabaseBuilder(context, OttRoomDB.class).allowMainThreadQueries().build().getChargeDao();
        ChargeEntity charge = new ChargeEntity();
        charge.chargeId = "c-1";
        charge.phoneNumber = "09351234567";
        charge.amount = "20000";
        charge.operator = OperatorType.MTN;
        charge.chargeType = ChargeType.NORMAL;
        charge.transactionId = transactionId;
        ChargeRepository.dao.insert(charge);

        ChargeItem found = ChargeRepository.dao.findLatestCharge(transactionId);
        ChargeStatusBindingImpl binding = new ChargeStatusBindingImpl((DataBindingComponent) null,
                LayoutInflater.from(context).inflate(R.layout.dialog_show_charge_history, null));
        binding.setCharge(found);
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.un_successful), binding.statusView.getText().toString());
        assertEquals(context.getString(R.string.charge_type_normal), binding.chargeTypeView.getText().toString());
    }
}
