/*
 * Cap subclass that passes type code 2 to Cap and prints as [RoundCap].
 */
package ir.zallenex.sdk_map.wrapper;

import com.google.android.gms.maps.model.Cap;

public class MaptexRoundCap extends Cap {
	public MaptexRoundCap() {
		super(2);
	}

	@Override
	public String toString() {
		return "[RoundCap]";
	}
}
