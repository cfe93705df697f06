/*
 * Fetches the playing-time information of the newest live session and forwards it to the view. The
 * call takes no arguments, so a replay simply repeats it.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.RecordingPlanEvent;
import app.presenter.view.NewestView;

/**
 * 获取啥时候开始的直播场次信息
 */

public class NewestRecordingPresenter extends Presenter<NewestView> {
    public NewestRecordingPresenter(NewestView view) {
        super(view);
    }
    public void getNewestRecording(){
        super.onExecute(() -> {
            Response  response = AppModule.getInstance().getHttpPlus().getNewestRecording();
            // Only response.body.playingTime reaches the view; the rest of the body is dropped.
            return  new RecordingPlanEvent(response.code,response.message,response.body.playingTime);
        });
    }

    public void onEvent(RecordingPlanEvent event){
        view.getNewestCallBack(event);
    }

    @Override public void tokenHasBeenRefreshed() {
        // No state needs to be restored before repeating the request.
        getNewestRecording();
    }
}
