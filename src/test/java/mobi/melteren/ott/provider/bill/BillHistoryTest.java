package mobi.melteren.ott.provider.bill;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingComponent;
import androidx.room.Room;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.PayBillBinding;
import mobi.melteren.ott.provider.OttRoomDB;
import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A bill payment the gateway left unpaid, found again by its bill and payment ids and shown. */
@RunWith(RobolectricTestRunner.class)
public class BillHistoryTest {

    @Test
    public void unpaidBillIsFoundByItsIdsAndShownUnsuccessful() {
        Context context = RuntimeEnvironment.getApplication();
        BillRepository.dao = Room.inMemoryDatabaseBuilder(context, OttRoomDB.class).allowMainThreadQueries().build().getBillDao();
        BillEntity attempt = new BillEntity();
        attempt.billId = "1234567890123";
        attempt.paymentId = "25004560";
        attempt.amount = "250000";
        attempt.transactionId = "t-1";
        attempt.transactionTime = "2026-12-14 10:00";
        BillRepository.dao.insert(attempt);

        List<BillItem> bills = BillRepository.getBills("1234567890123", "25004560");
        assertEquals(1, bills.size());
        assertEquals(0, BillRepository.getBills("1234567890123", "1").size());

        PayBillBinding binding = new PayBillBinding((DataBindingComponent) null,
                LayoutInflater.from(context).inflate(R.layout.dialog_show_bill_history, null));
        binding.setBill(bills.get(0));
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.un_successful), binding.transactionStatus.getText().toString());
        assertEquals(context.getString(R.string.bill_electricity), binding.companyName.getText().toString());
        assertEquals("25004560", binding.paymentId.getText().toString());
    }
}
