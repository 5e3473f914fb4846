/*
 * Reads a brace-delimited text script line by line into a tree of Section objects under a section
 * named "root". parse handles the top level, where only section openers are used, and hands each
 * opened section to parseBlock. parseBlock recurses for nested sections and collects name/value
 * properties until a closing brace line. Both methods share currentLine and one LineTokens buffer
 * that splitLine refills for every line, so the words of a line are valid only until the next
 * split.
 */
package com.telterel.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class ScriptParser {
    private String currentLine;
    /**
     * Reused for every line; splitLine overwrites its words and count.
     */
    private LineTokens tokens = new LineTokens(this);

    private static ScriptParser instance;

    public static ScriptParser getInstance() {
        if (instance == null)
            instance = new ScriptParser();

        return instance;
    }

    private ScriptParser() {
    }
    
    /**
     * Consumes lines until one whose first word is "}" or the end of the stream, so an unclosed
     * block simply ends at end of input.
     */
    private void parseBlock(BufferedReader in, Section parent) throws IOException {
        while((currentLine = in.readLine()) != null) {
            if (splitLine(currentLine, "\\s+", tokens)) {
                String type = tokens.getWord(0);
                int words = tokens.count;
                if (type.equals("}")) break;

                // Lines starting with "//" in the first column are already rejected by splitLine;
                // this catches a first word such as "//x" after indentation.
                if (!type.startsWith("//")) {   // not a comment line
                    // A line of two or more words ending in "{" opens a nested section; the second
                    // word becomes its value only with three or more words, so "texture {" gets an
                    // empty value and "texture base {" gets "base".
                    if (words >= 2 && tokens.getLast().equals("{")) {           // Opening section
                        Section section;
                        if (words > 2)
                            section = new Section(type, tokens.getWord(1));
                        else
                            section = new Section(type, "");
                        // The child is filled through its own closing brace before it is attached,
                        // so the shared reader resumes after that brace.
                        parseBlock(in, section);
                        parent.addChild(section);
                    }
                    else if (words > 1) {                                       // Property
                        // Everything after the name is kept as one value, e.g. "color 1 0 0"
                        // becomes name "color" and value "1 0 0".
                        Property prop = new Property(type, tokens.joinFrom(1));
                        parent.addProperty(prop);
                    }
                    else
                        Log.e("TelteRel", "ERR format: " + Arrays.toString(tokens.words));
                }
            }
        }
    }

    /**
     * Splits line with the regex del into tokens and returns false when there is nothing to parse:
     * a line starting with "//", an empty or whitespace-only line, or one whose second part starts
     * with "//".
     */
    private static boolean splitLine(String line, String del, LineTokens tokens) {
        if (line.startsWith("//")) return false;
        String[] parts = line.split(del);
        int parts_len = parts.length;
        // An empty line splits to one empty part and a whitespace-only line to none; an indented "
        // // note" splits into "", "//", "note" and is caught by the parts[1] test, as is "name
        // //x".
        if (parts_len == 0 || (parts_len == 1 && parts[0].length() == 0) || (parts_len > 1 && parts[1].startsWith("//")))
            return false;

        // The shared array only grows, so entries beyond count may be stale.
        if (tokens.words.length < parts_len)
            tokens.words = new String[parts_len];

        if (parts[0].length() == 0) {
            // skip the empty token produced by leading whitespace
            System.arraycopy(parts, 1, tokens.words, 0, parts_len - 1);
            tokens.count = parts_len - 1;
        }
        else {
            System.arraycopy(parts, 0, tokens.words, 0, parts_len);
            tokens.count = parts_len;
        }

        return true;
    }

    /**
     * Starts reading from the current position in the InputStream
     * @param in Contains the text data
     * @return The object structure of the parsed data
     * @throws java.io.IOException
     */
    public Section parse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        Section root = new Section("root", "root");

        while((currentLine = reader.readLine()) != null) {
            if (splitLine(currentLine, "\\s+", tokens)) {
                int words = tokens.count;
                String type = tokens.getWord(0);
                // At top level only section openers are used; property lines and stray "}" lines
                // outside any section are skipped without logging.
                if (words >= 2 && tokens.getLast().equals("{")) {           // Opening section
                    Section section;
                    if (words > 2)
                        section = new Section(type, tokens.getWord(1));
                    else
                        section = new Section(type, "");
                    // parseBlock reads from the same reader, so this loop continues after the
                    // section's closing brace.
                    parseBlock(reader, section);
                    root.addChild(section);
                }
            }
        }

        return root;
    }

}
