/*
 * Runs stadium searches by heat or by distance and forwards each StadiumListEvent to the view.
 * Each search sets tag (1 for heat, 2 for distance) and saves its arguments so
 * tokenHasBeenRefreshed reruns the last one. An ExitEvent becomes an empty StadiumListEvent, so
 * the view's single callback also covers that case.
 */
package app.presenter;

import app.event.ExitEvent;
import app.event.StadiumListEvent;
import app.presenter.view.StadiumFoundView;
import com.zallenia.reee.mvp.presenter.Presenter;

import java.util.ArrayList;

public class StadiumSearchPresenter extends Presenter<StadiumFoundView> {
    public double longitude;
    public double latitude;
    /**
     * city is shared by both searches; total is read only by the distance search and heat only by
     * the heat search.
     */
    public String city;
    public int total;
    public int heat;
    public int tag = 0;

    public StadiumSearchPresenter(StadiumFoundView view) {
        super(view);
    }

    @Override
    public void onEvent(ExitEvent event) {
        view.onStadiumFound(new StadiumListEvent(event.code, event.message, null, new ArrayList<>()));
    }

    public void searchStadiumListByDistance(double longitude, double latitude, String city, int total) {
        tag = 2;
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.total = total;
        super.onExecute(new StadiumDistanceInteractor(this,longitude, latitude, city,total));
    }

    public void searchStadiumListByHeat(String city, int heat) {
        tag = 1;
        this.city = city;
        this.heat = heat;
        super.onExecute(new StadiumListInteractor(this,city, heat));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if (tag == 1) {
            searchStadiumListByHeat(city, heat);
        } else if (tag == 2) {
            searchStadiumListByDistance(longitude, latitude, city, total);
        }
    }

    public void onEvent(StadiumListEvent event) {
        view.onStadiumFound(event);
    }
}
