// Stand-in for the androidx data-binding runtime (not served): a value holder for bindings.
package androidx.databinding

class ObservableField<T>(private var value: T? = null) {
    fun get(): T? = value

    fun set(newValue: T?) {
        value = newValue
    }
}
