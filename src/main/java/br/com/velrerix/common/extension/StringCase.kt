package br.com.velrerix.common.extension

/*
* Gets last path segment from a deep link, eg: "https/home/notification" = "notification"
* */
fun String.lastPathSegment(): String {
    return this.split("/").last().replace("/", "")
}

fun String.isAcronym(): Boolean {
    // Two or more capitals with an optional lowercase tail: "API" and "URLs" match, "Api" doesn't.
    return this.matches(Regex("^[A-Z]{2,}[a-z]?$"))
}

fun String.toLowerCaseUnlessAcronym(): String {
    return if (this.isAcronym()) this else this.lowercase()
}
