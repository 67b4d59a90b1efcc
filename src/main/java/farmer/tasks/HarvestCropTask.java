/*
 * Drives harvesting of a farming patch: performOn checks the inventory, the nearest patch object
 * and the player's animation, uses up to two inventory items, then either walks to the patch
 * through interactWithObject or, when close, hands a burst of repeated clicks to the executor. The
 * event handlers keep tick counters in shared fields: onAnimationChanged records when a crop
 * animation starts or ends, onClientTick and onItemContainerChanged decide whether the player
 * still counts as interacting, and onGameStateChanged resets that flag. performOn reads
 * interacting, lastActiveTick and waitTicks so it does not click again while a harvest is still
 * running.
 */
package farmer.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.farmer.SquireFarmerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Harvesting crops",
	priority = 5,
	blocking = true,
	register = true
)
public class HarvestCropTask extends CropObjectTask
{
	/**
	 * Action names passed to item.interact in performOn, filled once by initStrings.
	 */
	private static String[] decodedStrings;
	private int lastIdleTick;
	private boolean pendingFlag;
	private FarmingPatch pendingPatch;
	private boolean interacting;
	private static int[] constants;
	private boolean readyFlag;
	private int lastCheckTick;
	private int lastChangeTick;
	private Player localPlayer;
	private final Client client;
	private int lastActiveTick;
	private int waitTicks;
	private final ExecutorService executor;
	/**
	 * Starts at the same value that onAnimationChanged treats as the end of a crop animation, so
	 * the first event has something to compare against.
	 */
	private int lastAnimation = constants[0];
	
