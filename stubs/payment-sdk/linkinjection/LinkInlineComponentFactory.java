// Compile-only stand-in of a payment SDK type that app/injection uses; billing, not rebuilt.
package linkinjection;

public interface LinkInlineComponentFactory {
}
