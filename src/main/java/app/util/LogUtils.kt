package app.util

object LogUtils {
    fun makeTag(type: Class<*>): String = type.simpleName
}
