/*
 * Holds the whitespace-separated words of one script line, filled in by ScriptParser's line
 * splitter, and lets the parser read single words, the last word, or the rejoined tail of the
 * line.
 */
package com.telterel.parser;

class LineTokens {
    /**
     * Number of valid entries in words; slots past it may still hold words from an earlier, longer
     * line.
     */
    public int count;
    public String[] words;
    final ScriptParser owner;

    public LineTokens(ScriptParser scriptParser) {
        owner = scriptParser;
        words = new String[10];
    }

    public String getLast() {
        return words[count - 1];
    }

    public String getWord(int i) {
        return words[i];
    }

    /** Joins the words from index i to the end, separated by single spaces. */
    public String joinFrom(int i) {
        // With one word left it is returned as is; e.g. count 3 and i 1 join words[1] and words[2]
        // into "a b".
        if (count - i > 1) {
            StringBuffer buffer = new StringBuffer();
            for (; i < count; i++) {
                buffer.append(words[i]);
                if (i < count - 1)
                    buffer.append(" ");
            }

            return buffer.toString();
        }
        else
            return words[i];
    }
}
