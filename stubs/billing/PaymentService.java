// Stand-in for the payment service (the online billing the payment screen hands the price to): it
// takes no money and answers unpaid; only a test's own call to setPaid makes it answer paid.
package billing;

public class PaymentService {

	/** The pay type the app reports to the backend for a payment taken by this service. */
	public static final String PAYTYPE = "paypal";

	private static boolean paid = false;

	/** Asks the service to take the amount; true when it was paid. */
	public static boolean pay(String amount, String currency) {
		return paid;
	}

	/** For tests only: what the next payments answer. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}
}
