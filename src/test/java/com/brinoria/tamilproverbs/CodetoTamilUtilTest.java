package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * CodetoTamilUtil.convertToTamil: Bamini-coded text (font 0) to Unicode Tamil.
 */
public class CodetoTamilUtilTest {

    private static void converts(String bamini, String tamil) {
        assertEquals(bamini, tamil, CodetoTamilUtil.convertToTamil(0, bamini));
    }

    /** Consonants, vowels and the signs typed after their consonant map key by key. */
    @Test
    public void plainConsonantsAndVowels() {
        converts("jkpo;", "தமிழ்");
        converts("ghlk;", "பாடம்");
        converts("mk;kh", "அம்மா");
        converts("cyfk;", "உலகம்");
        converts("vOj;J", "எழுத்து");
        converts("Mz;", "ஆண்");
        converts("xsp", "ஒளி");
        converts("xsit", "ஔவை");
        converts("ngUk;", "பெரும்");
    }

    /** The prefix signs ெ ே ை typed before their consonant come after it. */
    @Test
    public void prefixVowelSignsFollowTheirConsonant() {
        converts("fil", "கடை");
        converts("Ntiy", "வேலை");
        converts("nrd;id", "சென்னை");
        converts("nts;is", "வெள்ளை");
    }

    /** ெ or ே with ா make ொ or ோ, and ெ with the ள mark makes ௌ, only when ள is not a letter. */
    @Test
    public void twoPartVowelSigns() {
        converts("nfhz;L", "கொண்டு");
        converts("Nfhgk;", "கோபம்");
        converts("nksdk;", "மௌனம்");
        converts("ntspr;rk;", "வெளிச்சம்");
    }

    /** Unicode Tamil, and text in any other font, comes back unchanged. */
    @Test
    public void unicodeTamilPassesThrough() {
        assertEquals("தமிழ் பழமொழி", CodetoTamilUtil.convertToTamil(0, "தமிழ் பழமொழி"));
        assertEquals("கொண்டு, 2 words", CodetoTamilUtil.convertToTamil(0, "கொண்டு, 2 words"));
        assertEquals("jkpo;", CodetoTamilUtil.convertToTamil(1, "jkpo;"));
    }
}
