package app.injection;

/**
 * Empty abstract class with no members, so it cannot be instantiated.
 */
public abstract class FactoryMarker {
}
