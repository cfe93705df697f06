/*
 * Submits a home court form through CreateHomeCourtInteractor and forwards the DorroLixEvent2
 * reply to the view. It keeps none of the form values, and its tokenHasBeenRefreshed is empty, so
 * a refresh does not resend the form.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.HomeCourtView;
import app.event.DorroLixEvent2;

public class CreateHomeCourtPresenter extends Presenter<HomeCourtView> {

    public CreateHomeCourtPresenter( HomeCourtView view) {
        super(view);
    }

    public void createHomeCourt(String stadiumName, String address, Integer isIndoor, String name, String mobile, String userType){
        super.onExecute(new CreateHomeCourtInteractor(this,stadiumName,address,isIndoor,name,mobile,userType));
    }

    @Override
    public void tokenHasBeenRefreshed() {
    }


    /**
     * JSON body for the create call; Gson uses these field names as the keys, and any argument
     * passed as null is left out.
     */
    class HomeCourtRequest {
        public String stadiumName;
        public String address;
        public Integer isIndoor;
        public String name;
        public String mobile;
        public String userType;

        public HomeCourtRequest(String stadiumName, String address, Integer isIndoor, String name, String mobile, String userType) {
            this.stadiumName = stadiumName;
            this.address = address;
            this.isIndoor = isIndoor;
            this.name = name;
            this.mobile = mobile;
            this.userType = userType;
        }

    }


    public void onEvent(DorroLixEvent2 event) {
        view.createHomeCourtCallBack(event);
    }
}
