// Stand-in of a Minecraft server, which is not rebuilt here.
package standin;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.TextDisplay;

/**
 * Setters only store values in public fields, printed by toString; unlike a real display, nothing
 * is sent to players' clients.
 */
public class StandInTextDisplay extends StandInEntity implements TextDisplay {
    public String text;
    public boolean seeThrough;
    public boolean shadowed;
    /** Null is the server's default background. */
    public Color background;

    StandInTextDisplay(StandInServer server, Location location) {
        super(server, location);
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setSeeThrough(boolean seeThrough) {
        this.seeThrough = seeThrough;
    }

    @Override
    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
    }

    @Override
    public void setBackgroundColor(Color color) {
        background = color;
    }

    @Override
    public String toString() {
        Location at = getLocation();
        return getUniqueId() + " " + getCustomName() + " " + at.getWorld().getName() + " " + at.getX() + " " + at.getY()
                + " " + at.getZ() + " yaw=" + at.getYaw() + " pitch=" + at.getPitch() + " text=" + text
                + " seethrough=" + seeThrough + " shadowed=" + shadowed + " background=" + background;
    }
}
