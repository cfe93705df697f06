/*
 * Event carrying a list of product posts, an integer open flag and an order id. The list reference
 * is kept without copying.
 */
package app.event;

import com.zallenia.reee.model.ProductPost;

import java.util.List;

public class OpenProductsEvent extends BaseEvent {

	public List<ProductPost> products;
	public int isOpen;
	public String orderId;

	public OpenProductsEvent(int code, String msg, int isOpen, String orderId,List<ProductPost> products) {
		super(code, msg);
		this.products = products;
		this.isOpen = isOpen;
		this.orderId = orderId;
	}
}
