package com.brinoria.tamilproverbs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts text typed in a legacy Tamil font encoding to Unicode Tamil. Font 0 is Bamini (the
 * baamini.ttf font): each key stands for a letter or a letter part as it is drawn, and the vowel
 * signs that are drawn before their consonant (ெ ே ை) are typed before it. Unicode Tamil, and
 * any other font number, comes back as it is.
 */
public class CodetoTamilUtil {
    private static final Map<String, String> BAMINI = new LinkedHashMap<>();

    static {
        String[] pairs = {
                // consonants with u and uu signs, typed as one letter shape (two-key ones first)
                "R+", "சூ", "J}", "தூ", "E}", "நூ", "G+", "பூ", "K+", "மூ", "A+", "யூ", "U+", "ரூ",
                "Y+", "லூ", "T+", "வூ", "O+", "ழூ", "S+", "ளூ", "W+", "றூ", "D}", "னூ", "Z}", "ணூ",
                "xs", "ஔ",
                "F", "கு", "$", "கூ", "R", "சு", "L", "டு", "_", "டூ", "Z", "ணு", "J", "து", "E", "நு",
                "G", "பு", "K", "மு", "A", "யு", "U", "ரு", "Y", "லு", "T", "வு", "O", "ழு", "S", "ளு",
                "W", "று", "D", "னு", "b", "டி", "B", "டீ",
                // vowels
                "m", "அ", "M", "ஆ", ",", "இ", "<", "ஈ", "c", "உ", "C", "ஊ", "v", "எ", "V", "ஏ",
                "I", "ஐ", "x", "ஒ", "X", "ஓ", "%", "ஃ",
                // consonants
                "f", "க", "q", "ங", "r", "ச", "Q", "ஞ", "l", "ட", "z", "ண", "j", "த", "e", "ந",
                "g", "ப", "k", "ம", "a", "ய", "u", "ர", "y", "ல", "t", "வ", "o", "ழ", "s", "ள",
                "w", "ற", "d", "ன", "[", "ஜ", "\\", "ஷ", "]", "ஸ", "`", "ஹ",
                // vowel signs and the pulli
                "h", "ா", "p", "ி", "P", "ீ", "n", "ெ", "N", "ே", "i", "ை", ";", "்"
        };
        for (int i = 0; i < pairs.length; i += 2) {
            BAMINI.put(pairs[i], pairs[i + 1]);
        }
    }

    public static String convertToTamil(int font, String text) {
        if (font != 0 || text == null || isUnicodeTamil(text)) {
            return text;
        }
        StringBuilder mapped = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String two = i + 2 <= text.length() ? BAMINI.get(text.substring(i, i + 2)) : null;
            // "xs" is ஔ unless a sign typed after a letter follows, as in "xsp" (ஒளி).
            if (two != null && !(two.equals("ஔ") && i + 2 < text.length() && "hpP;".indexOf(text.charAt(i + 2)) >= 0)) {
                mapped.append(two);
                i += 2;
                continue;
            }
            String one = BAMINI.get(text.substring(i, i + 1));
            mapped.append(one != null ? one : text.substring(i, i + 1));
            i++;
        }
        return reorderPrefixSigns(mapped.toString());
    }

    private static boolean isUnicodeTamil(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u0B80' && c <= '\u0BFF') {
                // Tamil letters only arise from Unicode text; the Bamini keys are all ASCII.
                return true;
            }
        }
        return false;
    }

    /**
     * Moves each prefix sign (ெ ே ை) after the consonant it was typed before, and joins ெ or ே
     * with a following ா into ொ or ோ, and ெ with a following ள into ௌ.
     */
    private static String reorderPrefixSigns(String text) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            boolean prefix = c == 'ெ' || c == 'ே' || c == 'ை';
            if (prefix && i + 1 < text.length() && isConsonant(text.charAt(i + 1))) {
                out.append(text.charAt(i + 1));
                char next = i + 2 < text.length() ? text.charAt(i + 2) : 0;
                if (c == 'ெ' && next == 'ா') {
                    out.append('ொ');
                    i += 3;
                } else if (c == 'ே' && next == 'ா') {
                    out.append('ோ');
                    i += 3;
                } else if (c == 'ெ' && next == 'ள' && (i + 3 >= text.length() || "ாிீுூ்".indexOf(text.charAt(i + 3)) < 0)) {
                    out.append('ௌ');
                    i += 3;
                } else {
                    out.append(c);
                    i += 2;
                }
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isConsonant(char c) {
        return c >= 'க' && c <= 'ஹ';
    }
}
