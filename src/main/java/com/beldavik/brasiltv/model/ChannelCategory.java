/*
 * Static string tables of category keys for several menu layouts, and per-category lists of
 * channel names. There is also a map that rewrites certain names and extensions into display
 * titles. All fields are public, static and not final, so any code can replace or change them.
 * Matching against these strings is exact and case-sensitive.
 */
package com.beldavik.brasiltv.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static data; nothing here looks entries up, so callers compare against these strings
 * themselves.
 */
public class ChannelCategory {

    //all keys (all languages)
    public static String[] ALL_CATEGORY =
            {"ChannelList",
                    "Documentary",
                    "Entertainment",
                    "Iraq",
                    "Kids",
                    "Kurd",
                    "Lebanon",
                    "Movies",
                    "Music",
                    "News",
                    "Other",
                    "Religion",
                    "Series",
                    "yangsh",
                    "binfen",
                    "yuegan",
                    "taimin",
                    "Sports",
                    "Gaoqing"};

    /**
     * Starts with "Favorites", followed by every ALL_CATEGORY key except yangsh, binfen, yuegan,
     * taimin and Gaoqing, in the same order.
     */
    public static String[] ARABIC_CATEGORY =
            {"Favorites",
                    "ChannelList",
                    "Documentary",
                    "Entertainment",
                    "Iraq",
                    "Kids",
                    "Kurd",
                    "Lebanon",
                    "Movies",
                    "Music",
                    "News",
                    "Other",
                    "Religion",
                    "Series",
                    "Sports"};

    /**
     * Holds one element, an empty string, so its length is 1, not 0.
     */
    public static String[] BRAZIL_CATEGORY =
            {""};

    /**
     * Seven entries. The last one is lowercase "sports", which differs from "Sports" in
     * ALL_CATEGORY under exact comparison.
     */
    public static String[] CHINESE_CATEGORY =
            {"Favorites",
                    "ChannelList",
                    "yangsh",
                    "binfen",
                    "yuegan",
                    "taimin",
                    "sports"
            };

    /**
     * The trailing comma adds no element, so there are four entries.
     */
    public static String[] FTV_CATEGORY =
            {"Favorites",
                    "ChannelList",
                    "Chinese Channel",
                    "English Channel",
            };

    /**
     * Three entries, starting with "Settings" before the favorites and full channel list.
     */
    public static String[] NORMAL_CATEGORY =
            {"Settings",
                    "Favorites",
                    "ChannelList"};

    /**
     * Thirteen keys. Each one has an array in this class named after it with a _CATEGORY suffix,
     * except "4K", whose array is CATEGORY_4K.
     */
    public static String[] OTHER_CATEGORY =
            {"4K",
                    "H265",
                    "Abertos",
                    "Esportes",
                    "Documentarios",
                    "Infantis",
                    "Filmes_e_series",
                    "Filmes",
                    "Variedades",
                    "News",
                    "Etnicos",
                    "Music",
                    "Adultos"

            };

    /**
     * Channel names for the "Adultos" key of OTHER_CATEGORY.
     */
    public static String[] Adultos_CATEGORY =
            {"SEX VIEW 1 4K",
                    "SEX VIEW 2 4K",
                    "GROUP CLUB 4K",
                    "MOM BANG 4K",
                    "PLAY BOY 4K",
                    "VENUS",
                    "JAPAN GIRL HD",
                    "PUBLIC HOT HD",
                    "INTER ACCESSO 1 HD",
                    "SEX ART HD",
                    "SOLO HD",
                    "TEEN X HD",
                    "SEXZONE HD",
                    "SEXY STARS HD"

            };

    /**
     * Two channel names for the "Music" key.
     */
    public static String[] Music_CATEGORY =
            {"MTV",
                    "VH 1"
            };

    /**
     * A single entry; the trailing comma adds nothing. "NHK" also appears in News_CATEGORY, so a
     * channel can belong to more than one list.
     */
    public static String[] Etnicos_CATEGORY =
            {"NHK",
            };

    /**
     * Channel names for the "News" key. "GLOBO NEWS HD" is also listed in H265_CATEGORY.
     */
    public static String[] News_CATEGORY =
            {"GLOBO NEWS HD",
                    "BAND NEWS",
                    "RECORD NEWS",
                    "BBC HD",
                    "NHK",
                    "Bloomberg",
                    "TV5 monde",
                    "CNN",

            };

    /**
     * Channel names for the "Variedades" key; trailing blank lines and commas add no elements.
     */
    public static String[] Variedades_CATEGORY =
            {"GNT HD",
                    "GLOBOSAT HD",
                    "MULTISHOW HD",
                    "VIVA HD",
                    "FOX LIFE HD",
                    "BIS",
                    "OFF HD",
                    "Fashion TV",
                    "E!",
                    "Play TV",
                    "SYFY"

            };

