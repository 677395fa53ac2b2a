package util

object MaskUtils {
    /**
     * Fills each '#' of the mask with the text's next digit, keeping the mask's other characters;
     * null when the text has fewer digits than the mask asks for.
     */
    fun applyMask(mask: String, text: String): String? {
        val digits = text.filter { it.isDigit() }.iterator()
        return buildString {
            for (char in mask) {
                if (char != '#') append(char) else if (digits.hasNext()) append(digits.next()) else return null
            }
        }
    }
}
