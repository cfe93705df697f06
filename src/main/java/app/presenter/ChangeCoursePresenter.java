/*
 * Sends a course change for a stadium id and passes the result to the view. The request is built
 * inline as an anonymous interactor. It serializes a ChangeCourseRequest with Gson, posts it
 * through getHttpPlus and wraps the reply's code and message in a NotifyEvent. The id is kept in a
 * field so a token refresh can resend the same change.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.ChangeCourseRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.NotifyEvent;
import app.presenter.view.CourseView;

public class ChangeCoursePresenter extends Presenter<CourseView> {

    public String stadiumId;
    public ChangeCoursePresenter(CourseView view) {
        super(view);
    }

    public void changeCourse(final String stadiumId) {
        this.stadiumId = stadiumId;

        super.onExecute(new Interactor() {
            @Override
            public Object invoke() {
                // This endpoint reports its status as code and message, not as the header.ret and
                // header.msg pair read from the getHttps replies elsewhere in this package.
                Response response = AppModule.getInstance().getHttpPlus().changeCourse(new TypedJsonString(new Gson().toJson(new ChangeCourseRequest(stadiumId))));
                return new NotifyEvent(response.code, response.message);
            }
        });
    }

    public void onEvent(NotifyEvent event) {
        view.changeCourse(event);

    }

    @Override
    public void tokenHasBeenRefreshed() {
        changeCourse(stadiumId);
    }
}
