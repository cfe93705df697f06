/*
 * Searches users by keyword and returns a UserListEvent carrying ret and msg from the reply
 * header. The user list is included only when ret is 1. For any other ret the list is null and
 * response.data is not read at all.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserListEvent;
import app.util.TranscodeUploader;

public class SearchUserInteractor implements Interactor {

    public final SearchUserPresenter presenter;
    public final String keyword;
    public SearchUserInteractor(SearchUserPresenter searchUserPresenter, String keyword) {
        this.presenter=searchUserPresenter;
        this.keyword = keyword;
    }
    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","searchUser----"+keyword);
        Response response = AppModule.getInstance().getHttps().searchUser(keyword);
        TranscodeUploader.logInfo("===","searchUser----msg="+response.header.msg);
        if (response.header.ret == 1) {
            return new UserListEvent(response.header.ret, response.header.msg, response.data.userList);
        } else {
            return new UserListEvent(response.header.ret, response.header.msg, null);
        }

    }
}