    /**
     * Channel names for the "Filmes" key; the last entry ends with a comma, which Java allows in
     * array initializers.
     */
    public static String[] Filmes_CATEGORY =
            {"CINEMAX HD",
                    "MEGAPIX HD",
                    "TNT HD",
                    "PARAMOUNT HD",
                    "TC PREMIUM HD",
                    "TC ACTION HD",
                    "TC TOUCH HD",
                    "TC FUN HD",
                    "TC CULT HD",
                    "TC PIPOCA HD",
                    "HBO1 HD",
                    "HBO2 HD",
                    "HBO PLUS HD",
                    "HBO SIGNATURE HD",
                    "HBO FAMILY",
                    "TCM",
                    "HBO PLUS E",
                    "MAX 1 HD",
                    "MAX 2 HD",
                    "MAX PRIME HD",

            };
    /**
     * Channel names for the "Filmes_e_series" key.
     */
    public static String[] Filmes_e_series_CATEGORY =
            {"UNIVERSAL HD",
                    "FOX",
                    "FOX PREMIUM 2 HD",
                    "FOX PREMIUM 1 HD",
                    "Warner Channel HD",
                    "SONY HD",
                    "FX HD",
                    "TBS HD",
                    "AXN HD",
                    "LIFE TIME",
                    "STUDIO UNIVERSAL",
                    "Comedy Central",
                    "A&E",
                    "SPACE HD",
                    "AMC",
                    "SUNDANCE"

            };

    public static String[] Infantis_CATEGORY =
            {"DISCOVERY KIDS HD",
                    "BOOMERANG",
                    "GLOOB HD",
                    "DISNEY HD",
                    "DISNEY XD HD",
                    "DISNEY JUNIOR",
                    "CN CARTOON",
                    "TV R\u0438\u0432 Tim Bum",
                    "NICKELODEON HD",
                    "NICK JR",
                    "TOONCAST",
                    "BABY TV",
                    "NATGEO Kids HD",
                    "GLOOBINHO"
            };

    /**
     * Channel names for the "Documentarios" key; names such as "DISCOVEY CIVILZATION" must match
     * the incoming data exactly as spelled.
     */
    public static String[] Documentarios_CATEGORY =
            {
                    "FOOD NETWORK",
                    "DISCOVERY H&H HD",
                    "NAT GEO WILD HD",
                    "NATIONAL GEO HD",
                    "DISCOVEY CIVILZATION",
                    "DISCOVERY CHANNEL HD",
                    "DISCOVERY SCIENCE",
                    "DISCOVERY THEATER HD",
                    "DISCOVERY TURBO HD",
                    "HISTORY HD",
                    "Animal Planet",
                    "H2 HD",
                    "DISCOVERY WORLD",
                    "TRU TV HD",
                    "TLC HD",
                    "FISH TV",
                    "ID HD"

            };

    /**
     * Channel names for the "Esportes" key. "Premiere 6" and "PREMIERE 7" differ in case from the
     * other Premiere entries, which matters for exact comparison.
     */
    public static String[] Esportes_CATEGORY =
            {
                    "SPORTV 1 HD",
                    "SPORTV 2 HD",
                    "SPORTV 3 HD",
                    "FOX SPORTS 1 HD",
                    "FOX SPORTS 2 HD",
                    "ESPN HD",
                    "ESPN+ HD",
                    "ESPN BRASIL HD",
                    "BAND SPORTS HD",
                    "COMBATE HD",
                    "ESPORTE INTERATIVO",
                    "EI MAXX HD",
                    "EI MAXX2 HD",
                    "PREMIERE CLUBS HD",
                    "PREMIERE 2 HD",
                    "PREMIERE 3 HD",
                    "PREMIERE 4 HD",
                    "PREMIERE 5 HD",
                    "Premiere 6",
                    "PREMIERE 7",
                    "NBA premium",
                    "ESPN EXTRA HD"

            };

    /**
     * Channel names for the "Abertos" key.
     */
    public static String[] Abertos_CATEGORY =
            {
                    "TV Brasil",
                    "TV Camara",
                    "TV JUSTICA",
                    "TV CULTURA HD",
                    "TV SENADO",
                    "MULTICULTURA",
                    "SBT HD",
                    "GLOBO SP HD",
                    "GLOBO MG HD",
                    "GLOBO BRASIL",
                    "Globo RECIFE",
                    "GLOBO RJ HD",
                    "RECORD HD",
                    "REDE TV HD",
                    "TV GAZETA",
                    "BAND HD",
                    "TV escola",
                    "REDE VIDA HD",
                    "FUTURA",
                    "NATGEO Kids HD",
                    "UNIVESP"
            };