	static
	{
		// initConstants must run first: initStrings indexes the constants table, and instance
		// field initialisers such as lastAnimation read it too.
		initConstants();
		initStrings();
	}
	
	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged changed)
	{
		// Only the player's own inventory counts; the check compares by reference with the
		// client's current inventory container.
		if (isNotSame(changed.getItemContainer(), this.client.getItemContainer(InventoryID.INVENTORY)))
		{
			return;
		}
		int tickCount = this.client.getTickCount();
		// The else branch runs only when this change comes exactly constants[3] ticks after the
		// previous one and within constants[7] ticks of the last crop animation. Otherwise
		// interacting is reset only once the gap since the last change exceeds waitTicks, which
		// performOn sets per patch type.
		if ((!intEquals(tickCount - constants[3], this.lastChangeTick)) || (!isAtMost(tickCount - this.lastActiveTick, constants[7])))
		{
			if (isGreater(tickCount - this.lastChangeTick, this.waitTicks))
			{
				this.interacting = constants[1] != 0;
			}
		}
		else
		{
			this.interacting = constants[3] != 0;
			if (((159 + 128 - 267 + 150 ^ 167 + 109 - 102 + 9) & (0xe9 ^ 0x86 ^ (0xc0 ^ 0xb2) ^ -" ".length())) != 0) {
				return;
			}
		}
		// Updated on every inventory change, so the next call measures the gap between consecutive
		// changes.
		this.lastChangeTick = tickCount;
	}
	
	// Decrypts a Base64 encoded string with a key derived from a digest of the given key.
	private static String decrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(
				MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[13], keySpec);
			return new String(
				cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure, whether an unknown algorithm, a bad key, bad padding or bad Base64,
			// ends here, so callers get null instead of an exception.
			e.printStackTrace();
		}
		return null;
	}
	
	private static void initStrings()
	{
		// Table size and slot indexes come from the constants table, so initConstants must already
		// have run.
		decodedStrings = new String[constants[13]];
		decodedStrings[constants[1]] = xorDecode("", "");
		decodedStrings[constants[3]] = decrypt("", "");
	}
	
	private static boolean isNonZero(int i)
	{
		return i != 0;
	}
	
	private static boolean intEquals(int i, int i1)
	{
		return i == i1;
	}
	
	@Subscribe
	public void onClientTick(ClientTick tick)
	{
		// localPlayer is set only in performOn, so ticks before the first performOn call do
		// nothing.
		if (isNull(this.localPlayer))
		{
			return;
		}
		if (isNotSame(CropCategory.fromAnimation(this.lastAnimation), CropCategory.HERB))
		{
			return;
		}
		if (intEquals(this.localPlayer.getAnimationFrame(), constants[3]))
		{
			int tickCount = this.client.getTickCount();
			// On frame constants[3] of a herb animation: if the last crop activity was at most
			// constants[6] ticks ago and the flag is not yet set, the player is marked as
			// interacting and lastActiveTick is left alone. Otherwise lastActiveTick moves to now.
			if ((isAtMost(tickCount - this.lastActiveTick, constants[6])) && (isZero(this.interacting ? 1 : 0)))
			{
				this.interacting = constants[3] != 0;
				return;
			}
			this.lastActiveTick = tickCount;
		}
	}
	
	private static boolean isSame(Object o, Object o1)
	{
		return o == o1;
	}
	
	@Subscribe
	public void onGameStateChanged(GameStateChanged changed)
	{
		// Any game state change resets interacting, so a stale flag cannot keep suppressing clicks
		// in performOn.
		this.interacting = constants[1] != 0;
	}
	
	@Override
	public boolean performOn(FarmingPatch patch)
	{
		TileObject object = patch.findNearestObject(this.client);
		// Declines when the inventory is full, no patch object is found, or the object lacks the
		// harvest action filter.
		if ((!isZero(Inventory.isFull() ? 1 : 0)) || (!isNotNull(object)) || (isZero(object.hasAction(FarmingPatch.ACTION_FILTER) ? 1 : 0))) {
			return constants[1] != 0;
		}
		// Cached here for onClientTick, which does nothing until this is set.
		this.localPlayer = Players.getLocal();
		// A player already in an animation other than constants[0] is left alone, except at herb
		// patches.
		if ((intNotEquals(this.localPlayer.getAnimation(), constants[0])) && (isNotSame(patch.getType(), PatchType.HERB))) {
			return constants[1] != 0;
		}
		// The item with id constants[4] takes priority: it is used and the call ends at once. The
		// item with id constants[5] is used without ending the call.
		Item item = Inventory.getFirst(new int[] { constants[4] });
		if (isNotNull(item))
		{
			item.interact(decodedStrings[constants[1]]);
			return constants[3] != 0;
		}
		Item ring = Inventory.getFirst(new int[] { constants[5] });
		if (isNotNull(ring))
		{
			ring.interact(decodedStrings[constants[3]]);
		}
		// Within constants[6] tiles the object is clicked directly; farther away the task walks
		// there through interactWithObject.
		if (isAtMost(object.distanceTo(this.localPlayer), constants[6]))
		{
			PatchType type = patch.getType();
			// Skips while a harvest is in progress, meaning the flag is set and a crop animation
			// was seen within the last constants[7] ticks.
			if ((isNonZero(this.interacting ? 1 : 0)) && (isAtMost(this.client.getTickCount() - this.lastActiveTick, constants[7]))) {
				return constants[1] != 0;
			}
			TileObject obj = patch.findNearestObject(this.client);
			if (isNull(obj)) {
				return constants[1] != 0;
			}
			// Keep clicking the object until the player moves, then repeat the click a few more times
			this.executor.submit(() ->
			{
				int repeats;
				// Allotment and herb patches draw a random repeat count from constants[9] to
				// constants[10]; every other type uses constants[3].
				if (isNotSame(type, PatchType.ALLOTMENT))
				{
					if (isSame(type, PatchType.HERB))
					{
						repeats = Rand.nextInt(constants[9], constants[10]);
					}
					else
					{
						repeats = constants[3];
					}
				}
				else
				{
					repeats = Rand.nextInt(constants[9], constants[10]);
				}
				int total = repeats;
				// Clicks at least once and keeps clicking while the local player is moving, with a
				// random pause of constants[11] to constants[12] between clicks.
				do
				{
					obj.interact(constants[1]);
					Time.sleep(Rand.nextInt(constants[11], constants[12]));
				} while (!isZero(Players.getLocal().isMoving() ? 1 : 0));
				int done = constants[1];
				// Then exactly total further clicks; for example, a count of 3 gives three extra
				// clicks after the player stops.
				while (isLess(done, total))
				{
					obj.interact(constants[1]);
					Time.sleep(Rand.nextInt(constants[11], constants[12]));
					done++;
				}
			});
			// onItemContainerChanged uses this as the gap between inventory changes that ends the
			// interacting state.
			this.waitTicks = (isSame(type, PatchType.ALLOTMENT) ? constants[3] : constants[6]);
			sleep(constants[8]);
			this.interacting = (constants[3] != 0);
			return constants[3] != 0;
		}
		// Remembered before walking so the pending patch is known while the approach runs.
		this.pendingPatch = patch;
		return interactWithObject(patch, p -> p.interact(FarmingPatch.ACTION_FILTER));
	}
	
	@Inject
	public HarvestCropTask(PatchTracker tracker, SquireFarmerConfig config, Client client, ExecutorService executor)
	{
		super(tracker, config, client, prediction ->
		{
			// The predicate given to CropObjectTask takes bit 0 of constants[3] when the
			// prediction's state is HARVESTABLE, and bit 0 of constants[1] otherwise.
			return ((isSame(prediction.getCropState(), CropState.HARVESTABLE) ? constants[3] : constants[1]) & 1) != 0;
		});
		this.lastActiveTick = constants[1];
		this.lastIdleTick = constants[2];
		this.waitTicks = constants[3];
		this.client = client;
		this.executor = executor;
	}
	
	private static boolean intNotEquals(int i, int i1)
	{
		return i != i1;
	}
	
	@Subscribe
	public void onAnimationChanged(AnimationChanged changed)
	{
		// Animations of other actors are ignored.
		if (isNotSame(changed.getActor(), Players.getLocal())) {
			return;
		}
		int animation = changed.getActor().getAnimation();
		// When a crop animation gives way to constants[0], the end tick is recorded. A new crop
		// animation refreshes lastActiveTick instead.
		if ((intEquals(animation, constants[0])) && (isNotNull(CropCategory.fromAnimation(this.lastAnimation))))
		{
			this.lastIdleTick = this.client.getTickCount();
			if ((0x9F ^ 0xC4) <= -" ".length()) {
				return;
			}
		}
		else
		{
			if (isNotNull(CropCategory.fromAnimation(animation))) {
				this.lastActiveTick = this.client.getTickCount();
			}
		}
		// Stored after the checks so the next event compares against this animation.
		this.lastAnimation = animation;
	}
	
	private static boolean isZero(int i)
	{
		return i == 0;
	}
	
	// Base64 decodes the input and XORs it with the repeating key.
	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// Key and text positions advance together and the key wraps by modulo; with a 3-char key,
		// the 4th char is XORed with key char 0.
		int keyIndex = constants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = constants[1];
		while (isLess(index, length))
		{
			char c = chars[index];
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			index++;
			if ((0x52 ^ 7 ^ (0xef ^ 0xbe)) <= 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}
	
	/**
	 * Completion depends on the patch type: allotments finish when the player is idle, herbs while
	 * the player is animating, and other types return constants[3] != 0 at once.
	 */
	private boolean isHarvestComplete(Player player, FarmingPatch patch)
	{
		switch (patch.getType())
		{
		default:
			return constants[3] != 0;
		case ALLOTMENT:
			return player.isIdle();
		case HERB:
			return player.isAnimating();
		}
	}
	
	private static boolean isGreater(int i, int i1)
	{
		return i > i1;
	}
	
	private static boolean isNotSame(Object o, Object o1)
	{
		return o != o1;
	}
	
	@Override
	public boolean isBusy()
	{
		int i;
		// The busy result is bit 0 of constants[3] when Movement.shouldWalk() is false, and bit 0
		// of constants[1] when it is true.
		if (isZero(Movement.shouldWalk() ? 1 : 0))
		{
			i = constants[3];
			if (-" ".length() > 0) {
				return ((29 + 25 - -16 + 163 ^ 145 + 145 - 172 + 68) & (" ".length() ^ (0xfa ^ 0xa8) ^ -" ".length())
						& 1) != 0;
			}
		}
		else
		{
			i = constants[1];
		}
		return (i & 1) != 0;
	}
	
	private static boolean isAtMost(int i, int i1)
	{
		return i <= i1;
	}
	
	private static boolean isLess(int i, int i1)
	{
		return i < i1;
	}
	
	private static boolean isNotNull(Object o)
	{
		return o != null;
	}
	
	/**
	 * Shared table read by every method and by field initialisers; it is filled in the static
	 * block before any instance exists.
	 */
	private static void initConstants()
	{
		constants = new int[14];
		constants[0] = -" ".length();
		constants[1] = (0xa ^ 0x69) & ~(0x76 ^ 0x15);
		constants[2] = -" ".length() & (~0 & 0x7fffffff);
		constants[3] = " ".length();
		constants[4] = ~0x306 & 0x1ff7;
		constants[5] = ~0x7030 & 0x77b5;
		constants[6] = "   ".length();
		constants[7] = 0xc1 ^ 0xb9 ^ (0xc3 ^ 0xbf);
		constants[8] = 0xc4 ^ 0xc2;
		constants[9] = 0xe2 ^ 0xab ^ (0x77 ^ 0x3b);
		constants[10] = 111 ^ 104;
		constants[11] = -(~0x24 & 0x2af5) & (~0x4003 & 0x6bff);
		constants[12] = -(~0x18e2 & 0x79e7) & (~0x481 & 0x67dd);
		constants[13] = "  ".length();
	}
	
	private static boolean isNull(Object o)
	{
		return o == null;
	}
}
