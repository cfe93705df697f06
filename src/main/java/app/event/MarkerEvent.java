/*
 * Fieldless class, not a BaseEvent, so an instance carries only its type.
 */
package app.event;

public class MarkerEvent {
    public MarkerEvent(){

    }
}
