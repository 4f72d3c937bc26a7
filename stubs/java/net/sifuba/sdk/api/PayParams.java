// Stand-in for the SifuOne SDK's payment order.
package net.sifuba.sdk.api;

public class PayParams {
	private int price;
	private String orderId;
	private String roleName;
	private String ext1;
	private String serverId;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		return "price=" + price + ", orderId=" + orderId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", ext1=" + ext1;
	}
}
