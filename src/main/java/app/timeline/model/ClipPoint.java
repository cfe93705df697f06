/*
 * Empty class; ClipBounds.pointAtX declares it as its return type.
 */
package app.timeline.model;

public class ClipPoint {
}
