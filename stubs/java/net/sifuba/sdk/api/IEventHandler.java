// Stand-in for the SifuOne SDK's event callback.
package net.sifuba.sdk.api;

import android.os.Bundle;

public interface IEventHandler {
	void handleEvent(int eventCode, Bundle data);
}
