/*
 * An event object that carries an integer type code plus an optional page name, id and
 * deleted-post id. The two static factories build the scroll-to-position and delete-post variants.
 * Other types use the type constructor and the setters.
 */
package com.jaltetra.videoedit.modle;

public class FindHomeCourtBussEvent
{
    /**
     * These codes are static but not final. The initializer of type therefore reads whatever value
     * ADD_CIRCLE_SUCCESS holds when each instance is created.
     */
    public static int ADD_CIRCLE_SUCCESS = 1;
    public static int SCOLLOW_POST = 2;

    public static int DELETE_POST = 3;

    public static int REFRESH_PLAY_RECORD = 4;


    public int type = ADD_CIRCLE_SUCCESS;
    public String pageName;

    public String id;

    public String deletePostId;
    /**
     * Leaves type at ADD_CIRCLE_SUCCESS and all string fields null.
     */
    public FindHomeCourtBussEvent()
    {

    }
    public FindHomeCourtBussEvent(int type)
    {
        this.type = type;
    }

    public String getDeletePostId() {
        return deletePostId;
    }

    public void setDeletePostId(String deletePostId) {
        this.deletePostId = deletePostId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets type to SCOLLOW_POST and fills pageName and id; deletePostId stays null.
     */
    public static FindHomeCourtBussEvent getScollowListViewToPosition(String name,String id)
    {
        FindHomeCourtBussEvent findHomeCourtBussEvent = new FindHomeCourtBussEvent(SCOLLOW_POST);
        findHomeCourtBussEvent.setPageName(name);
        findHomeCourtBussEvent.setId(id);
        return findHomeCourtBussEvent;
    }

    /**
     * Sets type to DELETE_POST and fills only deletePostId; pageName and id stay null.
     */
    public static FindHomeCourtBussEvent getDeletePostMessage(String deletePostId)
    {
        FindHomeCourtBussEvent findHomeCourtBussEvent = new FindHomeCourtBussEvent(DELETE_POST);
        findHomeCourtBussEvent.setDeletePostId(deletePostId);
        return findHomeCourtBussEvent;
    }


    public int getType() {
        return type;
    }
}