    /**
     * Channel names for the "H265" key. Most entries end in "+", but some, such as "Warner HD" and
     * "NAT GEO WILD", do not.
     */
    public static String[] H265_CATEGORY =
            {
                    "GLOBO NEWS HD",
                    "Globo SP HD+",
                    "BAND HDTV+",
                    "RECORD HD+",
                    "SBT HD+",
                    "CineMax HD+",
                    "FOX HD+",
                    "FX +",
                    "SPACE HD+",
                    "HBO HD+",
                    "HBO2+",
                    "Telecine Action HD+",
                    "Telecine Premium HD+",
                    "Telecine Pipoca HD+",
                    "Telecine FUN HD+",
                    "TNT HD+",
                    "Universal HD+",
                    "Warner HD",
                    "MULTISHOW HD+",
                    "COMBATE HD+",
                    "ESPN Brasil HD+",
                    "ESPN HD+",
                    "SporTV HD+",
                    "SporTV2 HD+",
                    "Fox Sports HD+",
                    "Fox Sports 2 HD+",
                    "EI MAXX+",
                    "EI MAXX2 +",
                    "MEGAPIX HD+",
                    "Premiere 1 FC club+",
                    "Premiere 2 HD+",
                    "Premiere 3 HD+",
                    "Animal Planet HD+",
                    "Discovery HD+",
                    "H&H HD",
                    "DISCOVERY TURBO HD+",
                    "The History HD+",
                    "NBA PREMIUM",
                    "NAT GEO WILD",
                    "SKYNET SPORTS",
                    "FIGHT SPORTS",
                    "CN CARTOON HD+",
                    "BBB18 HD1+",
                    "Canal Brazil HD",
                    "BBB18 HD2+",
                    "TNT SERIES",
                    "Premiere 4 HD+",
                    "OFF HD+",
                    "GNT HD+"

            };

    /**
     * Channel names for the "4K" key. Every entry here is also a key in mapName, so each can be
     * turned into a display title.
     */
    public static String[] CATEGORY_4K =
            {
                    "A&E 4K",
                    "ANIMAL PLANET 4K",
                    "AXN 4K",
                    "BAND 4K",
                    "BAND SPORTS 4K",
                    "BIS 4K",
                    "CINEMAX 4K",
                    "COMBATE 4K",
                    "DISCOVERY 4K",
                    "DISNEY 4K",
                    "DISCOVERY H&H 4K",
                    "DISCOVERY KIDS 4K",
                    "DISCOVERY TURBO 4K",
                    "DISCOVERY WORLD 4K",
                    "EI MAXX 4K",
                    "EI MAXX2 4K",
                    "ESPN BRASIL 4K",
                    "ESPN+ 4K",
                    "FOX SPORTS 1 4K",
                    "FOX SPORTS 2 4K",
                    "GLOBO NEWS 4K",
                    "GLOBO SP 4K",
                    "GLOBOSAT 4K",
                    "GNT 4K",
                    "HBO FAMILY 4K",
                    "HBO PLUS 4K",
                    "HBO SIGNATURE 4K",
                    "NAT GEO 4K",
                    "ESPN 4K",
                    "FOX 4K",
                    "HBO1 4K",
                    "HBO2 4K",
                    "HISTORY 1 4K",
                    "HISTORY 2 4K",
                    "MAX 4K",
                    "MAX PRIME 4K",
                    "MEGAPIX 4K",
                    "MTV 4K",
                    "MULTISHOW 4K",
                    "NAT GEO WILD 4K",
                    "OFF 4K",
                    "SBT 4K",
                    "SONY 4K",
                    "SPACE 4K",
                    "SPORTV 1 4K",
                    "SPORTV 2 4K",
                    "SPORTV 3 4K",
                    "STUDIO UNIVERSAL 4K",
                    "TELECINE ACTION 4K",
                    "TELECINE FUN 4K",
                    "TELECINE PIPOCA 4K",
                    "TELECINE PREMIUM 4K",
                    "TELECINE TOUCH 4K",
                    "TNT 4K",
                    "TNT SERIES 4K",
                    "UNIVERSAL 4K",
                    "WARNER 4K"

            };

