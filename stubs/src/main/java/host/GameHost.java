/* Stand-in for the game (not Forge's or Minecraft's code): the small part of the host that loads the
 * mod found beside META-INF/mods.toml on the classpath and plays it, each job a plain call. */
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class GameHost {
    public static final int SCREEN_HEIGHT = 240;
    public static final int TOOLTIP_BACKGROUND = 0xF0100010;
    public static final int TOOLTIP_BORDER = 0x505000FF;

    private final Path root;
    private final String modId;
    private final EventBus modBus = new EventBus();
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
    private final List<Recipe<?>> recipes = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> tooltipFactories = new HashMap<>();

    private GameHost(Path root, String modId) {
        this.root = root;
        this.modId = modId;
    }

    /**
     * Loads the mod as Forge does on that side: constructs its @Mod class with its own mod bus,
     * registers its event subscribers, fills the registries, registers the tooltip factories on the
     * client, loads the lang files, the loot modifiers and the recipes, and registers the commands.
     * A data file that does not decode fails the load, naming the file.
     */
    public static GameHost load(Dist dist) {
        try {
            Path modsToml = pathOf(GameHost.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modsToml));
            if (!id.find()) {
                throw new IllegalStateException("No modId in META-INF/mods.toml");
            }
            GameHost host = new GameHost(modsToml.getParent().getParent(), id.group(1));
            host.start(dist);
            return host;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mod: " + e, e);
        }
    }

    private static Path pathOf(URI uri) throws IOException {
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // Opened by an earlier load.
            }
        }
        return Path.of(uri);
    }

    private void start(Dist dist) throws IOException, ReflectiveOperationException {
        MinecraftForge.EVENT_BUS.shutdown();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, GameHost.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));

        new FMLJavaModLoadingContext(modBus).makeCurrent();
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && type.getPackageName().startsWith(modClass.getPackageName())
                    && Arrays.asList(modId, "").contains(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterClientTooltipComponentFactoriesEvent(tooltipFactories));
        }

        // Only the game's and this mod's en_us files are read, while the game's client loads every
        // resource pack's file for the chosen language.
        loadLang(GameHost.class.getClassLoader().getResourceAsStream("assets/minecraft/lang/en_us.json"));
        loadLang(Files.newInputStream(root.resolve("assets/" + modId + "/lang/en_us.json")));
        JsonObject global = read(root.resolve("data/forge/loot_modifiers/global_loot_modifiers.json"), json -> json);
        for (JsonElement entry : global.getAsJsonArray("entries")) {
            ResourceLocation name = new ResourceLocation(entry.getAsString());
            // Entries come from this mod's global_loot_modifiers.json alone. Forge merges that
            // list from every data pack, and it logs and skips a modifier file that does not
            // decode.
            lootModifiers.add(read(root.resolve("data/" + name.getNamespace() + "/loot_modifiers/" + name.getPath() + ".json"), json -> {
                Codec<? extends IGlobalLootModifier> codec = registered(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, json);
                return codec.parse(json);
            }));
        }
        // Only this mod's recipe folder is read, in file-name order, so the game's recipes are not
        // among these. The game's recipe manager loads every namespace, and it logs and skips a
        // recipe that fails to parse.
        try (Stream<Path> files = Files.list(root.resolve("data/" + modId + "/recipes"))) {
            for (Path file : files.sorted().toList()) {
                String name = file.getFileName().toString().replace(".json", "");
                recipes.add(read(file, json -> {
                    RecipeSerializer<?> serializer = registered(ForgeRegistries.RECIPE_SERIALIZERS, json);
                    return serializer.fromJson(new ResourceLocation(modId, name), json);
                }));
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** What the registry holds under the file's "type"; an unknown type fails. */
    private static <V> V registered(IForgeRegistry<V> registry, JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        V value = registry.getValue(type);
        if (value == null) {
            throw new IllegalArgumentException("nothing registered under type " + type);
        }
        return value;
    }

    private <T> T read(Path file, Function<JsonObject, T> decoder) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return decoder.apply(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot load " + root.relativize(file) + ": " + e.getMessage(), e);
        }
    }

    private static void loadLang(java.io.InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Language.inject(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        }
    }

    public List<IGlobalLootModifier> lootModifiers() {
        return lootModifiers;
    }

    public List<Recipe<?>> recipes() {
        return recipes;
    }

    /** Applies every loaded loot modifier, in order, to the generated stacks. */
    public ObjectArrayList<ItemStack> generateLoot(List<ItemStack> stacks, RandomSource random) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(stacks);
        for (IGlobalLootModifier modifier : lootModifiers) {
            loot = modifier.apply(loot, new LootContext(random));
        }
        return loot;
    }

    /**
     * Crafts with the first loaded recipe that matches the grid: the result goes onto the player's
     * cursor, ItemCraftedEvent is posted, and each cell gives up one item and takes back what the
     * recipe leaves. Returns the result, or EMPTY when no recipe matches.
     */
    public ItemStack craft(Player player, CraftingContainer grid) {
        for (Recipe<?> recipe : recipes) {
            if (recipe instanceof CraftingRecipe crafting && crafting.matches(grid, player.m_9236_())) {
                ItemStack result = crafting.assemble(grid, RegistryAccess.EMPTY);
                NonNullList<ItemStack> remaining = crafting.getRemainingItems(grid);
                takeCraftResult(player, result);
                for (int i = 0; i < grid.m_6643_(); i++) {
                    ItemStack cell = grid.m_8020_(i);
                    if (!cell.m_41619_()) {
                        cell.m_41774_(1);
                    }
                    // A cell that still holds items is overwritten by a non-empty leftover here.
                    // The game's result slot merges a leftover of the same item into the cell, and
                    // otherwise gives it to the player or drops it.
                    if (cell.m_41619_() || !remaining.get(i).m_41619_()) {
                        grid.m_6836_(i, remaining.get(i));
                    }
                }
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    /** The player takes a crafted result (of any recipe, the game's own too) onto the cursor. */
    public void takeCraftResult(Player player, ItemStack result) {
        player.f_36096_.m_142503_(result);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result));
    }

    /** One server tick: START, then END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Runs a command line; a line that does not parse is reported to the source as a failure. */
    public int runCommand(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** The suggestions for a partly typed command line; none when its words do not parse. */
    public List<String> suggest(CommandSourceStack source, String partialLine) {
        try {
            return dispatcher.getCompletionSuggestions(partialLine, source).getList();
        } catch (CommandSyntaxException e) {
            return List.of();
        }
    }

    /**
     * Shows a stack's tooltip at x, y on the client: gathers its elements from the name line, turns
     * each into a renderer, posts Color and Pre, then draws the background, the border and each
     * renderer below the one before, recording it all in the returned GuiGraphics.
     */
    public GuiGraphics showTooltip(ItemStack stack, int x, int y) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        // The list starts from the item's description alone, while the game gathers the stack's
        // full tooltip lines and wraps them to the screen width.
        elements.add(Either.left(stack.m_41720_().m_41466_()));
        MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        List<ClientTooltipComponent> components = elements.stream().map(this::renderer).toList();

        Font font = Minecraft.m_91087_().f_91062_;
        GuiGraphics graphics = new GuiGraphics();
        RenderTooltipEvent.Color color = new RenderTooltipEvent.Color(stack, x, y, TOOLTIP_BACKGROUND, TOOLTIP_BORDER, TOOLTIP_BORDER);
        // Color is posted before Pre and even when Pre cancels, while Forge posts it only after
        // Pre lets the tooltip through.
        MinecraftForge.EVENT_BUS.post(color);
        RenderTooltipEvent.Pre pre = new RenderTooltipEvent.Pre(stack, x, y, SCREEN_HEIGHT);
        if (MinecraftForge.EVENT_BUS.post(pre)) {
            return graphics;
        }
        int width = components.stream().mapToInt(component -> component.m_142069_(font)).max().orElse(0);
        int height = components.stream().mapToInt(ClientTooltipComponent::m_142103_).sum();
        // The box is drawn flat at x, y with the outer ring in the border colour, and both border
        // ends share one colour. The game moves the box away from the mouse and keeps it on
        // screen, draws the outer ring in the background colour, and draws the border just inside
        // it, with a different colour at its lower end.
        graphics.m_280509_(pre.getX() - 4, pre.getY() - 4, pre.getX() + width + 4, pre.getY() + height + 4, color.getBorderStart());
        graphics.m_280509_(pre.getX() - 3, pre.getY() - 3, pre.getX() + width + 3, pre.getY() + height + 3, color.getBackgroundStart());
        int lineY = pre.getY();
        // Lines follow one another directly, while the game leaves 2 extra pixels below the first
        // line when more follow.
        for (ClientTooltipComponent component : components) {
            component.m_183452_(font, pre.getX(), lineY, graphics);
            lineY += component.m_142103_();
        }
        return graphics;
    }

    private ClientTooltipComponent renderer(Either<FormattedText, TooltipComponent> element) {
        if (element.left().isPresent()) {
            return new TextLine(element.left().get());
        }
        TooltipComponent data = element.right().orElseThrow();
        Function<TooltipComponent, ClientTooltipComponent> factory = tooltipFactories.get(data.getClass());
        if (factory == null) {
            throw new IllegalArgumentException("No tooltip renderer registered for " + data.getClass().getName());
        }
        return factory.apply(data);
    }

    /** A plain text line of a tooltip, 10 px high. */
    private record TextLine(FormattedText text) implements ClientTooltipComponent {
        @Override
        public int m_142103_() {
            return 10;
        }

        @Override
        public int m_142069_(Font font) {
            return font.m_92852_(text);
        }

        @Override
        public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
            Component line = text instanceof Component component ? component : Component.m_237113_(text.getString());
            graphics.m_280614_(font, line, x, y, 0xFFFFFFFF, true);
        }
    }
}
