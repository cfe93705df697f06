/*
 * Lets the user pick a district inside a city and saves city plus district as the user's address.
 * onCreateView reads the city and the district list from its arguments, builds the list with a
 * parallel flag array, and pre-selects the entry that matches the last space-separated word of the
 * stored address. Row taps go through LocationItemClickListener, which updates mFlags,
 * selectedDistrict and the save button. Save calls commitDistrict, which sends the address through
 * the presenter, and onEditUserInfo finishes the activity on success.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zallenia.reee.R;

import app.ui.adapter.FlagListAdapter;

import app.presenter.UserInfoPresenter;

import app.presenter.view.UserInfoEditView;

import app.user.UserStore;

import app.event.GameEvent;

import app.media.video.ToastUtil2;

import java.util.ArrayList;

public class LocationSelectFragment extends PlaceholderFragment2 implements View.OnClickListener, UserInfoEditView {
    public UserInfoPresenter presenter;

    public TextView tv_title;
    public View iv_back;
    public TextView saveText;
    public TextView cityText;

    public ListView lv_location_show;
    public FlagListAdapter adapter;
    /**
     * District names copied from the current_content argument; a row position indexes both this
     * list and mFlags.
     */
    public ArrayList<String> mArrayList;
    /**
     * Set by row taps; commitDistrict rewrites it in place before sending.
     */
    public String selectedDistrict = "";

    public String  positionContent;//定位的城市
    public int currentPosition;

    /**
     * Same length as mArrayList: 1 marks the checked row and 0 all others, and the adapter reads
     * it to draw the checks.
     */
    public int mFlags[];//记录被选中的的标记位

    /**
     * Single shared instance handed out by getInstance; nothing in this class clears it.
     */
    public static LocationSelectFragment mInstance;

    /**
     * Reallocating drops any earlier selection. The length follows mArrayList, so the list must be
     * filled before this runs.
     */
    public final void initFlags()
    {
        mFlags =new int[mArrayList.size()];
        for(int i=0;i<mArrayList.size();i++){
            mFlags[i]=0;
        }
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public  static LocationSelectFragment getInstance()
    {
        if(mInstance==null)
        {
            mInstance=new LocationSelectFragment();
        }

        return mInstance;
    }

    /**
     * Looks up the child fragment tagged FirstFragment and, if there is one, begins a show
     * transaction for it; with no such child it does nothing.
     */
    public final void showFirstFragment() {
        FragmentManager fm = getChildFragmentManager();

        Fragment i = fm.findFragmentByTag("FirstFragment");
        if(i!=null)
            fm.beginTransaction().show(i);
    }

    /**
     * The root view must be focusable and focused to receive key events. Back pops this fragment's
     * back stack and consumes the event, and every other key is passed on by returning false.
     */
    public final void bindBackKey() {
        Fragment fragment = this;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fragment.getFragmentManager().popBackStack();
                return true;
            }
            return false;
        });
    }

    /**
     * Choosing 不限 sends the city alone; otherwise two spaces join city and district, so city "A"
     * with district "B" sends "A  B". The address is the fourth argument, and all other fields are
     * null.
     */
    public final void commitDistrict() {
        UserStore.getUser();
        if ( "不限".equals(selectedDistrict)){
            selectedDistrict="";
        }else {
            selectedDistrict = "  " + selectedDistrict;
        }
        presenter.commitUserInfo(null, null, null, positionContent + selectedDistrict, null, null, null);

    }

    @Override
    public void onClick(View v) {
        // Back pops the fragment manager's stack and save commits the district. Save cannot fire
        // until a row has been tapped.
        switch (v.getId()) {
            case R.id.iv_back:
                FragmentManager fragmentManager=getFragmentManager();
                fragmentManager.popBackStack();
                break;
            case R.id.tv_save:
                commitDistrict();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showFirstFragment();
        // Expects arguments holding current_position_content, current_position and
        // current_content. Without the bundle or the array, the calls below throw
        // NullPointerException.
        Bundle bundle = getArguments();
        positionContent = bundle.getString("current_position_content");
        currentPosition=bundle.getInt("current_position");
        String currentContent[] = bundle.getStringArray("current_content");
        mArrayList=new ArrayList<>();
        for(int i=0;i<currentContent.length;i++){
            mArrayList.add(currentContent[i]);
        }
        // The presenter is resumed here and paused in onDestroy, so its lifecycle matches this
        // fragment's.
        presenter = new UserInfoPresenter(this);
        presenter.onResume();

        View view = inflater.inflate(R.layout.fragment_location_show, null);
        View rl_save = view.findViewById(R.id.rl_save);
        rl_save.setVisibility(View.GONE);
        cityText = (TextView) view.findViewById(R.id.tv_cancel);
        cityText.setText("市/区");
        cityText.setOnClickListener(null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("所在地");
        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        saveText = (TextView) view.findViewById(R.id.tv_save);
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
        // This must come after setOnClickListener, because that call makes the view clickable
        // again; in the other order, save would work before any row is picked.
        saveText.setClickable(false);
        saveText.setTextColor(Color.GRAY);

        lv_location_show =view.findViewById(R.id.lv_location_show);
        lv_location_show.setVisibility(View.VISIBLE);

        // Must run after mArrayList is filled, because the flag array takes its length from the
        // list.
        initFlags();

        adapter = new FlagListAdapter(mArrayList, getActivity());
        //获取当前用户地址
       String userAddress=UserStore.getUser().getAddress();
        String valueOfAddress="";
       try{
        if(TextUtils.isEmpty(userAddress)){
            valueOfAddress="";
        }
        else {
            // The last space-separated token is taken as the district. The two spaces written by
            // commitDistrict leave an empty middle token, so "A  B" splits to ["A","","B"] and "B"
            // is picked.
            String[] districtAddress = userAddress.split(" ");
            valueOfAddress = districtAddress[districtAddress.length - 1];
        }
       }
       catch (Exception e){
           // An address made only of spaces splits to an empty array, so index -1 throws; the
           // whole address is then compared instead.
           valueOfAddress=UserStore.getUser().getAddress();
       }
        // Every entry equal to the derived district gets flagged. If nothing matches, all flags
        // stay 0 and save stays disabled until a tap.
        for(int i=0;i<mArrayList.size();i++){
            if(valueOfAddress.equals(mArrayList.get(i)))
                mFlags[i]=1;
        }
        adapter.setFlags(mFlags);
        lv_location_show.setAdapter(adapter);
        lv_location_show.setOnItemClickListener(new LocationItemClickListener(this));


        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.onPause();
    }

    @Override
    public void onEditUserInfo(GameEvent event) {
        // Code 0 means success: the activity gets result 1 and is finished. Any other code shows
        // the event's message.
        if (event.code == 0) {//成功
            getActivity().setResult(1);
            getActivity().finish();
            ToastUtil2.show(getActivity(), "保存成功");
        } else {
            ToastUtil2.show(getActivity(), event.message);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The back-key listener is bound on every resume, when getView is available.
        bindBackKey();
    }

}
