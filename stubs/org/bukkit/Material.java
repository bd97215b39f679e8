// Stand-in for the Bukkit API, not the real server.
package org.bukkit;

public enum Material {
    /**
     * Only these four exist here, unlike Bukkit's full list; any other id gives null.
     */
    AIR(0), FEATHER(288), INK_SACK(351), RABBIT_FOOT(414);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
