/*
 * Plain holder for one order id, not derived from BaseEvent.
 */
package app.event;

public class OrderInfo {
	
	public String orderId;

	public OrderInfo(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderId() {
		return orderId;
	}
}
