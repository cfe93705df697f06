/*
 * Shows a payment screen for an order: arguments carry the pay type and order id, the view shows
 * the post charge from StadiumConfig, and OpenPresenter is asked to open(1). The presenter answers
 * through open(OpenStatusEvent), where code 1 fills endTimeView with the returned end time and any
 * other code shows the event's message as a toast. Back key handling is handed to BackKeyListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.event.OpenStatusEvent;
import app.presenter.OpenPresenter;
import app.presenter.view.OpenView;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.model.StadiumConfig;

/**
 * 支付
 */
public class PaymentFragment extends Fragment implements OpenView {


    public TextView endTimeView;
    public TextView postChargeView;
    public String payType;
    public String order_id;
    public String endTime;
    public OpenPresenter paymentPresenter;

    public PaymentFragment() {
    }

    /**
     * Arguments go into a Bundle so they survive the fragment being re-created; the empty public
     * constructor is what the system uses to rebuild it.
     */
    public static PaymentFragment newInstance(int payType, String order_id) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putInt("paytype", payType);
        args.putString("order_id", order_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payType = getArguments().getString("paytype");
            order_id = getArguments().getString("order_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_payment_, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view takes focus so key events, Back included, reach keyListener.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(keyListener);
        endTimeView = view.findViewById(R.id.end_time);
        postChargeView = view.findViewById(R.id.post_charge);
        StadiumConfig config = StadiumConfig.getStadiumConfig();
        ViewUtils.setText(postChargeView, config.getPostCharge());
        loadData();
    }
    /**
     * Set when the fragment is constructed, so it already exists when onViewCreated installs it.
     */
    public View.OnKeyListener keyListener = new BackKeyListener(this);

    public final void loadData() {
        // The presenter is created once and reused on later calls; onResume is called on it before
        // each open(1) request.
        if (paymentPresenter == null) {
            paymentPresenter = new OpenPresenter(this);
        }
        paymentPresenter.onResume();
        paymentPresenter.open(1);
    }



    @Override
    public void open(OpenStatusEvent event) {
        if (event.code == 1) {
            endTime = event.endTime;
            endTimeView.setText(endTime);
        } else {
            ToastUtil2.show(getActivity(), event.message);
        }
    }
}
