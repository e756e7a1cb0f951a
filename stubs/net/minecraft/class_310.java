// Stand-in for Minecraft (class_310), the game itself: its window, a player with a level and progress of its
// own, and a run that takes chat lines from standard input and prints the chat and each HUD frame.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /**
     * Fixed values on the game object; in Minecraft they belong to the player.
     */
    public final int experienceLevel = 5;
    public final float experienceProgress = 0.5f;
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Starts the mod as Fabric does, then takes "/command", "tick N" and "disconnect" lines until end of input. */
    public static void main(String[] entrypoints) throws Exception {
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        FabricClientCommandSource chat = message -> System.out.println("[chat] " + message.getString());

        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), chat);
                } catch (CommandSyntaxException exception) {
                    System.out.println("[chat] " + exception.getMessage());
                }
            } else if (line.startsWith("tick ")) {
                for (int tick = Integer.parseInt(line.substring(5)); tick > 0; tick--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(INSTANCE);
                }
            } else if (line.equals("disconnect")) {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, INSTANCE);
            }
            // One frame per input line, matched or not, unlike the game's continuous frames.
            class_332 guiGraphics = new class_332();
            new class_11224().method_70865(guiGraphics, null);
            class_11223.method_70866(guiGraphics, new class_327(), INSTANCE.experienceLevel);
            guiGraphics.draws.forEach(draw -> System.out.println("[hud] " + draw));
        }
    }
}
