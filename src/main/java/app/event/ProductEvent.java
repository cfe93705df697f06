/*
 * Event carrying a product list reference alongside the code and message passed to BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.Product;

import java.util.List;

public class ProductEvent extends BaseEvent {

	public List<Product> products;

	public ProductEvent(int code, String msg, List<Product> products) {
		super(code, msg);
		this.products = products;
	}
	
}
