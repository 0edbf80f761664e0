// Stand-in of the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Color;

public interface TextDisplay extends Entity {
    void setText(String text);

    void setSeeThrough(boolean seeThrough);

    void setShadowed(boolean shadowed);

    void setBackgroundColor(Color color);
}
