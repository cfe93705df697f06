/*
 * Carries a list of city names and a list of Stadium objects with a result code and message. The
 * two lists are stored separately, with no link between them enforced here, and the getters return
 * them as passed in.
 */
package app.event;

import com.zallenia.reee.model.Stadium;

import java.util.ArrayList;
import java.util.List;

/**
 * Event for stadium list data
 */
public class StadiumListEvent extends BaseEvent {
    public List<String> citys;
    public ArrayList<Stadium> stadiumList;
    
    public StadiumListEvent(int code, String message, List<String> citys, ArrayList<Stadium> stadiumList) {
        super(code, message);
        this.citys = citys;
        this.stadiumList = stadiumList;
    }

    public ArrayList<Stadium> getStadiumList() {
        return stadiumList;
    }

    public List<String> getCitys() {
        return citys;
    }
}
