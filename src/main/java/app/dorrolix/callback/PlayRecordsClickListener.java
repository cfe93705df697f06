package app.dorrolix.callback;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity;
import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity_ViewBinding;

/**
 * Forwards a click on a bound view of the play records screen to the activity's shared handler.
 */
public class PlayRecordsClickListener extends b_2 {
    public final PlayRecordsActivity_ViewBinding binding;
    public final PlayRecordsActivity activity;

    public PlayRecordsClickListener(PlayRecordsActivity_ViewBinding binding, PlayRecordsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void de(View view) {
        // All click routing lives in onViewClick.
        activity.onViewClick(view);
    }
}
