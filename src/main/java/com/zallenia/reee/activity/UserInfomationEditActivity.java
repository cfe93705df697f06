/*
 * Edits one field of the current user's profile, chosen by the integer "flag" extra: 1 nickname, 2
 * gender, 3 location, 4 jersey number, 5 position, 6 signature. initData reads the mode and a user
 * snapshot, then initView shows only the widgets for that mode. Taps, picks and typing put the new
 * value in selectedValue. saveProfile sends a full profile through ProfilePresenter with just that
 * field replaced. onSaveResult stores the returned user and closes the screen on success, while
 * Back uses selectedValue to decide whether to ask about saving.
 */
package com.zallenia.reee.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.CheckableListAdapter;
import com.zallenia.reee.response.ApiResponse;
import com.zallenia.reee.fragment.FirstLocationFragment;
import com.zallenia.reee.presenter.ProfilePresenter;
import com.zallenia.reee.presenter.callback.OnSaveListener;
import app.user.UserStore;
import com.zallenia.reee.util.OnPickListener;
import com.zallenia.reee.util.PopupPicker;
import app.media.video.ToastUtil2;
import com.zallenia.reee.model.User;

import java.util.ArrayList;
import java.util.List;
import com.zallenia.reee.base.BaseActivity;

public class UserInfomationEditActivity extends BaseActivity implements View.OnClickListener,
        OnSaveListener {

    private String TAG = "UserInfomationEditActivity";
    private TextView titleView;
    TextView jerseyNoView;
    /**
     * Runs parallel to options: 1 marks a checked row and 0 an unchecked one. It is handed to
     * listAdapter again after every change.
     */
    int[] checkedStates;
    CheckableListAdapter listAdapter;
    ArrayList options;
    /**
     * Read from the "flag" extra and left at 0 when no extras arrive. In that case no branch in
     * initView or saveProfile matches, so only the back button does anything.
     */
    public int mode;
    LinearLayout nicknameClearLayout;
    private EditText nicknameInput;
    private ProfilePresenter presenter;
    private User currentUser;
    private RelativeLayout nicknameLayout;
    private RelativeLayout signLayout;
    private EditText signInput;
    TextView signCounter;
    /**
     * Holds the pending new value for the edited field. It stays null until the user taps, picks
     * or types, which lets confirmExit tell an untouched screen from an edited one and lets
     * saveProfile fall back to the stored value.
     */
    String selectedValue;
    private AlertDialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_infomation_edit_activity);
        // initData has to run first because initView reads mode and, for the jersey number,
        // currentUser.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mode = bundle.getInt("flag");
        }
        presenter = new ProfilePresenter(this);
        // The presenter's onResume here is balanced by its onPause in onDestroy, not in the
        // activity's own onPause.
        presenter.onResume();
        currentUser = UserStore.getUser();
    }

    private void initView() {

        titleView = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.back_ib).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        ListView optionList = (ListView) findViewById(R.id.option_list);

        switch (mode) {
            case 1:
                setupTextEditor("昵称");
                break;
            case 2:
                setupGenderList(optionList);
                break;
            case 3:
                setupLocationPicker();
                break;
            case 4:
                setupJerseyNoPicker(optionList);
                break;
            case 5:
                setupPositionList(optionList);
                break;
            case 6:
                setupTextEditor("签名");
                break;
        }
    }

    private void setupPositionList(ListView listView) {
        titleView.setText("球场位置");
        options = new ArrayList<String>();
        options.add("大前锋");
        options.add("小前锋");
        options.add("中锋");
        options.add("得分后卫");
        options.add("控球后卫");
        resetCheckedStates(options);
        bindOptionList(listView, options);
    }

    private void setupJerseyNoPicker(ListView listView) {
        titleView.setText("球衣号");
        jerseyNoView = (TextView) findViewById(R.id.jersey_no_et);
        jerseyNoView.setVisibility(View.VISIBLE);
        // The stored number is shown, but selectedValue stays null until a pick, so saving without
        // one resends getJerseyNo().
        jerseyNoView.setText(currentUser.getJerseyNo());
        jerseyNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds two parallel lists of ten entries: displayList shows "0" to "9", while
                // optionList holds the same digits except an empty string at index 0.
                List optionList = new ArrayList<String>();
                List displayList = new ArrayList<String>();
                for (int i = 0; i < 10; i++) {

                    displayList.add(i + "");
                    if (i == 0) {
                        optionList.add("");
                    }
                    else {
                        optionList.add(i + "");
                    }
                }

                PopupPicker picker = new PopupPicker(UserInfomationEditActivity.this, optionList,
                        displayList);
                picker.setOnPickListener(new OnPickListener() {

                    @Override
                    public void onPick(String selectedValue) {
                        jerseyNoView.setText(selectedValue);
                        UserInfomationEditActivity.this.selectedValue = selectedValue;
                    }
                });
                picker.show(v);
            }
        });
    }

    private void setupLocationPicker() {
        titleView.setText("所在地");
        // This mode has no save bar because saveProfile has no case for mode 3.
        findViewById(R.id.save_container).setVisibility(View.GONE);
        // After a re-creation the restored fragment is already there.
        if (getSupportFragmentManager().findFragmentByTag("FirstFragment") == null) {
            showLocationFragment(FirstLocationFragment.getInstance());
        }
    }

    private void setupGenderList(ListView listView) {
        options = new ArrayList<String>();
        options.add("男");
        options.add("女");
        resetCheckedStates(options);
        titleView.setText("性别");
        bindOptionList(listView, options);
    }

    public void showLocationFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag lets setupLocationPicker find this fragment after re-creation. addToBackStack
        // makes Back pop the fragment before it leaves the activity.
        transaction.add(R.id.fragment_frame, fragment, "FirstFragment").addToBackStack(null)
                .commit();
    }

    /**
     * 清除原有的选项状态
     * 
     * @param options
     */
    final void resetCheckedStates(ArrayList<String> options) {
        // Allocates a fresh array of options.size() zeros, so every row starts unchecked.
        checkedStates = new int[options.size()];
        // 初始化
        for (int i = 0; i < options.size(); i++) {
            checkedStates[i] = 0;
        }
    }

    /**
     * 显示可选列表，并根据先前的选项选择相应状态
     * 
     * @param listView
     * @param options
     */
    private void bindOptionList(final ListView listView, final ArrayList<String> options) {
        listView.setVisibility(View.VISIBLE);
        listAdapter = new CheckableListAdapter(options, this);
        switch (mode) {
            case 2:
                // 显示已选项
                for (int i = 0; i < options.size(); i++) {
                    // Uses a substring match against the stored value. A stored gender of "男"
                    // marks only row 0; in the position list, a stored "中锋" fails against "大前锋"
                    // and "小前锋" and marks row 2.
                    if (UserStore.getUser().getGender().contains(options.get(i))) {
                        checkedStates[i] = 1;
                    }
                }
                break;
            case 5:

                // 显示已选项
                for (int i = 0; i < options.size(); i++) {
                    UserStore.getUser().getPosition();
                    if (UserStore.getUser().getPosition().contains(options.get(i))) {
                        checkedStates[i] = 1;
                    }
                }

                break;
            default:
                break;
        }
        listAdapter.setCheckedStates(checkedStates);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilding the array clears the previously checked row before the tapped one is
                // marked, so at most one row is checked.
                resetCheckedStates(options);
                checkedStates[position] = 1;
                listAdapter.setCheckedStates(checkedStates);
                listAdapter.notifyDataSetChanged();
                // Only a tap sets selectedValue. Preselected items alone do not count as a change
                // on Back, and saving without a tap keeps the stored value.
                selectedValue = options.get(position).toString();
            }
        });
    }

    private void setupTextEditor(String mode) {

        titleView.setText(mode);
        signLayout = (RelativeLayout) findViewById(R.id.sign_layout);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        // The label argument both titles the screen and chooses the editor: the nickname label
        // shows the nickname field, and any other label shows the signature field.
        if ("昵称".equals(mode)) {
            nicknameLayout.setVisibility(View.VISIBLE);
            nicknameClearLayout = (LinearLayout) findViewById(R.id.clear_layout);
            nicknameInput = (EditText) findViewById(R.id.nickname_et);
            // The text is loaded before the watcher is attached, so filling in the stored nickname
            // does not set selectedValue.
            nicknameInput.setText(UserStore.getUser().getNickname());
            ((ImageView) findViewById(R.id.clear_ib)).setOnClickListener(this);
            nicknameInput.setSingleLine();
            nicknameInput.setHint("昵称");
            // Puts the cursor after the loaded text.
            nicknameInput.setSelection(nicknameInput.getText().length());
            nicknameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 有输入时显示清除按钮，否则隐藏
                    if (s.length() == 0) {
                        nicknameClearLayout.setVisibility(View.GONE);
                    }
                    else {
                        nicknameClearLayout.setVisibility(View.VISIBLE);
                        selectedValue = s.toString();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        else {
            signLayout.setVisibility(View.VISIBLE);
            signInput = (EditText) findViewById(R.id.edit_sign);
            signInput.setVisibility(View.VISIBLE);
            signCounter = (TextView) findViewById(R.id.count_tv);
            signCounter.setVisibility(View.VISIBLE);
            signInput.setHint("个性签名");
            // The signature is loaded before its watcher is added, so selectedValue stays null
            // until the user edits.
            signInput.setText(UserStore.getUser().getSign());
            signInput.setMaxLines(6);
            signCounter.setText("20");
            signInput.setSelection(signInput.getText().length());
            signInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter shows 20 minus the text length: 5 characters show "15", and 23
                    // show "-3".
                    signCounter.setText((20 - s.length()) + "");
                    // Every edit sets selectedValue, including deleting everything. An empty
                    // string then makes confirmExit close without asking.
                    selectedValue = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                confirmExit();
                break;
            case R.id.save_tv:
                saveProfile();
                break;
            case R.id.clear_ib:
                nicknameInput.setText("");
                nicknameClearLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void confirmExit() {
        // Prompts only when a value is pending; a null or empty value closes at once. An outside
        // touch cannot dismiss the dialog, so the user has to choose save or discard.
        if (!"".equals(selectedValue) && null != selectedValue) {
            exitDialog =
                    new AlertDialog.Builder(this).setTitle("提示：").setMessage("是否保存修改？")
                            .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Does not finish here: the screen closes in onSaveResult only
                                    // after the reply reports success.
                                    saveProfile();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes and drops the pending value.
                                    finish();
                                }
                            }).create();
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        }
        else {
            finish();
        }
    }

    final void saveProfile() {
        // Each case sends the whole profile with one field replaced. The other fields come from
        // the currentUser snapshot, and a null selectedValue falls back to the stored value. Mode
        // 3 has no case, so nothing is sent.
        switch (mode) {
            // Reads the input directly rather than selectedValue, so the current text is sent even
            // when unchanged or empty.
            case 1:
                // 昵称
                presenter.updateProfile(nicknameInput.getEditableText().toString(),
                        currentUser.getGender(), currentUser.getAvatar(),
                        currentUser.getAddress(), currentUser.getJerseyNo(),
                        currentUser.getPosition(), currentUser.getSign(), 0);
                break;
            case 2:
                // 性别
                presenter.updateProfile(currentUser.getNickname(),
                        selectedValue != null ? selectedValue : currentUser.getGender(),
                        currentUser.getAvatar(), currentUser.getAddress(),
                        currentUser.getJerseyNo(), currentUser.getPosition(),
                        currentUser.getSign(), 0);
                break;
            case 4:
                // 球衣号
                presenter.updateProfile(currentUser.getNickname(), currentUser.getGender(),
                        currentUser.getAvatar(), currentUser.getAddress(),
                        selectedValue != null ? selectedValue : currentUser.getJerseyNo(),
                        currentUser.getPosition(), currentUser.getSign(),
                        0);
                break;
            case 5:
                // 位置
                presenter.updateProfile(currentUser.getNickname(), currentUser.getGender(),
                        currentUser.getAvatar(), currentUser.getAddress(),
                        currentUser.getJerseyNo(),
                        selectedValue != null ? selectedValue : currentUser.getPosition(),
                        currentUser.getSign(),
                        0);
                break;
            case 6:
                // 签名
                selectedValue = signInput.getText().toString();
                presenter.updateProfile(currentUser.getNickname(), currentUser.getGender(),
                        currentUser.getAvatar(), currentUser.getAddress(),
                        currentUser.getJerseyNo(), currentUser.getPosition(),
                        selectedValue, 0);
                break;
        }
    }

    @Override
    public void onSaveResult(ApiResponse response) {

        // Code 1 counts as success: the returned user goes to UserStore.saveUser and the screen
        // closes. Any other code shows response.message in a toast and keeps the screen open for
        // another try.
        if (response.code == 1) {
            UserStore.saveUser(response.getUser());
            // 修改成功，关闭修改页面
            finish();
            // Uses the application context because the activity has already been asked to finish.
            ToastUtil2.show(getApplicationContext(), "保存成功");
        }
        else {
            ToastUtil2.show(getApplicationContext(), response.message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the presenter.onResume call in initData.
        presenter.onPause();
        exitDialog = null;
    }

}
