/*
 * Lists the image surveys a finding chart can be drawn from. Each constant pairs a lowercase
 * server key with a display name, and lookup goes by the display name.
 */
package za.ac.jaldelio.pipt.manager;

public enum ImageServer {
    POSS2_UKSTU_RED("poss2ukstu_red", "POSS2/UKSTU Red"),
    POSS2_UKSTU_BLUE("poss2ukstu_blue", "POSS2/UKSTU Blue"),
    POSS2_UKSTU_IR("poss2ukstu_ir", "POSS2/UKSTU IR"),
    POSS1_RED("poss1_red", "POSS1 Red"),
    POSS1_BLUE("poss1_blue", "POSS1 Blue"),
    MASS_J("2mass-j", "2MASS-J"),
    MASS_H("2mass-h", "2MASS-H"),
    MASS_K("2mass-k", "2MASS-K");

    /**
     * Lowercase key for the survey, such as "2mass-j"; distinct from the display name.
     */
    private String server;
    private String name;

    private ImageServer(String server, String name) {
        this.server = server;
        this.name = name;
    }

    /**
     * Builds a new array on each call, in the same order as the declarations, so callers may
     * modify it freely.
     */
    public static ImageServer[] imageServers() {
        return new ImageServer[] {POSS2_UKSTU_RED, POSS2_UKSTU_BLUE, POSS2_UKSTU_IR, POSS1_RED, POSS1_BLUE, MASS_J, MASS_H, MASS_K};
    }

    /**
     * Matches the display name exactly and case-sensitively: "2MASS-J" gives MASS_J, but "2mass-j"
     * or null ends in the exception.
     */
    public static ImageServer fromName(String name) throws IllegalArgumentException {
        for (ImageServer imageServer : ImageServer.values()) {
            if (imageServer.getName().equals(name)) {
                return imageServer;
            }
        }

        throw new IllegalArgumentException("Unknown image server: " + name);
    }

    public String getServer() {
        return server;
    }

    public String getName() {
        return name;
    }
}
