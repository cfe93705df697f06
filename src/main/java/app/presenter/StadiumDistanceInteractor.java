/*
 * Searches stadiums by distance from a longitude and latitude point within a city, with a total
 * count, and returns a StadiumListEvent of cities and stadiums.
 */
package app.presenter;

import app.event.StadiumListEvent;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import java.util.ArrayList;

public class StadiumDistanceInteractor implements Interactor {
    private final double longitude;
    private final double latitude;
    private final String city;
    private final int total;
    private final StadiumSearchPresenter stadiumSearchPresenter;

    public StadiumDistanceInteractor(StadiumSearchPresenter presenter,double lon, double lat, String city, int total) {
        stadiumSearchPresenter = presenter;
        longitude = lon;
        latitude = lat;
        this.city = city;
        this.total = total;
    }

    @Override
    public Object invoke() {
        // The last argument is always 1 here.
        Response response = AppModule.getInstance().getHttps().searchStadiumListByDistance(longitude, latitude, city, total, 1);
        // When data is null the event carries null cities and an empty stadium list, so the view
        // gets a list it can iterate even on a reply without data.
        if (response.data != null)
            return new StadiumListEvent(response.header.ret, response.header.msg, response.data.citys, response.data.stadiumList);
        else
            return new StadiumListEvent(response.header.ret, response.header.msg, null, new ArrayList());

    }
}