    //标题转换
    public static Map<String, String> mapName = new HashMap<String, String>(){
        {
            // A double-brace initializer: an anonymous HashMap subclass whose instance block fills
            // the map once, when the class is loaded. This pair maps the ".ts" extension to its
            // uppercase form.
            put(".ts",".TS");
            // Maps "subrip" to the ".srt" extension.
            put("subrip",".srt");

            // From here on, the keys are the CATEGORY_4K names in the same order, and most values
            // are the key with " (HEVC)" appended.
            put("A&E 4K","A&E 4K (HEVC)");
            put("ANIMAL PLANET 4K","ANIMAL PLANET 4K (HEVC)");
            put("AXN 4K","AXN 4K (HEVC)");
            put("BAND 4K","BAND 4K (HEVC)");
            put("BAND SPORTS 4K","BAND SPORTS 4K (HEVC)");
            put("BIS 4K","BIS 4K (HEVC)");
            put("CINEMAX 4K","CINEMAX 4K (HEVC)");
            put("COMBATE 4K","COMBATE 4K (HEVC)");
            put("DISCOVERY 4K","DISCOVERY 4K (HEVC)");
            put("DISNEY 4K","DISNEY 4K (HEVC)");
            put("DISCOVERY H&H 4K","DISCOVERY H&H 4K (HEVC)");
            put("DISCOVERY KIDS 4K","DISCOVERY KIDS 4K (HEVC)");
            put("DISCOVERY TURBO 4K","DISCOVERY TURBO 4K (HEVC)");
            put("DISCOVERY WORLD 4K","DISCOVERY WORLD 4K (HEVC)");
            put("EI MAXX 4K","EI MAXX 4K (HEVC)");
            put("EI MAXX2 4K","EI MAXX2 4K (HEVC)");
            put("ESPN BRASIL 4K","ESPN BRASIL 4K (HEVC)");
            put("ESPN+ 4K","ESPN+4K (HEVC)");
            put("FOX SPORTS 1 4K","FOX SPORTS 1 4K (HEVC)");
            put("FOX SPORTS 2 4K","FOX SPORTS 2 4K (HEVC)");
            put("GLOBO NEWS 4K","GLOBO NEWS 4K (HEVC)");
            put("GLOBO SP 4K","GLOBO SP 4K (HEVC)");
            put("GLOBOSAT 4K","GLOBOSAT 4K (HEVC)");
            put("GNT 4K","GNT 4K (HEVC)");
            put("HBO FAMILY 4K","HBO FAMILY 4K (HEVC)");
            put("HBO PLUS 4K","HBO PLUS 4K (HEVC)");
            put("HBO SIGNATURE 4K","HBO SIGNATURE 4K (HEVC)");
            put("NAT GEO 4K","NAT GEO 4K (HEVC)");
            // HashMap does not keep insertion order, so iterating mapName does not give the
            // CATEGORY_4K order.
            put("ESPN 4K","ESPN 4K (HEVC)");
            put("FOX 4K","FOX 4K (HEVC)");
            put("HBO1 4K","HBO1 4K (HEVC)");
            put("HBO2 4K","HBO2 4K (HEVC)");
            put("HISTORY 1 4K","HISTORY 1 4K (HEVC)");
            put("HISTORY 2 4K","HISTORY 2 4K (HEVC)");
            put("MAX 4K","MAX 4K (HEVC)");
            put("MAX PRIME 4K","MAX PRIME 4K (HEVC)");
            put("MEGAPIX 4K","MEGAPIX 4K (HEVC)");
            put("MTV 4K","MTV 4K (HEVC)");
            put("MULTISHOW 4K","MULTISHOW 4K (HEVC)");
            put("NAT GEO WILD 4K","NAT GEO WILD 4K (HEVC)");
            put("OFF 4K","OFF 4K (HEVC)");
            put("SBT 4K","SBT 4K (HEVC)");
            put("SONY 4K","SONY 4K (HEVC)");
            put("SPACE 4K","SPACE 4K (HEVC)");
            put("SPORTV 1 4K","SPORTV 1 4K (HEVC)");
            put("SPORTV 2 4K","SPORTV 2 4K (HEVC)");
            put("SPORTV 3 4K","SPORTV 3 4K (HEVC)");
            put("STUDIO UNIVERSAL 4K","STUDIO UNIVERSAL 4K (HEVC)");
            put("TELECINE ACTION 4K","TELECINE ACTION 4K (HEVC)");
            put("TELECINE FUN 4K","TELECINE FUN 4K (HEVC)");
            put("TELECINE PIPOCA 4K","TELECINE PIPOCA 4K (HEVC)");
            put("TELECINE PREMIUM 4K","TELECINE PREMIUM 4K (HEVC)");
            put("TELECINE TOUCH 4K","TELECINE TOUCH 4K (HEVC)");
            put("TNT 4K","TNT 4K (HEVC)");
            put("TNT SERIES 4K","TNT SERIES 4K (HEVC)");
            put("UNIVERSAL 4K","UNIVERSAL 4K (HEVC)");
            // A put for a key that already exists would overwrite the earlier value, so each name
            // should appear once.
            put("WARNER 4K","WARNER 4K (HEVC)");
        }
    };

}
