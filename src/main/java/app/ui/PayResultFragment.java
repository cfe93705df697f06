/*
 * Shows the result of a payment. onViewCreated requests the order detail, and on success the
 * fragment binds the order, post and half-court fields. For orders whose type is not 1 it then
 * asks for the post's download path, starts the download and reports the download's outcome. Each
 * request gets its own presenter, which is created and resumed for that request, then paused and
 * nulled when its callback arrives or the fragment pauses. onPause records which requests were
 * still outstanding, and onResume sends them again.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.download.DownloadUtils;
import app.event.PayDownEvent;
import app.event.PayDownResultEvent;
import app.presenter.DownloadStatusPresenter;
import app.presenter.OrderDetailPresenter;
import app.presenter.PostPathPresenter;
import app.presenter.view.DownloadPathView;
import app.presenter.view.OrderDetailView;
import app.presenter.view.PlainPresenterView;
import app.util.GlideUtil;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.model.network.PayDownResponseData;

public class PayResultFragment extends Fragment implements OrderDetailView, DownloadPathView, PlainPresenterView {
    /**
     * Read from the "paytype" argument: 0 shows the price, 1 a monthly label. It stays -1 when
     * there are no arguments, and then neither the title nor the price text is set.
     */
    private int payType = -1;
    private DownloadStatusPresenter downloadPresenter;
    private OrderDetailPresenter orderPresenter;
    private PostPathPresenter postPresenter;
    private TextView payResultText;
    private TextView numText;
    private TextView payStateText;
    private TextView priceText;
    private TextView userNameText;
    private TextView pushTimeText;
    private TextView sourceText;
    private TextView purchaseTimeText;
    private ImageView coverImage;
    /**
     * Used for the detail request and for download status reports; when it is empty, no order
     * detail is loaded.
     */
    private String order_id;
    private String postId;
    private int fromType;
    private View orderTypeZeroView;
    private View orderTypeOneView;
    private TextView mTvHalfCourtName;
    private TextView startTimeText;
    private TextView mTvStadiumName;
    private TextView purchaseTimeSecondText;
    private View.OnKeyListener onKeyListener = new PayBackKeyListener(this);
    /**
     * Set in onPause when a request is still outstanding so onResume can restart it; the OR keeps
     * a flag that an earlier pause set and that has not yet been consumed.
     */
    private boolean orderDetailPending;
    private boolean postPathPending;

    /**
     * Static entry point that lets PayDownloadCallback reach the private reporter.
     */
    public static void onDownloadStatus(PayResultFragment fragment, int downloadStatus) {
        fragment.reportDownload(downloadStatus);
    }

    /**
     * The values go into the arguments Bundle; onCreate reads them back with the same keys.
     */
    public static PayResultFragment newInstance(int payType, String orderId, String postId, int fromType) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle args = new Bundle();
        args.putInt("paytype", payType);
        args.putString("order_id", orderId);
        args.putString("post_id", postId);
        args.putInt("from_type", fromType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null field means no request of this kind is outstanding, which onPause relies on.
     */
    private void releasePostPresenter() {
        if (this.postPresenter != null) {
            this.postPresenter.onPause();
            this.postPresenter = null;
        }
    }

    private void releaseDownloadPresenter() {
        if (this.downloadPresenter != null) {
            this.downloadPresenter.onPause();
            this.downloadPresenter = null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, payType stays -1, the ids stay null and fromType stays 0.
        if (getArguments() != null) {
            this.payType = getArguments().getInt("paytype");
            this.order_id = getArguments().getString("order_id");
            this.postId = getArguments().getString("post_id");
            this.fromType = getArguments().getInt("from_type");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_result, container, false);
    }

    /**
     * PostPathPresenter callback. Code 1 starts downloading the returned url under postId, with a
     * callback that will report the outcome; any other code shows the response message as a toast.
     */
    public void onDownloadPathGot(PayDownEvent responseEvent) {
        if (responseEvent.code == 1) {
            DownloadUtils.startDownload(getActivity(), responseEvent.data.url, this.postId, new PayDownloadCallback(this));
        } else {
            ToastUtil2.show(getActivity(), responseEvent.message);
        }
        // Released whatever the outcome, so a later pause does not mark this request as pending.
        releasePostPresenter();
    }

    public void onPause() {
        super.onPause();
        // A non-null presenter at pause means its callback has not arrived yet; the flag records
        // this before the release calls null the field.
        this.orderDetailPending = this.orderDetailPending || this.orderPresenter != null;
        this.postPathPending = this.postPathPending || this.postPresenter != null;
        // The download presenter has no pending flag, so a status report cut off by a pause is not
        // sent again.
        releaseOrderPresenter();
        releasePostPresenter();
        releaseDownloadPresenter();
    }

    public void onResume() {
        super.onResume();
        // Each flag is cleared before reloading, and the load method stores a new presenter that
        // the next pause can detect.
        if (this.orderDetailPending) {
            this.orderDetailPending = false;
            loadOrderDetail();
        }
        if (this.postPathPending) {
            this.postPathPending = false;
            loadPostPath();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The root must be focusable in touch mode so the Back listener receives key events.
        view.setOnKeyListener(this.onKeyListener);
        bindViews(view);
        // The views are bound first because orderDetail writes the response into them.
        loadOrderDetail();
    }

    public void orderDetail(PayDownResultEvent responseEvent) {
        if (responseEvent.code == 1) {
            // Type 1 orders need no download path; any other type requests one, and bindData shows
            // the view group that matches the type.
            if (responseEvent.data.order.getOrderType() != 1) {
                loadPostPath();
            }
            bindData(responseEvent.data);
        } else {
            ToastUtil2.show(getActivity(), responseEvent.message);
        }
        releaseOrderPresenter();
    }

    private void bindViews(View view) {
        this.payResultText = (TextView) view.findViewById(R.id.pay_result);
        this.numText = (TextView) view.findViewById(R.id.order_num);
        this.payStateText = (TextView) view.findViewById(R.id.pay_state);
        this.priceText = (TextView) view.findViewById(R.id.price);
        this.userNameText = (TextView) view.findViewById(R.id.user_name);
        this.pushTimeText = (TextView) view.findViewById(R.id.push_time);
        this.sourceText = (TextView) view.findViewById(R.id.source);
        this.purchaseTimeText = (TextView) view.findViewById(R.id.purchase_time);
        this.coverImage = (ImageView) view.findViewById(R.id.ivCollectionCover);
        this.orderTypeZeroView = view.findViewById(R.id.view_order_type_zero);
        this.orderTypeOneView = view.findViewById(R.id.view_order_type_one);
        this.mTvHalfCourtName = (TextView) view.findViewById(R.id.tv_half_court_name);
        this.startTimeText = (TextView) view.findViewById(R.id.tv_play_time);
        this.mTvStadiumName = (TextView) view.findViewById(R.id.tv_order_person);
        this.purchaseTimeSecondText = (TextView) view.findViewById(R.id.tv_purchase_time_second);
    }

    /**
     * An empty postId means no download is requested and postPresenter stays null.
     */
    private void loadPostPath() {
        if (!TextUtils.isEmpty(this.postId)) {
            this.postPresenter = new PostPathPresenter(this);
            this.postPresenter.onResume();
            this.postPresenter.getPostPath(this.postId);
        }
    }

    private void loadOrderDetail() {
        if (!TextUtils.isEmpty(this.order_id)) {
            this.orderPresenter = new OrderDetailPresenter(this);
            this.orderPresenter.onResume();
            this.orderPresenter.orderDetail(this.order_id);
        }
    }

    private void releaseOrderPresenter() {
        if (this.orderPresenter != null) {
            this.orderPresenter.onPause();
            this.orderPresenter = null;
        }
    }

    /**
     * Called from the download callback with 1 (finished) or 0 (failed); sends that status
     * together with order_id.
     */
    private void reportDownload(int downloadStatus) {
        this.downloadPresenter = new DownloadStatusPresenter(this);
        this.downloadPresenter.onResume();
        this.downloadPresenter.reportDownloadStatus(this.order_id, downloadStatus);
    }

    private void bindData(PayDownResponseData data) {
        // Exactly one of the two groups is visible: type 1 shows orderTypeOneView and hides the
        // other, and any other type does the reverse. 8 and 0 are View.GONE and View.VISIBLE.
        this.orderTypeZeroView.setVisibility(data.order.getOrderType() == 1 ? 8 : 0);
        this.orderTypeOneView.setVisibility(data.order.getOrderType() == 1 ? 0 : 8);
        // Example: payType 1 with order type 1 shows the monthly play message, and with order type
        // 2 the monthly download message.
        if (this.payType == 0) {
            this.payResultText.setText("支付成功!");
        } else if (this.payType == 1) {
            this.payResultText.setText(data.order.getOrderType() == 1 ? "包月播放免支付成功" : "包月下载免支付成功");
        }
        // Each block below runs only when its part of the response is present.
        if (data.order != null) {
            ViewUtils.setText(this.numText, data.order.getNum());
            ViewUtils.setText(this.payStateText, data.order.getPayStateTip());
            if (this.payType == 0) {
                // Paid orders show the price after a yuan sign; monthly orders show a fixed label
                // instead.
                ViewUtils.setText(this.priceText, "¥" + data.order.getPrice());
            } else if (this.payType == 1) {
                ViewUtils.setText(this.priceText, "包月");
            }
            ViewUtils.setText(this.purchaseTimeText, data.order.getPurchaseTime());
            // The purchase time goes into both groups, since either one may be the visible group.
            ViewUtils.setText(this.purchaseTimeSecondText, data.order.getPurchaseTime());
        }
        if (data.post != null) {
            ViewUtils.setText(this.userNameText, data.post.getUserName());
            ViewUtils.setText(this.pushTimeText, data.post.getPushTime());
            ViewUtils.setText(this.sourceText, data.post.getSource());
            GlideUtil.loadImageWithPlaceholder(getActivity(), data.post.getImage(), this.coverImage);
        }
        if (data.halfCourtVideo != null) {
            ViewUtils.setText(this.mTvStadiumName, data.halfCourtVideo.getStadiumName());
            ViewUtils.setText(this.mTvHalfCourtName, data.halfCourtVideo.getHalfCourtName());
            ViewUtils.setText(this.startTimeText, data.halfCourtVideo.getStartTime());
            // When both post and halfCourtVideo are present, the half-court image loads last into
            // the same cover view.
            GlideUtil.loadImageWithPlaceholder(getActivity(), data.halfCourtVideo.getImage(), this.coverImage);
        }
    }
}
