/*
 * Holds app-wide settings that other classes read directly: ad switches and tuning values, a
 * string key, and a cast table. The non-final static fields can be reassigned at runtime by any
 * class, and every later reader sees the new value. The finals cannot be reassigned, though the
 * rows inside CAST_LIST can still be changed in place. In CAST_LIST, row 0 is all empty strings,
 * so real entries start at index 1 and each index matches its photo file number.
 */
package mileno.spoilers.soapopera;

public class AppsConfig {
    public static boolean IS_PRO = false;
    public static int ADJUST_ADS = 70;
    /**
     * MainActivity.onCreate checks this flag. True loads the banner through loadBannerFace, and
     * false hands off to utilities.loadBannerAdmod, so only one banner path runs.
     */
    public static boolean IS_SHOW_ADS_FACE = true;
    public static boolean IS_SHOW_ADS_ADMOD = false;
    public static long TIME_SHOW_ADS = 30000;

    /**
     * Unlike the flags above, this key is final and cannot be reassigned.
     */
    public static final String FILM_ACTIVE = "film_active";

    /*
        Each entry: photo file name, character name, actor line
    */
    public static final String[][] CAST_LIST = new String[][]{
            {"", "", ""},
            {"1.jpg", "Curtis Ashford", "played by Donnell Turner"},
            {"2.jpg", "Jordan Ashford", "played by Briana Henry"},
            {"3.jpg", "Peter August", "played by Wes Ramsey"},
            {"4.jpg", "Nikolas Cassadine", "played by Marcus Coloma"},
            {"5.jpg", "Harrison Chase", "played by Josh Swickard"},
            {"6.jpg", "Laura Collins", "played by Genie Francis"},
            {"7.jpg", "Carly Corinthos", "played by Laura Wright"},
            {"8.jpg", "Michael Corinthos", "played by Chad Duell"},
            {"9.jpg", "Sonny Corinthos", "played by Maurice Benard"},
            {"10.jpg", "Alexis Davis", "played by Nancy Lee Grahn"},
            {"11.jpg", "Anna Devane", "played by Finola Hughes"},
            {"12.jpg", "Dante Falconeri", "played by Dominic Zamprogna"},
            {"13.jpg", "Hamilton Finn", "played by Michael Easton"},
            {"14.jpg", "Sasha Gilmore", "played by Sofia Mattsson"},
            {"15.jpg", "Jasper \"Jax\" Jacks", "played by Ingo Rademacher"},
            {"16.jpg", "Josslyn Jacks", "played by Eden McCoy"},
            {"17.jpg", "Ava Jerome", "played by Maura West"},
            {"18.jpg", "Maxie Jones", "played by Kirsten Storms"},
            {"19.jpg", "Samantha McCall", "played by Kelly Monaco"},
            {"20.jpg", "Jason Morgan", "played by Steve Burton"},
            {"21.jpg", "Nina Reeves", "played by Cynthia Watros"},
            {"22.jpg", "Trina Robinson", "played by Sydney Mikayla"},
            {"23.jpg", "Willow Tait", "played by Katelyn MacMullen"},
            {"24.jpg", "Cameron Webber", "played by William Lipton"},
            {"25.jpg", "Elizabeth Webber-Baldwin", "played by Rebecca Herbst"},

    };
}
