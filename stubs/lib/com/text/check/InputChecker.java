// Stand-in for the input-check library (com.text.check.InputChecker): text counts as invalid when
// it holds emoji or other pictographic symbols.
package com.text.check;

public class InputChecker {

    public static boolean isInvalid(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)                 // emoji and other astral symbols
                    || (cp >= 0x2600 && cp <= 0x27BF)                  // misc symbols, dingbats
                    || (cp >= 0xFE00 && cp <= 0xFE0F)                  // variation selectors
                    || cp == 0x200D) {                                 // zero-width joiner
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
