/*
 * Searches the stadium list for a city and a heat value, always passing 1 as the third argument,
 * and returns a StadiumListEvent with the header's ret and msg. When the reply has a data block,
 * the event gets its city list and stadium list.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import java.util.ArrayList;

import app.event.StadiumListEvent;

public class StadiumListInteractor implements Interactor {

    public final StadiumSearchPresenter presenter;
    public final String city;
    public final int heat;

    public StadiumListInteractor(StadiumSearchPresenter stadiumSearchPresenter, String city, int heat) {

        this.presenter=stadiumSearchPresenter;
        this.city=city;
        this.heat=heat;
    }
    @Override
    public Object invoke() {
        Response stadiumListResponse = AppModule.getInstance().getHttps().searchStadiumListByHeat(city,heat,1);
        boolean hasData = stadiumListResponse.data == null ? false : true;
        if (hasData) {
            return new StadiumListEvent(stadiumListResponse.header.ret, stadiumListResponse.header.msg, stadiumListResponse.data.citys, stadiumListResponse.data.stadiumList);
        }
        // Without data the city list is null but the stadium list is an empty ArrayList, so the
        // stadium list can be iterated without a null check.
        return new StadiumListEvent(stadiumListResponse.header.ret, stadiumListResponse.header.msg, null, new ArrayList<>());
    }
}
