/*
 * Reports an open status as an int, plus an end-time string.
 */
package app.event;

public class OpenStatusEvent extends BaseEvent {
    public int isOpen;
    public String endTime;

    public OpenStatusEvent(int code, String message,int isOpen,String endTime) {
        super(code, message);
        this.isOpen=isOpen;
        this.endTime=endTime;
    }
}
