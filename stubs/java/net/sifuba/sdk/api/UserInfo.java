// Stand-in for the SifuOne SDK's signed-in account.
package net.sifuba.sdk.api;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private final String userId;

	public UserInfo(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
