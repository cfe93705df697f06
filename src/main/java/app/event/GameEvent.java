/*
 * Plain code-and-message event; its type alone sets it apart.
 */
package app.event;

public class GameEvent extends BaseEvent{


    public GameEvent(int code, String message) {
        super(code, message);
    }
}
