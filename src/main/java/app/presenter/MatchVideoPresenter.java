/*
 * Records in tag which of two match video requests was made last and forwards each MatchEvent to
 * the view's onMatchPlayVideoList. checkHasLiveVideo sets tag 2 and starts a
 * CheckLiveVideoInteractor with this presenter. getMatchPlayVideo sets tag 1 and stores the match
 * id and play type. tokenHasBeenRefreshed repeats whichever was last, and does nothing while tag
 * is 0.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.MatchEvent;
import app.presenter.view.MatchPlayVideoListView;

public class MatchVideoPresenter extends Presenter<MatchPlayVideoListView>{
    public String matchId;
    public int playTpye;
    public int tag = 0 ;
    public MatchVideoPresenter(MatchPlayVideoListView view) {
        super(view);
    }


    public void getMatchPlayVideo(String matchId , int playTpye) {
        this.tag = 1 ;
        this.matchId = matchId;
        this.playTpye = playTpye;
    }

    public void checkHasLiveVideo(){
        this.tag = 2 ;
        super.onExecute(new CheckLiveVideoInteractor(this));
    }

    public void onEvent(MatchEvent event) {
        view.onMatchPlayVideoList(event);
    }



    @Override
    public void tokenHasBeenRefreshed() {
        if(tag == 1 ) {
            getMatchPlayVideo(matchId, playTpye);
        }else if(tag == 2 ){
            checkHasLiveVideo();
        }
    }
}
