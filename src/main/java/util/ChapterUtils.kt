package util

/** The chapter that the Bible reader shows. */
object ChapterUtils {
    private var currentChapter = 1

    fun getCurrentChapter() = currentChapter

    fun setCurrentChapter(chapter: Int) {
        currentChapter = chapter
    }
}
