package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Stand-in for Forge (not on any registry here): collects a mod's entries for one registry and,
 * when registration for that registry is fired on the mod bus, makes and registers each one in
 * order and fills its RegistryObject.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(this.modid, name));
        // Forge throws on a duplicate name here; this stub fails only when the event fires.
        this.entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        // Forge refuses a second bus; here each call adds a listener.
        bus.addListener(event -> {
            if (event instanceof RegisterEvent registerEvent && registerEvent.getForgeRegistry() == this.registry) {
                this.entries.forEach((object, supplier) -> {
                    T value = supplier.get();
                    this.registry.register(object.getId(), value);
                    object.fill(value);
                });
            }
        });
    }
}
