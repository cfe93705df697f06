/*
 * Shows one order's detail and drives its payment, download and refund actions. onResume calls
 * loadData, whose callback orderDetail stores the order, post and half-court video and then asks
 * for product prices. productsPrice stores the single and monthly products and calls
 * refreshContent, which fills the views and the bottom bar. The bottom button either places a
 * WeChat order (requestOrderData, then onOrderCallback, then payManager.startPay) or fetches a
 * download path (requestDownloadPath, then onDownloadPathGot, then DownloadUtils.startDownload).
 * The action text beside it orders a monthly package or requests a refund, and a successful refund
 * reloads the detail. Most presenters are created per request, resumed, and paused and nulled in
 * their callback or in onPause.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.OrderItem;
import com.zallenia.reee.model.OrderPlayHalfCourtVideo;
import com.zallenia.reee.model.OrderPost;
import com.zallenia.reee.model.Product;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.network.PayDownResponseData;
import com.zallenia.reee.statistic.StatProxy;

import app.ui.listener.MyOrderDetailStatusListener;
import app.ui.listener.MyOrderDownloadListener;
import app.download.DownloadUtils;
import app.event.SimpleEvent;
import app.event.PayDownEvent;
import app.event.WechatOrderEvent;
import app.event.PayDownResultEvent;
import app.event.ProductEvent;
import app.presenter.PostPathPresenter;
import app.presenter.ProductPricePresenter;
import app.presenter.RefundPresenter;
import app.presenter.OrderPresenter;
import app.presenter.DownloadStatusPresenter;
import app.presenter.OrderDetailPresenter;
import app.presenter.ReportRecordPresenter;
import app.presenter.view.PlainPresenterView;
import app.presenter.view.DownloadPathView;
import app.presenter.view.OrderCallbackView;
import app.presenter.view.OrderDetailView;
import app.presenter.view.ProductsPriceDetailView;
import app.presenter.view.RefundView;
import app.util.WeChatPayManager;
import app.util.ImageLoader;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderDetailView, ProductsPriceDetailView, OrderCallbackView, RefundView,
		DownloadPathView, PlainPresenterView {
	public String TAG = "MyOrderDetailActivity";
	/**
	 * Read from the "orderId" extra. Every server request and report record on this screen sends
	 * it.
	 */
	public String orderId;
	public TextView tvOrderNum;
	public TextView tvPayStateTip;
	public TextView tvStatus;
	public TextView tvUserName;
	public TextView tvPushTime;
	public TextView tvSource;
	public TextView tvPurchaseTime;
	public TextView tvPostCharge;
	public TextView tvBottomAction;
	public View viewDivider;
	public TextView tvBottomPrice;
	public LinearLayout layoutBottomButton;
	public ImageView ivBottomIcon;
	public RelativeLayout layoutRefund;
	public ImageView ivCover;

	public OrderPresenter orderDataPresenter; // 微信下单

	/**
	 * Read from the "type" extra. It is sent with videoId in the price request when not coming
	 * from the order list and the order type is not 0.
	 */
	public String type;

	/**
	 * Filled by productsPrice from products of type 0 and 1. Each stays null until prices load,
	 * and every price text falls back to an empty string while it is null.
	 */
	public Product singleProduct, monthlyProduct;
	public ProductPricePresenter productsPricePresenter; // 获取产品价格
	public ProductPricePresenter.ProductPriceRequest productsPricRequestModel;

	public PostPathPresenter postPathPresenter; // 获取视频的下载路径
	public DownloadStatusPresenter downloadReportPresenter;
	public TextView mTvHalfCourtName;
	public TextView tvStartTime;			//时间
	public TextView mTvStadiumName;  //球场名

	public LinearLayout layoutSingle;
	public LinearLayout layoutMonthly;
	public LinearLayout layoutPayTip;
	public View layoutPayInfo;

	public OrderDetailPresenter orderDetailPresenter;

	public RefundPresenter refundPresenter;   //退款

	//启动参数
	public int fromPage;
	public String videoId;
	/**
	 * Replaced on each successful detail response, together with halfCourtVideo. Either may be
	 * null, and refreshContent fills only the sections whose source is non-null.
	 */
	public OrderPost post;
	public OrderPlayHalfCourtVideo halfCourtVideo;
	/**
	 * Null until the first successful detail response. The bottom-button click does nothing while
	 * it is null.
	 */
	public OrderItem orderItem;
	public WeChatPayManager payManager;
	public boolean hasLoadedOrder = false;
	public boolean isReFunding = false;
	/**
	 * Stays -1 until a detail response copies its value. finishWithResult returns it as
	 * "pay_result" when fromPage is 3.
	 */
	public int successed = -1;
	public boolean isDownloading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_order_detial);
		// initData must run before initView, because initView reads fromPage for the title and for
		// which sections to hide.
		initData();
		initView();

	}

	@Override
	public void onPause() {
		super.onPause();

		// Pauses and drops the order, detail, path and download-report presenters. The refund and
		// price presenters are not released here, and onResume recreates the detail presenter
		// through loadData.
		releaseOrderDataPresenter();
		releaseOrderDetailPresenter();
		releasePostPathPresenter();

		releaseDownloadReportPresenter();
	}


	public final void initData() {
		orderId = getIntent().getStringExtra("orderId");
		fromPage = getIntent().getIntExtra("fromPage", 0);
		videoId = getIntent().getStringExtra("videoId");
		type = getIntent().getStringExtra("type");
		// A launch without a nonzero "fromPage" extra is rejected with a RuntimeException before
		// any view is set up.
		if(fromPage ==0){
			throw new RuntimeException("which_page参数没传过来");
		}
		TextUtils.isEmpty(orderId);
		payManager = WeChatPayManager.getInstance(this);
		// Sends a "show payment page" record on each creation. onDestroy sends the matching close
		// record.
		StatProxy.commitReportRecoed(ReportRecordPresenter.ReportRecordRequest.getShowPaymentPageRequest(orderId));
	}

	public final void initView() {

		StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_view));

		String title;
		// Titles by entry page: 1 gives the download-payment title, 3 the watch-payment title, and
		// any other value the order-detail title.
		switch (fromPage) {
			case 1:
				title = "下载支付";
				break;
			case 3:
				title = "观看支付";
				break;
			default:
				title = "订单详情";
				break;
		}
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		layoutSingle = (LinearLayout) findViewById(R.id.single);
		findViewById(R.id.back_layout).setOnClickListener(this);
		layoutPayInfo = findViewById(R.id.ll_myorder_payinfo);
		tvOrderNum = (TextView) findViewById(R.id.num);
		tvPayStateTip = (TextView) findViewById(R.id.payStateTip);
		tvStatus = (TextView) findViewById(R.id.status);
		tvUserName = (TextView) findViewById(R.id.userName);
		tvPushTime = (TextView) findViewById(R.id.pushTime);
		tvSource = (TextView) findViewById(R.id.source);
		tvPurchaseTime = (TextView) findViewById(R.id.purchaseTime);
		tvPostCharge = (TextView) findViewById(R.id.postCharge);
		tvBottomAction = (TextView) findViewById(R.id.tv_bottom_action);
		viewDivider = findViewById(R.id.view_divider);
		tvBottomPrice = (TextView) findViewById(R.id.tv_bottom_price);
		ivBottomIcon = (ImageView) findViewById(R.id.iv_bottom_icon);
		ivBottomIcon.setVisibility(View.GONE); // 默认不显示icon
		layoutRefund = (RelativeLayout) findViewById(R.id.rl_refund_time);
		ivCover = (ImageView) findViewById(R.id.iv_cover);
		layoutPayTip = (LinearLayout) findViewById(R.id.layout_paytip);
		layoutBottomButton = (LinearLayout) findViewById(R.id.layout_bottom_button);
		layoutBottomButton.setOnClickListener(this);
		tvBottomAction.setOnClickListener(this);
		//包月
		layoutMonthly = (LinearLayout) findViewById(R.id.llayout_halfcourt);
		mTvHalfCourtName = (TextView) findViewById(R.id.tv_halfcourt_name);
		tvStartTime =  (TextView) findViewById(R.id.tv_start_time);
		mTvStadiumName = (TextView) findViewById(R.id.tv_stadium_name);

		// Coming from a post, the pay info and pay tip are hidden and the bottom icon is shown.
		// refreshBottomBar later sets the icon again from the pay state.
		if (fromPage == 1) { // 帖子页点击过来的
			layoutPayInfo.setVisibility(View.GONE);
			layoutPayTip.setVisibility(View.GONE);
			ivBottomIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新内容
	 */
	public final void refreshContent() {
		Log.e(TAG, "====>刷新界面");
		if (orderItem != null) {
			ViewUtils.setText(tvOrderNum, orderItem.getNum());
			ViewUtils.setText(tvPayStateTip, orderItem.getPayStateTip());
			ViewUtils.setText(tvStatus, orderItem.getStatusByWord());
			ViewUtils.setText(tvPurchaseTime, orderItem.getPurchaseTime());
		}
		// The cover is loaded from the post and then from the half-court video. When both are
		// present, the video image is the last one loaded.
		if (post != null) {
			ViewUtils.setText(tvUserName, post.getUserName());
			ViewUtils.setText(tvPushTime, post.getPushTime());
			ViewUtils.setText(tvSource, post.getSource());
			ImageLoader.load2(ivCover, post.getImage());
		}
		if (halfCourtVideo != null) {
			ViewUtils.setText(mTvStadiumName, halfCourtVideo.getStadiumName());
			ViewUtils.setText(mTvHalfCourtName, halfCourtVideo.getHalfCourtName());
			ViewUtils.setText(tvStartTime, halfCourtVideo.getStartTime());
			ImageLoader.load2(ivCover, halfCourtVideo.getImage());
		}
		// refreshBottomBar reads orderItem without a null check. In the flow shown, refreshContent
		// is reached only after orderDetail has stored an order.
		refreshBottomBar();
	}
	//获取订单状态页详情
	public final void loadData() {
		// Reuses the detail presenter if one is still held. It is resumed before each request
		// because the callback releases it. Called from onResume and after a successful refund.
		if (orderDetailPresenter == null) {
			orderDetailPresenter = new OrderDetailPresenter(this);
		}
		orderDetailPresenter.onResume();
		orderDetailPresenter.orderDetail(orderId);
	}

	//上报下载状态
	public final void startDownloadReport(int status) {
		// Called through the static onDownloadResult by the download listener. A new presenter is
		// made on each call, and onPause releases only the latest one.
		downloadReportPresenter = new DownloadStatusPresenter(this);
		downloadReportPresenter.onResume();
		downloadReportPresenter.reportDownloadStatus(orderId, status);
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_layout:
			finishWithResult();
			break;
		case R.id.layout_bottom_button: {
			if (orderItem != null) {// 该item不为空
				// Pay state 0 places an order, state 4 does nothing, and any other state starts a
				// download. For example, state 2 goes to requestDownloadPath.
				int state = orderItem.getPayState();
				boolean needStartDownload;
				if (state != 0 && state != 4) {
					needStartDownload = true;
				} else {
					needStartDownload = false;
					if (state == 0) {
						// orderItem.getType() is passed as the order kind: 0 single, 1 monthly.
						requestOrderData(orderItem.getType());
						// Statistics list order: event, category, channel, amount, content type,
						// source page, content id.
						ArrayList<String> word = new ArrayList<String>();
						word.add("paymentClick");
						word.add("postDownload");
						word.add("wechat");
						// Order type 0 uses the single product price, any other type the monthly
						// one; the amount is empty if prices have not loaded for that type.
						Product product = (orderItem.getType() ==0 ? singleProduct:monthlyProduct);
						word.add("" + (product == null ? "" : product.getPrice()));//金额
						word.add("byNumTimes");//内容类型
						String id = this.orderItem.getId();			   //内容id
						String pagFrom = "";
						// Any entry page other than 1, 2 or 3 leaves the source empty.
						switch (fromPage){
							case 1:
								pagFrom = "postDetail";
								break;
							case 2:
								pagFrom = "orderDetail";
								break;
							case 3:
								pagFrom = "halfCourtDetail";
								break;
						}
						word.add(pagFrom);//订单来源
						word.add(id);
						//点击支付按钮
						StatProxy.onRecordEvent(word);
						StatProxy.commitReportRecoed(ReportRecordPresenter.ReportRecordRequest.getClickPaymentButtonRequest(orderItem.getId()));
					}
				}

				if (needStartDownload) {
					// The download statistic is recorded only when a post is present.
					// requestDownloadPath also returns without a request if there is no post id.
					if (this.post != null) {
						ArrayList<String> word = new ArrayList<String>();
						word.add("downloadPost");
						word.add(post.getId());
						word.add(post.getUser());
						StatProxy.onRecordEvent(word);
					}
					requestDownloadPath();
				}
			}
			break;
		}
		case R.id.tv_bottom_action: {
			// From a post or half-court page, the action text orders the monthly package (order
			// kind 1). From the order list, it requests a refund instead.
			if (fromPage == 1 || fromPage == 3) {
				requestOrderData(1);
				ArrayList<String> word = new ArrayList<String>();
				word.add("paymentClick");
				word.add("postDownload");
				word.add("wechat");
				word.add((monthlyProduct == null ? "" : monthlyProduct.getPrice())+"");//金额
				word.add("subscribeMonthly ");//内容类型
				String id = "";			   //内容id
				String pagFrom = "";
				switch (fromPage){
					case 1:
						pagFrom = "postDetail";
						// Only entry from a post page sends a content id. The other cases send an
						// empty one.
						id = post.getId();
						break;
					case 2:
						pagFrom = "mine";
						break;
					case 3:
						pagFrom = "halfCourtDetail";
						break;
				}
				word.add(pagFrom);//订单来源
				word.add(id);
				//点击支付按钮
				StatProxy.onRecordEvent(word);
			} else if (fromPage == 2) {
				requestRefund();
				ArrayList<String> stringList = new ArrayList<>();
				stringList.add("postDownloadRefundReq");
				// Order type 0 is reported as per-time, 1 as monthly, and anything else or a
				// missing order as an empty string.
				stringList.add( (orderItem!=null && orderItem.getType() == 0 )? "byNumTimes":
									(orderItem!=null && orderItem.getType() == 1) ? "subscribeMonthly" : "");//商品类型
				stringList.add(orderItem.getId());//订单id
				// An order without a post sends an empty post id.
				stringList.add(post != null ? post.getId() : "");//发布id
				StatProxy.onRecordEvent(stringList);
			}
			break;
		}
		default:
			break;
		}
	}


	@Override
	public void orderDetail(PayDownResultEvent event) {
		Log.e(TAG, "====>请求订单详情回调");

		// Code 1 means success. Any other code only shows the server message.
		if (event.code == 1) {
			PayDownResponseData data = event.data;
			if (data != null) {
				OrderItem orderItem = data.order;
				if (orderItem != null) {
					MyOrderDetailActivity.this.orderItem = orderItem;
					int orderType = this.orderItem.getOrderType();
					// Order type 0 shows the single section and 1 the monthly section. Any other
					// value hides both.
					layoutSingle.setVisibility(orderType == 0 ? View.VISIBLE :View.GONE);
					layoutMonthly.setVisibility(orderType == 1 ? View.VISIBLE : View.GONE);
					successed = event.data.successed;
					StadiumConfig con = StadiumConfig.getStadiumConfig();
					ViewUtils.setText(tvPostCharge, con.getPostCharge());
					post = event.data.post;
					halfCourtVideo = event.data.halfCourtVideo;
					// From the order list, prices are looked up by order id with the flag true.
					// Otherwise a type-0 order uses the post id with false, and other types use
					// videoId and type.
					if (fromPage == 2) {// 我的订单
						productsPricRequestModel = new ProductPricePresenter.ProductPriceRequest(orderItem.getId(), true);
					} else {
						//产品价格
						productsPricRequestModel = (orderType == 0)? new ProductPricePresenter.ProductPriceRequest(post.getId(), false) :
								new ProductPricePresenter.ProductPriceRequest(videoId,type);
					}
					requestProductsPrice(); //价格返回后再刷新界面，以显示完整的订单信息包括商品的价格等

				}
			}

		} else {
			ToastUtil2.show(this, event.message);
		}

		// Released after every response, success or failure. loadData creates a new detail
		// presenter next time.
		releaseOrderDetailPresenter();
	}

	@Override
	public void productsPrice(ProductEvent event) {
		if (event.code == 1) {
			List<Product> mProducts = event.products;
			if (mProducts != null) {
				// A later product of the same type overwrites an earlier one. Types other than 0
				// and 1 are ignored.
				for (Product pd : mProducts) {
					if (pd.getType() == 0) {
						singleProduct = pd;
					} else if (pd.getType() == 1) {
						monthlyProduct = pd;
					}
				}
			}
		} else {
			ToastUtil2.show(this, event.message);
		}
		// Only paused, not nulled. requestProductsPrice resumes the same instance for the next
		// request.
		productsPricePresenter.onPause();
		//获取订单，产品完整信息后再刷新界面
		refreshContent();
	}

	/**
	 * 退款回调
	 *
	 */
	@Override
	public void onRefundCallBack(SimpleEvent event) {
		if (event.code == 1) {
			// A successful refund reloads the detail so the new pay state and bottom bar appear.
			loadData();
		} else {
			ToastUtil2.show(this, event.message);
		}
		releaseRefundPresenter();

	}

	/**
	 * 0 单次，1 包月下载
	 */
	public final void requestOrderData(int mOrderType) {
		// Any earlier order request's presenter is paused first, so only one order request is held
		// at a time.
		releaseOrderDataPresenter();
		this.orderDataPresenter = new OrderPresenter(this);
		this.orderDataPresenter.onResume();
		this.orderDataPresenter.getOrderData(mOrderType, orderId, null);
		// Both buttons stay unclickable until onOrderCallback reports a failure. On success they
		// are left disabled while payment runs.
		layoutBottomButton.setClickable(false);
		tvBottomAction.setClickable(false);
	}

	/**
	 * 微信下单回调
	 *
	 */
	@Override
	public void onOrderCallback(WechatOrderEvent event) {
		if (event.code == 1) {
			// Pay type 0 takes the single price and 1 the monthly price. Other types, or a product
			// not yet loaded, give an empty price.
			int packageType = event.wechatOrder.getPayType();
			String price ="";
			// The price string stays empty for pay types other than 0 and 1, and when the
			// matching product was never loaded.
			if(packageType == 0){
				price = singleProduct == null ? "" : singleProduct.getPrice()+"";
			}else if(packageType ==1){
				price = monthlyProduct == null ? "" : monthlyProduct.getPrice()+"";
			}
			Log.e("wechatpay", "onOrderCallback");
			// The result listener is set before startPay so the payment outcome reaches this
			// activity.
			payManager.setResultCallback(new MyOrderDetailStatusListener(this));
			String postId ="";
			if(post!=null) {
				postId = post.getId();
			}
			// An order without a post sends an empty post id. orderItem is dereferenced here for
			// its order type.
			payManager.startPay(event.wechatOrder,orderId,packageType,postId,price,fromPage,this.orderItem.getOrderType());
		} else {
			layoutBottomButton.setClickable(true);
			tvBottomAction.setClickable(true);
			ToastUtil2.show(this, event.message);
		}
		releaseOrderDataPresenter();
	}

	/**
	 * 刷新底部下载状态
	 */
	public final void refreshBottomBar() {
		Log.e(TAG, "====>刷新底部下载状态");
		// Pay state 0 (unpaid) gets the pay background, a price label and the icon. State 4 gets a
		// grey background and grey text. All other states keep white text and a hidden icon.
		int state = orderItem.getPayState();
		ivBottomIcon.setVisibility(View.GONE);
		String payAction = getResources().getString(R.string.pay_download_hint);
		int backgroundId;
		int textColorId = R.color.white;
		int iconVisible = View.GONE;
		switch (state) {
		case 0:// 未支付
			Log.e(TAG, "====>orderDetial.getPrice()=" + orderItem.getPrice() + ";tip=" + payAction);
			payAction = getResources().getString(R.string.buytext) + String.valueOf('¥');
			if (fromPage == 2) { // 从订单页过来的
				// Example: an unpaid type-0 order from the order list with a single price of 9
				// shows the buy text, then ¥9(单次). From other pages, only the single price is
				// appended, with no suffix.
				Product product = (orderItem.getType()==0 ? singleProduct:monthlyProduct);
				 payAction = payAction + (product != null ? product.getPrice() + "" : "") + "("+ ((orderItem.getType() ==0 ) ?"单次":"包月")+")";
			} else {
				 payAction = payAction + (singleProduct != null ? singleProduct.getPrice() + "" : "");
			}
			backgroundId = R.drawable.bg_pay_bottom;
			textColorId = R.color.white;
			iconVisible = View.VISIBLE;
			break;
		case 4:
			backgroundId = R.drawable.bg_grey_no_round;
			textColorId = R.color.gray;
			break;
		default:
			backgroundId = 2131231032;
			break;
		}
		// Refund-time row visibility follows canReFund, but the unpaid non-order-list case below
		// forces it visible.
		layoutRefund.setVisibility(orderItem.canReFund() ? View.VISIBLE : View.GONE); // 退款时间
		layoutBottomButton.setBackground(getResources().getDrawable(backgroundId));

		if (orderItem.getOrderType() == 1) {// 包月订单只在未支付时显示底部按钮
			layoutBottomButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
		}

		ViewUtils.setText(tvBottomPrice, payAction);
		ivBottomIcon.setVisibility(iconVisible);
		tvBottomAction.setTextColor(getResources().getColor(textColorId));
		viewDivider.setBackgroundColor(getResources().getColor(textColorId));

		if (state == 0 && fromPage != 2) {// 非订单页进入且未支付时显示包月入口
			// Overrides the canReFund visibility set above. The action text becomes the monthly
			// price plus the monthly-subscription wording, or the wording alone if prices have not
			// loaded.
			layoutRefund.setVisibility(View.VISIBLE);
			tvBottomAction.setText((this.monthlyProduct==null? "":this.monthlyProduct.getPrice())+ "元开通无限量包月下载");
		}

	}

	public final void releaseOrderDataPresenter() {
		if (orderDataPresenter != null) {
			orderDataPresenter.onPause();
		}
		// Nulls the field whether or not a presenter was held, so it can be called repeatedly.
		orderDataPresenter = null;
	}

	public final void finishWithResult() {
		// Only entry from the half-court page sets result code 200 with "pay_result". Other
		// entries finish without a result.
		if (fromPage == 3) {
			Intent intent = new Intent();
			intent.putExtra("pay_result", successed);
			setResult(200, intent);
		}
		finish();
	}
	/**
	 * 获取视频路径
	 */
	public final void requestDownloadPath() {

		// Without a post, or with an empty post id, no path is requested and nothing happens.
		if (post == null || TextUtils.isEmpty(post.getId())) {
			return;
		}

		postPathPresenter = new PostPathPresenter(this);
		postPathPresenter.onResume();
		postPathPresenter.getPostPath(post.getId());
	}

	/**
	 * 获取视频路径回调
	 */
	@Override
	public void onDownloadPathGot(PayDownEvent event) {

		if (event.code == 1) {
			// 启动下载
			DownloadUtils.startDownload(this, event.data.url, post.getId(), new MyOrderDownloadListener(this));
		} else {
			// 获取下载路径错误
			ToastUtil2.show(this, event.message);
		}
		// Released after both outcomes, so the next download request builds a new presenter.
		releasePostPathPresenter();
	}

	public final void releasePostPathPresenter() {
		if (postPathPresenter != null) {
			postPathPresenter.onPause();
			postPathPresenter = null;
		}
	}

	public final void releaseRefundPresenter() {
		if(refundPresenter!=null){
			refundPresenter.onPause();
			refundPresenter = null;
		}
	}

	public final void releaseOrderDetailPresenter() {
		if (orderDetailPresenter != null) {
			orderDetailPresenter.onPause();
			orderDetailPresenter = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The detail is reloaded on every resume, so returning from payment shows the latest
		// state.
		loadData();
	}

	public final void requestProductsPrice() {
		// Created lazily once and reused for every price request.
		if (productsPricePresenter == null) {
			productsPricePresenter = new ProductPricePresenter(this);
		}
		productsPricePresenter.onResume();
		productsPricePresenter.productsPrice(productsPricRequestModel);
	}

	public final void requestRefund() {
			// Each refund request gets a new presenter. onRefundCallBack pauses and drops it.
			refundPresenter = new RefundPresenter(this);
			refundPresenter.onResume();
			refundPresenter.reFund(orderId);
	}

	public final void releaseDownloadReportPresenter() {
		if (downloadReportPresenter != null) {
			downloadReportPresenter.onPause();
			downloadReportPresenter = null;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the show-page record sent in initData.
		StatProxy.commitReportRecoed(ReportRecordPresenter.ReportRecordRequest.getClosePaymentPageRequest(orderId));
	}
	@Override
	public void finish() {
		super.finish();
		// No enter animation (0) and a slide-down exit, for every finish path including back and
		// the back layout.
		overridePendingTransition(0, R.anim.activity_out_down);
	}

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static void onDownloadResult(MyOrderDetailActivity activity, int status) {
        // Forwards the download listener's status to startDownloadReport, which reports it with
        // this order's id.
        activity.startDownloadReport(status);
    }

    public static int getOrderType(MyOrderDetailActivity activity) {
        // Requires a loaded order. It reads orderItem without a null check.
        return activity.orderItem.getOrderType();
    }

    // The bottom button pays, the action text beside it cancels; both are disabled while paying.
    public static View getPayButton(MyOrderDetailActivity activity) {
        return activity.layoutBottomButton;
    }

    public static View getCancelButton(MyOrderDetailActivity activity) {
        return activity.tvBottomAction;
    }
}
