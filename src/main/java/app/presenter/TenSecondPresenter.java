/*
 * Requests the latest slice for a court, camera and play time through NewTenSecondInteractor, then
 * updates the view and analytics from the VideoGetHolder. The five request arguments are stored so
 * tokenHasBeenRefreshed can repeat the call. source is filled in by the interactor on success.
 */
package app.presenter;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import app.event.MarkerEvent;
import app.event.VideoGetHolder;
import app.presenter.view.BottomStateView;
import app.media.video.ToastUtil2;

public class TenSecondPresenter extends Presenter<BottomStateView> {

    public String halfCourt;
    public String getCameraCode;
    public long currentPlayTime;
    public String startTime;
    /**
     * Written by NewTenSecondInteractor only when the response code is 0; it stays at its initial
     * "" until then and keeps the old value after a failure.
     */
    public String source = "";


    public String from;
    public TenSecondPresenter(BottomStateView view) {
        super(view);
    }

    /**
     * 获取最近十秒
     */
    public void getNewTenSecond(String halfCourtId, String getCameraCode, long currentPlayTime, String startTime, String from) {
        this.halfCourt = halfCourtId;
        this.getCameraCode = getCameraCode;
        this.currentPlayTime = currentPlayTime;
        this.startTime = startTime;
        this.from = from;
        super.onExecute(new NewTenSecondInteractor(this,halfCourtId,getCameraCode,currentPlayTime,startTime,from));
    }

    public String getSource() {
        return source;
    }

    public void onEvent(VideoGetHolder holder) {
        // The dialog state is switched off before the result is checked, so it happens on success
        // and on failure.
        view.changeDialogState(
                false);

        if (holder.code == 0){
            // Capacity 1 for the single "source" entry. The value is fixed to "stadium" whatever
            // from holds.
            HashMap<String,String> map = new HashMap<String,String>(1);
            map.put("source","stadium");
            MobclickAgent.onEvent(MyApplication.getAppContext(),"sliceGet",map);


            // Posted on the default EventBus before the view handles the download and bottom-state
            // change.
            EventBus.getDefault().post(new MarkerEvent());
            view.toDownTS(holder);
            view.changeBottomState();
        }else {
            // On failure, the server message is shown as a toast.
            ToastUtil2.show(MyApplication.getAppContext(), holder.message);
        }
        // Runs on both paths, after the success or failure handling.
        view.changeLittleGetState(true);

    }

    @Override public void tokenHasBeenRefreshed() {
        getNewTenSecond(halfCourt, getCameraCode, currentPlayTime, startTime, from);
    }
}
