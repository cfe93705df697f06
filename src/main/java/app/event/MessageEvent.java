/*
 * Message object, not derived from BaseEvent, whose messageType selects which fields matter. The
 * static factories build position, delete, scroll-to, page and posts messages, and each fills only
 * the fields its type uses. Fields a factory does not set keep their defaults, such as position 0
 * and null strings.
 */
package app.event;

import com.zallenia.reee.model.PostBean;

import java.util.ArrayList;

public class MessageEvent {
    public ArrayList<PostBean> messagePosts;
    public int messageType=0;
    public String pageName,id;
    public int position=0;
   /**
    * Type codes that the factories below store in messageType.
    */
   public static int POSITION_MESSAGE=1;
   public static int DELETE_POST=3;
   public static int SCOLLOW_POST=4;
   public static int PAGE_MESSAGE=5;
   public static int POSTS_MESSAGE=6;
   public String deletePostId;

    public MessageEvent(int messageType){
        this.messageType=messageType;
    }

    /**
     * Builds a SCOLLOW_POST message carrying a page name and a post id, which are read back
     * through pageName and getId.
     */
    public static MessageEvent getScollowListViewToPosition(String page,String pid){
        MessageEvent messageEvent=new MessageEvent(SCOLLOW_POST);
        messageEvent.pageName=page;
        messageEvent.id=pid;
        return messageEvent;
    }

    public static MessageEvent getDeletePostMessage(String deleteId){
        MessageEvent messageEvent=new MessageEvent(DELETE_POST);
        messageEvent.deletePostId =deleteId;
        return messageEvent;
    }

    public static MessageEvent ofPosition(int position){
        MessageEvent messageEvent=new MessageEvent(POSITION_MESSAGE);
        messageEvent.setPosition(position);
        return messageEvent;
    }
    public static MessageEvent ofPage(String page){
        MessageEvent messageEvent=new MessageEvent(PAGE_MESSAGE);
         messageEvent.pageName=page;
        return messageEvent;
    }
    public static MessageEvent ofPosts(ArrayList<PostBean> posts){
        MessageEvent messageEvent=new MessageEvent(POSTS_MESSAGE);
        messageEvent.addPosts(posts);
        return messageEvent;
    }

    /**
     * Creates the list before checking the argument, so ofPosts(null) yields an empty, non-null
     * list. Otherwise the given posts are appended in their order.
     */
    public void addPosts(ArrayList<PostBean> post){
        if (messagePosts==null){
            messagePosts=new ArrayList<>();
        }
        if (post==null){
            return;
        }
        messagePosts.addAll(post);

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public ArrayList<PostBean> getPostBeans() {
        return messagePosts;
    }


}
