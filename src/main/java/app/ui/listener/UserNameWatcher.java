/*
 * Validates the nickname field as it is edited: each change is logged, text that fails the
 * activity's nickname pattern has the just-inserted characters cut out, and afterTextChanged
 * restores the cursor and updates the save state. lastSelection carries the cursor position from
 * onTextChanged to afterTextChanged.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;

import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import com.zallenia.reee.activity.EditUserInfoActivity;

public class UserNameWatcher implements TextWatcher {
    public final EditUserInfoActivity activity;
    public String previousText;
    
    public int lastSelection;

    public UserNameWatcher(EditUserInfoActivity activity) {
        this.activity = activity;
        previousText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TranscodeUploader.logInfo("=========>beforeTextChanged", "s=" + s+"\t"+"start="+start+"\t"+"after="+after+"\t"+"count="+count);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        TranscodeUploader.logInfo("=========>onTextChanged", "s=" + s+"\t"+"start="+start+"\t"+"before="+before+"\t"+"count="+count);
        Matcher matcher = EditUserInfoActivity.getNicknamePattern(activity).matcher(text);
        if ( !matcher.matches() ) {
            ToastUtil2.show(activity, "只能输入汉字/英文/数字，限制在20以内～");

            //删除字段
            String delete = text.substring(0, start) + text.substring(start + count);
            activity.mEtUserName.setText(delete);
            lastSelection = start;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        TranscodeUploader.logInfo("=========>afterTextChanged","s="+s.toString());

        // A position of 0 is skipped along with the -1 reset value, so the cursor is not moved
        // when the cut was at the very start.
        if (lastSelection > 0) {
            activity.mEtUserName.setSelection(lastSelection);
        }
        lastSelection = -1;

        EditUserInfoActivity.updateSaveStateOf(activity);
    }
}
