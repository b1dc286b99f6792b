/*
 * Carries a credit string, set in the constructor and read through getCredit.
 */
package mobi.melteren.ott.logic.jobs.credit.event;

public final class CreditEvent {

	private String credit;

	public CreditEvent(String credit) {
		this.credit = credit;
	}

	public String getCredit() {
		return credit;
	}

}
