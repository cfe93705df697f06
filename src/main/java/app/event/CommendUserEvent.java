/*
 * Event that carries a list of commended users together with a DetailsPlayAdapter holder,
 * alongside the code and message given to BaseEvent.
 */
package app.event;

import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.model.AvatarListBean;

import java.util.ArrayList;

public class CommendUserEvent extends BaseEvent {

    public ArrayList<AvatarListBean.CommendUserListBean> commendUserList;

	public DetailsPlayAdapter.DetailsPlayAdapterHolder holder;

	public CommendUserEvent(int code, String msg, ArrayList<AvatarListBean.CommendUserListBean> commendUserList, DetailsPlayAdapter.DetailsPlayAdapterHolder holder) {
		super(code, msg);
        // Stores the caller's list reference as is, without copying it.
        this.commendUserList = commendUserList;
		this.holder=holder;
	}

}
