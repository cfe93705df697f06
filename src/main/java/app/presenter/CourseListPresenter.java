/*
 * Requests the course list for a coordinate pair. The point is stored, serialized with Gson as a
 * CourseListRequest JSON body, and sent; the reply's code, message and body become a CourseEvent,
 * which onEvent hands to the view's getList.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.CourseListResponse;
import com.zallenia.reee.model.request.CourseListRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CourseEvent;
import app.presenter.view.ItemListView;

public class CourseListPresenter extends Presenter<ItemListView> {

    public CourseListPresenter(ItemListView view) {
        super(view);
    }

    public Double lat;
    public Double lng;

    /**
     * Longitude comes first here, but CourseListRequest is built with latitude first, so keep both
     * orders in step when changing either signature.
     */
    public void getCourseList(final Double lng, final Double lat) {
        this.lng = lng;
        this.lat = lat;
        onExecute(() -> {
            CourseListResponse body = AppModule.getInstance().getHttpPlus().getCourseList(new TypedJsonString(new Gson().toJson(new CourseListRequest(lat, lng))));
            return new CourseEvent(body.code, body.message, body.body);
        });
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // Lat and lng hold the coordinates of the last request, so the repeat after a refresh
        // sends the same point.
        getCourseList(lng, lat);
    }

    public void onEvent(CourseEvent event) {
        view.getList(event);
    }
}
