package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Stand-in for Fabric API's client command source: the client's player, and the chat it writes to. */
public class FabricClientCommandSource {
    public class_310 getClient() {
        return class_310.method_1551();
    }

    public class_746 getPlayer() {
        return getClient().field_1724;
    }

    public void sendFeedback(class_2561 message) {
        System.out.println("[chat] " + message);
    }

    public void sendError(class_2561 message) {
        System.out.println("[chat error] " + message);
    }
}
