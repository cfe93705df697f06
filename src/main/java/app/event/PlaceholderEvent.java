/*
 * Empty class with no fields or methods, not derived from BaseEvent.
 */
package app.event;

public class PlaceholderEvent {
}
