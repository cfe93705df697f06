/*
 * An empty class, with no fields, constructors or methods declared.
 */
package app.service.helper;

public class PlaceholderHolder {
}
