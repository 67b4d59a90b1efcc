// The stand-in host: what the client does for a plug-in (injector, event bus, start, ticks).
package gg.normetro.client.host;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.internal.ProviderMethodsModule;

import gg.normetro.farmer.SquireFarmer;
import net.runelite.api.Client;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.RuneScapeProfileChanged;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;
import net.unethicalite.client.Static;

public final class Host
{
	private final Injector injector;
	private final SquireFarmer plugin;
	private final EventBus eventBus;

	private Host(Injector injector, SquireFarmer plugin)
	{
		this.injector = injector;
		this.plugin = plugin;
		this.eventBus = injector.getInstance(EventBus.class);
	}

	/**
	 * Resets the World, loads the scenario, creates the injector (host singletons, the plug-in
	 * instance and its @Provides methods), registers the plug-in on the EventBus and starts it.
	 */
	public static Host start(Properties scenario)
	{
		World.reset();
		Scenario.load(scenario);
		ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "plug-in executor");
			t.setDaemon(true);
			return t;
		});
		SquireFarmer plugin = new SquireFarmer();
		Injector injector = Guice.createInjector(binder -> {
			binder.bind(Client.class).toInstance(Static.getClient());
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(EventBus.class).toInstance(new EventBus());
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
			binder.bind(ExecutorService.class).toInstance(executor);
			binder.bind(ModelOutlineRenderer.class).toInstance(new ModelOutlineRenderer());
			// the instance's fields are injected when the injector is created
			binder.bind(SquireFarmer.class).toInstance(plugin);
			binder.install(ProviderMethodsModule.forObject(plugin));
		});
		Host host = new Host(injector, plugin);
		host.eventBus.register(plugin);
		plugin.start();
		return host;
	}

	/** Advances the tick count, posts GameTick, the scenario's RuneScapeProfileChanged and ClientTick, and runs the task manager. */
	public void tick()
	{
		World.tickCount++;
		eventBus.post(new GameTick());
		if (World.tickCount == World.profileChangedTick)
		{
			eventBus.post(new RuneScapeProfileChanged());
		}
		eventBus.post(new ClientTick());
		plugin.getManager().tick();
	}

	public Injector getInjector()
	{
		return injector;
	}

	public SquireFarmer getPlugin()
	{
		return plugin;
	}
}
