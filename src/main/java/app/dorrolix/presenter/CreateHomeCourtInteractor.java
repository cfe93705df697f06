/*
 * Registers a new home court. invoke packs the stadium name, address, indoor flag, contact name,
 * mobile and user type into the presenter's HomeCourtRequest, serializes it with Gson and posts it
 * to createHomeCourt. The reply is wrapped in a DorroLixEvent2, the type that
 * CreateHomeCourtPresenter's onEvent takes.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixEvent2;

/**
 * Sends new home court details; the reply arrives untagged as DorroLixEvent2.
 */
public class CreateHomeCourtInteractor implements Interactor {

    private final CreateHomeCourtPresenter presenter;
    private final String stadiumName;
    private final String address;
    private final String name;
    private final String mobile;
    private final Integer isIndoor;
    private final String userType;

    /**
     * The constructor puts isIndoor before name and mobile, the same order as HomeCourtRequest's
     * constructor, so positional arguments line up when they are passed on.
     */
    public CreateHomeCourtInteractor(CreateHomeCourtPresenter presenter,String stadiumName, String address, Integer isIndoor, String name, String mobile, String userType){
        this.presenter = presenter;
        this.stadiumName = stadiumName;
        this.address = address;
        this.isIndoor = isIndoor;
        this.name = name;
        this.mobile = mobile;
        this.userType = userType;
    }

    @Override
    public Object invoke() {
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(presenter.new HomeCourtRequest(stadiumName,address,isIndoor,name,mobile,userType))));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().createHomeCourt(typedJsonString);
        DorroLixEvent2 event = new DorroLixEvent2(response.code, response.message, response.body);
        return event;
    }
}
