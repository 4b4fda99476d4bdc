// The host's part, played by hand since the game and its loader can't run here: loads the mod as
// the loader would, marks the blocks given as "x,y,z" arguments, and prints what came out.
package host;

import com.example.markit.ClientEvents;
import com.example.markit.ClientMarkerManager;
import com.example.markit.MarkIt;
import com.example.markit.MarkItConfig;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public class Example {
    public static void main(String[] args) throws InterruptedException {
        new MarkIt();
        MarkIt.ClientModEvents.onRegisterKeyMappings(new RegisterKeyMappingsEvent());

        MinecraftServer server = new MinecraftServer();
        Team blue = new Team(ChatFormatting.BLUE);
        ServerPlayer you = new ServerPlayer(server, 0, 64, 0, blue);
        new ServerPlayer(server, 10, 64, 5, blue);
        new ServerPlayer(server, -20, 64, 30, new Team(ChatFormatting.RED));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(you);

        String[] blocks = args.length > 0 ? args : new String[] {"5,63,8", "120,70,-40"};
        for (int i = 0; i < blocks.length; i++) {
            if (i > 0) Thread.sleep(MarkItConfig.MARK_COOLDOWN.get());
            String[] xyz = blocks[i].split(",");
            mc.f_91074_.lookingAt = new BlockPos(Integer.parseInt(xyz[0].trim()), Integer.parseInt(xyz[1].trim()),
                    Integer.parseInt(xyz[2].trim()));
            mc.pressKey(GLFW.GLFW_KEY_M);
            ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }

        String[] names = {"you", "team-mate", "other team"};
        for (int i = 0; i < names.length; i++) {
            ServerPlayer player = server.m_6846_().m_11314_().get(i);
            System.out.println(names[i] + ":");
            for (Component line : player.chat) {
                MutableComponent text = (MutableComponent) line;
                System.out.println("  chat: " + text.text + (text.color == null ? "" : " [" + text.color + "]"));
            }
            player.received.forEach(msg -> System.out.println("  received: " + msg.getClass().getSimpleName()));
        }

        Camera camera = new Camera(new Vec3(you.m_20185_(), you.m_20188_(), you.m_20189_()));
        ClientEvents.onRenderLevel(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS,
                new PoseStack(), camera));
        for (var draw : Tesselator.m_85913_().draws) {
            Vector3f centre = new Vector3f();
            for (BufferBuilder.Vertex vertex : draw) centre.add(vertex.pos());
            if (!draw.isEmpty()) centre.div(draw.size());
            System.out.printf("draw: %d vertices, centre %.2f, %.2f, %.2f from the camera%n",
                    draw.size(), centre.x, centre.y, centre.z);
        }
        for (Font.Label label : mc.f_91062_.labels) {
            System.out.printf("label: \"%s\" colour %08X%n", label.text(), label.color());
        }

        ClientEvents.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut());
        System.out.println("markers after logging out: " + ClientMarkerManager.getMarkers().size());
    }
}
