// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkstate;

public abstract class LinkLaunchers {
    public static final class LinkLauncher {
    }
}
